/*
 * Checks clcuPercent's rounding to six decimals, its zero result for a zero divisor, and its
 * parsing when the default locale writes decimals with a comma.
 */
package me.dalsara.util;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

public class CalculateUtilsTest {

	@Test
	public void percentKeepsSixDecimalsAndZeroForZeroDivisor() {
		assertEquals(Double.valueOf(0.333333), CalculateUtils.clcuPercent(1, 3));
		assertEquals(Double.valueOf(0.0), CalculateUtils.clcuPercent(5, 0));
	}

	@Test
	public void percentParsesLargeQuotientsInAnyLocale() {
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals(Double.valueOf(1500.5), CalculateUtils.clcuPercent(3001, 2));
		} finally {
			// Restores the locale even when the assertion fails, so later tests see the original
			// default.
			Locale.setDefault(locale);
		}
	}
}
