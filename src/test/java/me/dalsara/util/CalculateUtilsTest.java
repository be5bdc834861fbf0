package me.dalsara.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CalculateUtilsTest {

	@Test
	public void percentKeepsSixDecimalsAndZeroForZeroDivisor() {
		assertEquals(Double.valueOf(0.333333), CalculateUtils.clcuPercent(1, 3));
		assertEquals(Double.valueOf(0.0), CalculateUtils.clcuPercent(5, 0));
	}
}
