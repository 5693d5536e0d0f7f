package com.minovan.util;

import android.content.Context;

public class SharedInstance {
	private static SharedInstance instance;
	private SharedInstance(Context context, String fname) {
	}

	/**
	 * Only the first call creates the instance. Later context and name arguments are ignored, and
	 * the constructor does not use them.
	 */
	public static SharedInstance getInstance(Context context, String fmane) {
		if (instance == null) {
			instance = new SharedInstance(context, fmane);
		}
		return instance;
	}
}
