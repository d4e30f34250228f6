/*
 * Holds shared static chapter state in two maps keyed by string, and builds the path of a cached
 * chapter file.
 */
package com.telsario.reader.util;

import com.telsario.reader.model.ReadChapter;
import com.telsario.reader.storage.CachePaths;

import java.util.HashMap;
import java.util.Map;

public class ChapterCache2 {

    public static String basePath;

    public static int cacheVersion;

    public static Map<String, Boolean> chapterLoadState = new HashMap<>();

    public static Map<String, ReadChapter> chapterMap = new HashMap<>();


    public static String buildFilePath(String bookId, String chapterId, String version) {
        // Concatenates the cache root, version, book id and chapter id with no separator after the
        // root, e.g. version "v1", book "b", chapter "c" gives root + "v1/b/c.dat".
        return CachePaths.readCacheDir + version + "/" + bookId + "/" + chapterId + ".dat";
    }
}
