/*
 * Formats numbers as text: grouped whole numbers, five-digit zero-padded numbers, caller-formatted
 * padded numbers and grouped decimals. The integer helpers cut off any fraction through longValue
 * before String.format, while toDecimal builds a DecimalFormat pattern and widens its fraction
 * part through increaseDecimals when more than two places are asked for.
 */
package eu.telridor.dutils.tools;

import java.text.DecimalFormat;

/**
 * Number and text formats.
 *
 */
public class Formats {
	private static final String DECIMAL_FORMAT = "#,###,###.##";

	public static String formatNumber(Number points) {
		return String.format("%,d", Long.valueOf(points.longValue()));
	}
	
	/**
	 * Add zeros to the start of number, example: 2 -> "00002"
	 * @param number
	 * @return
	 */
	public static String addLeadingZeros(Number number) {
		return String.format("%05d", Long.valueOf(number.longValue()));
	}
	
	public static String toDecimal(Number number) {
		return toDecimal(number, 0);
	}
	
	public static String toDecimal(Number number, int decimals) {
		String format;
		// Asking for 0 to 2 decimals still keeps two optional places; for example 4 appends two
		// '#' and gives "#,###,###.####".
		if(decimals > 2) {
			format = increaseDecimals(decimals);
		} else {
			format = DECIMAL_FORMAT;
		}
		DecimalFormat df = new DecimalFormat(format);
		return df.format(number);
	}
	
	private static String increaseDecimals(int decimals) {
		StringBuilder format = new StringBuilder("#,###,###.##");
		for(int i = 2; i < decimals; i++) {
			format.append("#");
		}
		return format.toString();
	}

	public static String addLeadingZeros(String digitsFormat, Number number) {
		return String.format(digitsFormat, Long.valueOf(number.longValue()));
	}
}
