/*
 * Turns an integer ratio into a Double with at most six decimal places, so 1 and 3 give 0.333333,
 * and a zero denominator gives 0.0 instead of dividing.
 */
package me.dalsara.util;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * 保留小数位数方法：
 * 百分比的保留6位小数位
 */
public class CalculateUtils {

	public static Double clcuPercent(Integer mole,Integer deno){
		//将整数型转换成浮点型，保留6位小数（带四舍五入） 相除
		//不分组、小数点固定为'.'，BigDecimal才能解析
		NumberFormat numberFormat = NumberFormat.getInstance(Locale.ROOT);
		numberFormat.setGroupingUsed(false);
		numberFormat.setMaximumFractionDigits(6);
		//避免0不能做除数
		if(deno==0){
			return 0.0;
		}
		String strresult =numberFormat.format((float)mole/(float)deno);
		//转换成不带科学计数法的数字字符串
		String str = new BigDecimal(strresult).toPlainString();
		Double result = new Double(str);

		return result;
	}

}
