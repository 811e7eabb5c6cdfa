package com.dorsatec.data;

public final class R {

	/**
	 * 字符串
	 *
	 */
	public static final class string {
		
		public static final int app_name = 0x7f070015;
		
	}
}
