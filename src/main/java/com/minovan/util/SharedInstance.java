/*
 * Lazily creates one shared instance on the first getInstance call; later calls return that same
 * instance and ignore their arguments.
 */
package com.minovan.util;

import android.content.Context;

public class SharedInstance {
	private static SharedInstance instance;
	private SharedInstance(Context context, String fileName) {
	}

	public static SharedInstance getInstance(Context context, String fileName) {
		if (instance == null) {
			instance = new SharedInstance(context, fileName);
		}
		return instance;
	}
}
