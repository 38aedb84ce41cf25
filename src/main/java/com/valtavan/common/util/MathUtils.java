/*
 * Small numeric helpers built on BigDecimal, DecimalFormat and a regex: range checks, rounding and
 * trailing-zero formatting of doubles, exact divisibility, and a digits-only test.
 */
package com.valtavan.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MathUtils {
    /**
     * 判断当前的值是否在一个闭区间之内
     */
    public static boolean isInterval(BigDecimal curValue, BigDecimal low, BigDecimal high) {
        // compareTo ignores scale, so 1.0 and 1.00 compare equal at the bounds.
        return curValue.compareTo(low) >= 0 && curValue.compareTo(high) <= 0;
    }
    
    public static String plainDescDouble(Double d,int scale){
        // new BigDecimal(double) keeps the exact binary value, so 2.675 at scale 2 gives 2.67,
        // because that double lies just below 2.675.
        BigDecimal b = new BigDecimal(d.doubleValue());
       return b.setScale(scale, RoundingMode.HALF_UP).toString();
}
    public static boolean isDivisible(double x,double y) {
		BigDecimal bx = BigDecimal.valueOf(x);
		BigDecimal by = BigDecimal.valueOf(y);
		// The remainder is compared exactly, so any nonzero remainder means not divisible:
		// isDivisible(5.5, 1) returns false.
		return bx.remainder(by).signum()==0;
	}
    /**
     * 去末尾的0
     */
    public static String getPrettyNumber(String number) {  
        // Example: "100" parses to 100.0, strips to 1E+2, and toPlainString prints "100".
        // Non-numeric text throws NumberFormatException.
        return BigDecimal.valueOf(Double.parseDouble(number)).stripTrailingZeros().toPlainString();
    }
    
    /**
     * 去末尾的0
     */
    public static String getPrettyNumber(double number) {  
        return new BigDecimal(Double.toString(number)).stripTrailingZeros().toPlainString();
    } 
    
    /**
     * 按 HALF_EVEN 舍入，只保留整数
     */
    public static String formatDoubleOne(double d){
    	DecimalFormat df = new DecimalFormat("#"); 
    	return df.format(d); 
    } 
    
    
    /**
     * 判断字符串是否只由数字组成（不含小数点）
     */
    public static boolean isNumber(String str){
		// An empty string matches because * allows zero digits; a null str throws.
		Pattern compile = Pattern.compile("[0-9]*");
		Matcher matcher = compile.matcher(str);
		if(matcher.matches()){
    	    return true;
    	}else{
    	    return false;
    	}
	}
}
