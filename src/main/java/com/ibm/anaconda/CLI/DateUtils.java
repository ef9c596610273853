package com.ibm.anaconda.CLI;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date helpers for the CLI.
 */
public class DateUtils {

	/**
	 * Returns the current time formatted with the given SimpleDateFormat pattern.
	 */
	public static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
