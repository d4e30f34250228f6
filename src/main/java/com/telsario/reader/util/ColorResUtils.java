/*
 * Resolves a color resource id from its name in the app's own package; getIdentifier returns 0
 * when no such color exists.
 */
package com.telsario.reader.util;

import android.content.res.Resources;

import com.telsario.reader.ReaderApp;

public class ColorResUtils {

	public static int getColorResId(String name) {
		Resources resource = ReaderApp.instance.getResources();
		String package_name = ReaderApp.instance.getPackageName();
		int id = resource.getIdentifier(name, "color", package_name);
		return id;
	}

}
