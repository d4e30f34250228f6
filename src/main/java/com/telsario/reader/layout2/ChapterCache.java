/*
 * Keeps per-chapter state in four lazily created maps: chapter objects keyed by chapter code,
 * mapped byte buffers and long offsets under a buffer key, and page layout lists keyed by chapter
 * code. Each map is created on its first put, so every getter first checks for null and returns
 * null, or 0 for offsets. clear empties all four maps but keeps them allocated.
 */
package com.telsario.reader.layout2;

import com.telsario.reader.layout.PageLayout;
import com.telsario.reader.model.ReadChapter;

import java.nio.MappedByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChapterCache {

    private Map<String, ReadChapter> chapters;
    private Map<String, MappedByteBuffer> buffers;
    private Map<String, Long> offsets;
    private Map<String, List<PageLayout>> pagesByChapter;

    /**
     * A null chapter is ignored, and a second chapter with the same code replaces the first.
     */
    public void putChapter(ReadChapter chapter) {
        if (chapter == null) {
            return;
        }
        if (chapters == null) {
            chapters = new HashMap<>();
        }
        chapters.put(chapter.getChapterCode(), chapter);
    }
    /**
     * True only when a list is stored for the code and holds at least one page. A missing, null or
     * emptied list gives false.
     */
    public boolean hasPages(String chapterCode) {
        if (pagesByChapter != null &&
                pagesByChapter.get(chapterCode) != null &&
                !pagesByChapter.get(chapterCode).isEmpty() &&
                pagesByChapter.get(chapterCode).size() > 0) {
            return true;
        }
        return false;

    }
    /**
     * Stores the list itself, not a copy, so later changes made by the caller or by clearPagesFor
     * show here.
     */
    public void putPages(List<PageLayout> result, String chapterCode) {
        if (pagesByChapter == null) {
            pagesByChapter = new HashMap<>();
        }
        pagesByChapter.put(chapterCode, result);
    }

    public void putBuffer(MappedByteBuffer mappedByteBuffer, String bufferKey) {
        if (buffers == null) {
            buffers = new HashMap<>();
        }
        buffers.put(bufferKey, mappedByteBuffer);
    }

    public void putOffset(Long offset, String bufferKey) {
        if (offsets == null) {
            offsets = new HashMap<>();
        }
        offsets.put(bufferKey, offset);
    }

    public List<PageLayout> getPages(String bufferKey) {
        if (pagesByChapter == null) {
            return null;
        }
        return pagesByChapter.get(bufferKey);
    }

    public MappedByteBuffer getBuffer(String bufferKey) {
        if (buffers != null) {
            return buffers.get(bufferKey);
        }
        return null;
    }

    /**
     * Returns 0 when no offset was stored, so an absent key cannot be told apart from a stored
     * offset of 0.
     */
    public long getOffset(String bufferKey) {
        long offset = 0;
        if (offsets != null) {
            if (offsets.get(bufferKey) != null) {
                offset = offsets.get(bufferKey);
            }
        }
        return offset;
    }

    public ReadChapter getChapter(String chapterCode) {
        if (chapters != null) {
            return chapters.get(chapterCode);
        }
        return null;
    }

    public void clearPages() {
        if (pagesByChapter != null) {
            pagesByChapter.clear();
        }
    }

    /**
     * Empties the stored list in place and keeps the entry, so hasPages then returns false while
     * getPages returns an empty list.
     */
    public void clearPagesFor(String prevCode) {
        if (pagesByChapter != null){
            if (pagesByChapter.get(prevCode) != null){
                pagesByChapter.get(prevCode).clear();
            }
        }
    }

    /**
     * Drops the chapter's pages, buffer and offset so it is laid out again; the chapter entry stays.
     */
    public void removeChapter(String chapterCode) {
        if (pagesByChapter != null) {
            pagesByChapter.remove(chapterCode);
        }
        if (buffers != null) {
            // Buffers and offsets are removed under the chapter code, so this reaches them only
            // when they were stored with the chapter code as their key.
            buffers.remove(chapterCode);
        }
        if (offsets != null) {
            offsets.remove(chapterCode);
        }
    }

    public void clear() {
        if (chapters != null){
            chapters.clear();
        }
        if (offsets != null){
            offsets.clear();
        }
        if (buffers != null){
            buffers.clear();
        }
        if (pagesByChapter != null){
            pagesByChapter.clear();
        }
    }
}
