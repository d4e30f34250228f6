/*
 * Builds and owns the shared layout state for one book: the punctuation list, metrics, paints and
 * chapter cache, plus a paginator and renderer pair chosen from the source string. The pair is
 * handed this object and reaches the shared pieces through the getters here. Callers set the book,
 * book id and encoding separately; encoding starts as UTF-8. After release, the getters for every
 * shared piece return null.
 */
package com.telsario.reader.layout2;

import com.telsario.reader.base.PageRenderer;
import com.telsario.reader.layout.ChapterPaginator;
import com.telsario.reader.model.ReaderBook;

public class BookDataProvider {
    
    private ChapterCache chapterCache;
    private LayoutMetrics metrics;
    private ReaderPaints paints;
    private PunctuationList punctuation;
    private ChapterPaginator callback;
    private PageRenderer renderer;
    private ReaderBook book;
    private String bookId;
    private String encoding = "UTF-8";
    private String source;

    public BookDataProvider(String source) {
        super();
        this.source = source;
        punctuation = new PunctuationList();
        metrics = new LayoutMetrics();
        // Paints take the metrics object, so metrics must be created first.
        paints = new ReaderPaints(metrics);
        chapterCache = new ChapterCache();
        // Only "local" selects the local page renderer. Any other value, including null, selects the
        // paginator and text page renderer. Both receive this object after punctuation, metrics,
        // paints and cache already exist.
        if ("local".equals(source)) {
            callback = new DefaultPageLayout(this);
            renderer = new LocalPageRenderer(this);
        } else {
            callback = new TextPaginator(this);
            renderer = new TextPageRenderer(this);
        }
    }

    /**
     * Releases the paints and empties the punctuation list, the chapter cache and the renderer's
     * chapters, then drops each reference. A second call finds every field null and does nothing.
     */
    public void release(){
        if (paints != null){
            paints.release();
            paints = null;
        }
        if (metrics != null) {
            metrics = null;
        }
        if (punctuation != null){
            punctuation.clear();
            punctuation = null;
        }

        if (chapterCache != null){
            chapterCache.clear();
            chapterCache = null;
        }

        if (callback != null){
            callback = null;
        }

        if (renderer != null){
            // The renderer's chapters are cleared while its reference can still be reached, before
            // it is dropped.
            renderer.clearChapters();
            renderer = null;
        }

    }

    public PunctuationList getPunctuation() {
        return punctuation;
    }

    public LayoutMetrics getMetrics() {
        return metrics;
    }

    public ReaderPaints getPaints() {
        return paints;
    }

    public ChapterCache getChapterCache() {
        return chapterCache;
    }

    public PageRenderer getRenderer() {
        return renderer;
    }

    public ChapterPaginator getCallback() {
        return callback;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }
    public String getEncoding() {
        return encoding;
    }

    public ReaderBook getBook() {
        return book;
    }

    public void setBook(ReaderBook book) {
        this.book = book;
    }
}
