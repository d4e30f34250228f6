package com.telsario.reader.layout;

/**
 * Splits a chapter into pages, and maps a chapter file into the chapter cache.
 */
public interface ChapterPaginator {
	void paginate(String chapterCode);

	void mapChapterFile(String path, String chapterCode);
}
