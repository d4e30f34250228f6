/*
 * Builds cache directory paths under the app's external cache dir: a ".pread" root with typeface
 * and read-cache subfolders. They are computed once when the class loads, so ReaderApp.instance
 * must be set before first use.
 */
package com.telsario.reader.storage;

import android.support.annotation.NonNull;

import com.telsario.reader.ReaderApp;

import java.io.File;

public class CachePaths {
	public static final String rootDir = externalCacheRoot()+".pread"+File.separator;
	public static final String typefaceDir = rootDir+"NovelTypeface/";
	public static final String readCacheDir = rootDir+"NovelReadCache/";

	@NonNull
	public static final String externalCacheRoot() {
		return ReaderApp.instance.getApplicationContext().getExternalCacheDir().getAbsoluteFile() + File.separator;
	}
}
