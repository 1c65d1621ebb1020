package com.github.lanvetix.fireeye;

public final class R {

	public static final class string {
		public static final int app_name = 1342636054;
	}
}
