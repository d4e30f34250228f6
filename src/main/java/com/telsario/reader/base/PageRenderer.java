/*
 * Draws one reading page onto an Android Canvas and moves through the pages and chapters of a book
 * kept in the shared chapter cache of readerContext. Three chapter codes (prev, current, next)
 * pick chapters from that cache, and pageIndex picks a PageLayout from the current chapter's
 * cached page list. loadCurrentPage turns that pair into currentPage, copies its offsets into
 * pageStartPos and pageEndPos, and saves a read record. drawPage paints the background, then
 * either the cover or the chapter name and body lines, then the footer. Going past the last page
 * enters the chapter held in prevChapterCode, and going before the first page enters the one in
 * nextChapterCode. The reload methods drop all cached pages after a settings change and return to
 * a remembered offset.
 */
package com.telsario.reader.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.telsario.reader.R;
import com.telsario.reader.ReaderApp;
import com.telsario.reader.layout.PageLayout;
import com.telsario.reader.layout.ChapterPaginator;
import com.telsario.reader.layout.TextLine;
import com.telsario.reader.layout2.BookDataProvider;
import com.telsario.reader.model.BookReadRecord;
import com.telsario.reader.model.ReadChapter;
import com.telsario.reader.model.ReaderBook;
import com.telsario.reader.model.source.BookLocalDataSource;
import com.telsario.reader.util.ChapterCache2;
import com.telsario.reader.util.ColorResUtils;
import com.telsario.reader.util.DisplayUtils;
import com.telsario.reader.util.ReadConfig;
import com.telsario.reader.util.ReadStatus;

import text.convert.core.TextDecoder;

import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Keeps the paging state of one open book. Drawing and navigation share its fields, so the order
 * of calls matters: navigation changes pageIndex or currentChapterCode, then loadCurrentPage must
 * refresh currentPage before the next draw.
 */
public abstract class PageRenderer {

    /**
     * Supplies metrics, paints, the chapter cache, the book, and the ChapterPaginator returned by
     * getCallback.
     */
    protected BookDataProvider readerContext;
    /**
     * Start and end offsets of currentPage, copied from its PageLayout by loadCurrentPage,
     * locatePage and locatePosition. The reload methods set both to 0 before relocating.
     */
    protected int pageStartPos = 0;
    protected int pageEndPos = 0;

    /**
     * Read once at construction and used for resources and dp conversion.
     */
    protected Context context = ReaderApp.instance;
    /**
     * Paginates chapters into the chapter cache. It is assigned in the constructor from
     * readerContext.getCallback().
     */
    protected ChapterPaginator pageLoader;

    public static final String TAG = "com.telsario.reader.base.b";
    /**
     * Footer text that drawPageNumber rebuilds on every call, either as a percentage or as
     * "page/pages".
     */
    protected String pageProgress;
    /**
     * -1 means no battery level has been set, and drawBattery then draws nothing.
     */
    private float batteryLevel = -1;
    /**
     * Drawn in the footer by drawStatusBar. It defaults to an empty string so that getTextBounds
     * and drawText get a value before any status is set.
     */
    private String statusText = "";
    /**
     * 页面位置
     */
    protected int pageIndex = 0;

    /**
     * Set by loadBookData from the chapter cache, keyed by the book id.
     */
    protected MappedByteBuffer bookBuffer;
    //==================分页相关参数=====================
    protected String prevChapterCode;
    /**
     * Key into the chapter cache. BOOKCOVERCODE selects the cover, and an empty value hides the
     * footer items. saveReadRecord parses any non-empty value with Integer.parseInt.
     */
    protected String currentChapterCode;
    /**
     * setNextChapter(null) sets this to null, while clearChapters sets it to an empty string.
     * getChapter is called with either value.
     */
    protected String nextChapterCode;

    /**
     * 从头部加载
     */
    protected boolean loadPrevFlag = false;
    /**
     * 是否从尾部加载
     */
    protected boolean loadNextFlag = false;

    /**
     * A value of -1 means no offset is remembered. The first reload call captures pageStartPos
     * here, and later reloads reuse it, so repeated settings changes return to the same offset
     * instead of to each new page start. resetAndReload sets it back to -1.
     */
    private int pendingPosition = -1;

    // 封面书名行
    protected List<String> titleLines = new ArrayList<>();

    protected String chapterSource;
    /**
     * The chapter the catalogue or a bookmark asked for, whose position readPosition holds.
     */
    protected String targetChapterCode;
    /**
     * Only has an effect together with highlightLine == 0, when drawTitleLine paints a background
     * rectangle behind the title.
     */
    protected boolean isBigTitleHighlighted;
    /**
     * -1 by default. Only the value 0 is checked, in drawTitleLine.
     */
    protected int highlightLine = -1;

    /**
     * Stays null if TextDecoder.getInstance throws. decodeText then returns text unchanged.
     */
    private TextDecoder textDecoder;
    /**
     * Second key for the read record, used when loading and when saving. It starts at "0" and is
     * replaced by loadReadRecord.
     */
    protected String readRecordKey = "0";

    /**
     * Null whenever the cache holds no pages for currentChapterCode.
     */
    protected PageLayout currentPage;
    //字节长度
    protected long bookLength;
    //当前阅读的位置
    protected int readPosition = 0;

    protected Pattern leadingSpacePattern = Pattern.compile("^\\s*");

    /**
     * If the decoder fails to load, the stack trace is printed and construction continues without
     * it. pageLoader is read from the context after the decoder is set up.
     */
    public PageRenderer(BookDataProvider context) {
        this.readerContext = context;
        try {
            textDecoder = TextDecoder.getInstance();
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.pageLoader = readerContext.getCallback();
    }

    /**
     * Dropping currentPage and titleLines makes the next draw reload the page and lay out the
     * cover title again. When keepPosition is false, readPosition also goes back to 0.
     */
    public void resetPageState(boolean keepPosition) {
        currentPage = null;
        titleLines.clear();
        if (!keepPosition) {
            readPosition = 0;
        }
    }

    /**
     * Does nothing if there is no context or no chapter cache.
     */
    public void evictChapter(String chapterId) {
        if (readerContext != null && readerContext.getChapterCache() != null) {
            readerContext.getChapterCache().removeChapter(chapterId);
        }
    }

    /**
     * All three codes become empty strings and the whole chapter cache is cleared, so
     * hasPrevChapter and hasNextChapter return false until chapters are set again.
     */
    public void clearChapters() {
        currentChapterCode = "";
        prevChapterCode = "";
        nextChapterCode = "";
        if (readerContext != null && readerContext.getChapterCache() != null) {
            readerContext.getChapterCache().clear();
        }
    }


    /**
     * A null or empty directory is ignored.
     */
    public void loadBook(String bookDir) {
        if (TextUtils.isEmpty(bookDir)) {
            return;
        }
        loadBookData(bookDir);
    }

    /**
     * mapChapterFile must run first, because the next two lines read the offset and buffer that
     * the cache holds for the book id. bookLength is the divisor for the percentage in
     * drawPageNumber.
     */
    public void loadBookData(String filename) {
        pageLoader.mapChapterFile(filename, readerContext.getBookId());
        bookLength = readerContext.getChapterCache().getOffset(readerContext.getBookId());
        bookBuffer = readerContext.getChapterCache().getBuffer(readerContext.getBookId());
        if (bookLength == 0) {
            readPosition = 0;
        }
    }

    /**
     * Stores the key for later saves. A found record sets readPosition and returns its chapter
     * code as a string. No record gives position 0 and "".
     */
    public String loadReadRecord(String previewChapterCode) {
        readRecordKey = previewChapterCode;
        BookReadRecord record = BookLocalDataSource.getInstance().getBookReadRecord(readerContext.getBookId(), previewChapterCode);
        if (record != null) {
            readPosition = record.position;
            return String.valueOf(record.chapterCode);
        } else {
            readPosition = 0;
            return "";
        }
    }

    /*********************************************绘制相关算法*****************************************************/
    public void drawCurrentPage(Canvas canvas) {
        // loadCurrentPage also saves a read record, so every call to this method writes one.
        loadCurrentPage();
        drawPage(canvas, currentPage);
    }

    /**
     * 绘制电量
     *
     * @param canvas
     */
    public void drawBattery(Canvas canvas) {
        //绘制电量
        if (readerContext == null || readerContext.getPaints() == null) {
            return;
        }
        // Hidden on the cover, with no chapter, or while batteryLevel is still the -1 sentinel.
        if (TextUtils.isEmpty(currentChapterCode) || ReadChapter.BOOKCOVERCODE.equals(currentChapterCode) || batteryLevel == -1) {
            return;
        }
        // The percentage is the level times 100, truncated; for example 0.857 becomes "85%".
        if (ReadConfig.getInstance().isBatteryShowPercent()) {
            //文字
            String txtProgress = (int) (batteryLevel * 100) + "%";
            readerContext.getPaints().getStatusPaint().getTextBounds(txtProgress, 0, txtProgress.length(), new Rect());
            Paint.FontMetricsInt fontMetricsInt = readerContext.getPaints().getStatusPaint().getFontMetricsInt();
            // Centres the text vertically in a band of height verticalPadding, as (band − (bottom
            // − top)) / 2 − top. For example, with a band of 60, top −40 and bottom 10: (60 − 10 −
            // 40) / 2 + 40 = 45.
            int baseline = (readerContext.getMetrics().getVerticalPadding() - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top;
            // The footer band starts verticalPadding above the bottom of the screen, so the
            // baseline is measured from there.
            int y = readerContext.getMetrics().getScreenHeight() - readerContext.getMetrics().getVerticalPadding() + baseline;
            canvas.drawText(txtProgress, readerContext.getMetrics().getLeftGap(), y, readerContext.getPaints().getStatusPaint());
        }

        //绘制外框
        canvas.drawRoundRect(readerContext.getPaints().getReadRect(), readerContext.getMetrics().getShadowWidth(), readerContext.getMetrics().getShadowWidth(), readerContext.getPaints().getSeparatorPaint());
        //绘制头部凸起
        canvas.drawRect(readerContext.getPaints().getChargeRect(), readerContext.getPaints().getDotPaint());
        //绘制内谼
        int innerLeftPadding = (int) (batteryLevel * (readerContext.getPaints().getReadRect().width() - readerContext.getMetrics().getShadowWidth() * 2));
        int innerLeft = (int) (readerContext.getPaints().getReadRect().left + readerContext.getMetrics().getShadowWidth());
        int innerRight = (int) (readerContext.getPaints().getReadRect().left + readerContext.getMetrics().getShadowWidth() + innerLeftPadding);
        int innerTop = (int) (readerContext.getPaints().getReadRect().top + readerContext.getMetrics().getShadowWidth());
        // The inner rect is inset by shadowWidth on the top, bottom and left. Its right edge
        // follows the fill width.
        int innerBottom = (int) (readerContext.getPaints().getReadRect().bottom - readerContext.getMetrics().getShadowWidth());
        Rect innerRect = new Rect(innerLeft, innerTop, innerRight, innerBottom);
        canvas.drawRect(innerRect, readerContext.getPaints().getIconPaint());

    }


    /**
     * Title lines are stacked from progressTop, each one centred horizontally, with 20dp added
     * after every baseline. The author line goes below the last title line.
     */
    public void drawCoverPage(Canvas canvas) {
        // Lays out titleLines only when they are empty or still hold the placeholder line.
        prepareTitleLines();
        int tx = readerContext.getMetrics().getProgressTop();
        for (int i = 0; i < titleLines.size(); i++) {
            String line = titleLines.get(i);
            readerContext.getPaints().getBoldPaint().getTextBounds(line, 0, line.length(), new Rect());
            Paint.FontMetricsInt fontMetricsInt = readerContext.getPaints().getBoldPaint().getFontMetricsInt();
            // Centres each title line vertically in a band of boldTextSize, using the same formula
            // as the footer text.
            int baseline = (readerContext.getMetrics().getBoldTextSize() - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top;
            int y = tx + baseline;
            // Horizontal centring uses (screenWidth − text width) / 2. For example, 1080 and 400
            // give 340.
            int lineStart = (readerContext.getMetrics().getScreenWidth() - (int) readerContext.getPaints().getBoldPaint().measureText(line)) / 2;
            String decodeText = decodeText(line);
            canvas.drawText(decodeText, lineStart, y, readerContext.getPaints().getBoldPaint());
            tx = y + DisplayUtils.dipToPx(context, 20);
        }

        if (readerContext.getBook() != null && !TextUtils.isEmpty(readerContext.getBook().getAuthor())) {
            // The author name gets a fixed suffix, and the line is drawn in the page text paint
            // below the title.
            String bookAuthor = readerContext.getBook().getAuthor() + ".著";

            readerContext.getPaints().getPageTextPaint().getTextBounds(bookAuthor, 0, bookAuthor.length(), new Rect());
            Paint.FontMetricsInt fontMetricsInt = readerContext.getPaints().getPageTextPaint().getFontMetricsInt();
            int baseline = (readerContext.getMetrics().getPageTextSize() - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top;
            int y = tx + baseline;
            int lineStart = (readerContext.getMetrics().getScreenWidth() - (int) readerContext.getPaints().getPageTextPaint().measureText(bookAuthor)) / 2;

            String lineStringNew = decodeText(bookAuthor);
            canvas.drawText(lineStringNew, lineStart, y, readerContext.getPaints().getPageTextPaint());
        }
    }

    public void drawPage(Canvas canvas, PageLayout mLines) {
        // The chapter is looked up before anything is drawn, but only checked after the background
        // and the cover branch.
        ReadChapter readChapter = getChapter(currentChapterCode);
        //绘制背景
        drawBackground(canvas);
        //封面页
        if (ReadChapter.BOOKCOVERCODE.equals(currentChapterCode)) {
            drawCoverPage(canvas);
            return;
        }

        // With no cached chapter, only the background is drawn; there is no chapter name, body or
        // footer.
        if (readChapter == null) {
            return;
        }

        // Body text normally starts at contentTop.
        int y = readerContext.getMetrics().getContentTop();
        // Only the first page of a chapter starts a leading big title at topArea and gets the
        // page bitmap over the background.
        if (pageIndex == 0) {
            if (mLines != null && mLines.getLineNum() > 0) {
                TextLine line = mLines.getFirstLine();
                if(line.isBigTitle()){
                    y = readerContext.getMetrics().getTopArea();
                }
            }
            // The page bitmap is drawn over the background only on the chapter's first page.
            drawBitmapBackground(canvas);
        }

        //绘制名字信息
        drawChapterName(canvas);
        //绘制正文
        if (mLines != null && mLines.getLineNum() > 0) {
            String lineStr, nextLineStr, firstLineStr;
            float[] widths = new float[1];
            float layoutWidth;
            TextLine line;
            int pos = 0;

            List<TextLine> lines = mLines.getLines();
            // realIndex starts at pos, which is 0, and advances with j, so it always equals j.
            for (int j = 0, realIndex = pos; j < lines.size(); j++, realIndex++) {
                line = lines.get(realIndex);
                lineStr = line.getLineStr();
                // Empty lines are skipped and take no vertical space.
                if (TextUtils.isEmpty(lineStr)) {
                    continue;
                }
                if (line.isBigTitle()) {
                    // Title lines move y by their own spacing rules and skip the body-line path.
                    y = drawTitleLine(line, y, canvas);
                    continue;
                }
                firstLineStr = null;
                nextLineStr = null;
                layoutWidth = readerContext.getMetrics().getLeftGap();
                if (line.isParagraphStartLine()) {
                    // A paragraph's first line is indented by two content text sizes plus 2 ×
                    // dpToPx(0.1). For example, with leftGap 48 and text size 48 the text starts
                    // near x = 144.
                    layoutWidth = layoutWidth + (readerContext.getMetrics().getContentTextSize() * 2 + DisplayUtils.dpToPx(0.1F) * 2);
                }
                // End lines are drawn whole, so they get a wordCount of 0. Other lines are drawn
                // one character at a time, and wordCount sets how many characters.
                int wordCount = line.isParagraphEndLine() ? 0 : lineStr.length();
                y = drawParagraphLine(canvas, null, lines, lineStr, nextLineStr, firstLineStr, line.isParagraphEndLine(), wordCount, 0, 0, y, realIndex, 0.0F, layoutWidth, widths);
            }
        }
        //绘制页脚信息
        drawPageNumber(canvas);
        drawBattery(canvas);
        drawStatusBar(canvas);
    }

    public void drawBackground(Canvas canvas) {
        // A color of 0 from getBackgroundColor means no color is configured, so the scaled
        // background bitmap is drawn instead.
        int mTextColor = getBackgroundColor();
        if (mTextColor != 0) {
            //绘制颜色背景(资源中定义)
            canvas.drawColor(mTextColor);
        } else {
            //绘制背景图片
            canvas.drawBitmap(readerContext.getPaints().getScaledBackground(), 0, 0, new Paint());
        }
    }

    public void drawChapterName(Canvas canvas) {
        ReadChapter readChapter = getChapter(currentChapterCode);
        String showName = readChapter == null ? "" : readChapter.getChapterName();
        if (!TextUtils.isEmpty(showName)) {
            if (ReaderApp.isVivo) {
                // When the app's device flag is set, the name is limited to half of the content
                // width less the notch width dimension.
                int maxWidth = (readerContext.getMetrics().getContentWidth() - context.getResources().getDimensionPixelOffset(R.dimen.vivo_notch_width)) / 2;
                int size = readerContext.getPaints().getChapterNamePaint().breakText(showName, true, maxWidth, null);
                if (showName.length() > size) {
                    // breakText returns how many characters fit. When the name is longer, size − 1
                    // characters are kept and an ellipsis is added; for example, size 10 keeps 9
                    // characters plus "…".
                    showName = showName.substring(0, size - 1) + "…";
                }
            }
            readerContext.getPaints().getChapterNamePaint().getTextBounds(showName, 0, showName.length(), new Rect());
            Paint.FontMetricsInt fontMetricsInt = readerContext.getPaints().getChapterNamePaint().getFontMetricsInt();
            // The name is centred vertically in a band of topSpacing measured from y = 0.
            int baseline = (readerContext.getMetrics().getTopSpacing() - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top;
            int y = baseline;
            canvas.drawText(decodeText(showName), readerContext.getMetrics().getLeftGap(), y, readerContext.getPaints().getChapterNamePaint());
        }
    }

    protected void drawPageNumber(Canvas canvas) {
        //更新进度
        int chapterIndex = 0;
        if (currentPage != null) {
            chapterIndex = currentPage.getPageStartPosition();
        }
        chapterIndex++;
        // The percentage is (page start + 1) / bookLength × 100, with two decimals. For example,
        // start 499 and length 10000 give "5.00%".
        pageProgress = String.format("%.2f", (float) chapterIndex / bookLength * 100.0F) + "%";

        //显示章节页数，优先级更高
        if (ReadConfig.getInstance().isProgressShowPage()) {
            if (readerContext.getChapterCache().getPages(currentChapterCode) == null || readerContext.getChapterCache().getPages(currentChapterCode).size() == 0) {
                pageProgress = "";
            } else {
                pageProgress = (pageIndex + 1) + "/" + readerContext.getChapterCache().getPages(currentChapterCode).size();
            }
        }

        if (!TextUtils.isEmpty(pageProgress)) {
            // The text is right-aligned so that it ends rightGap from the screen edge.
            int startX = (int) ((readerContext.getMetrics().getScreenWidth() - readerContext.getMetrics().getRightGap() - readerContext.getPaints().getPageNumberPaint().measureText(pageProgress)));
            readerContext.getPaints().getPageNumberPaint().getTextBounds(pageProgress, 0, pageProgress.length(), new Rect());
            Paint.FontMetricsInt fontMetricsInt = readerContext.getPaints().getPageNumberPaint().getFontMetricsInt();
            int baseline = (readerContext.getMetrics().getVerticalPadding() - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top;
            int y = readerContext.getMetrics().getScreenHeight() - readerContext.getMetrics().getVerticalPadding() + baseline;
            canvas.drawText(pageProgress, startX, y, readerContext.getPaints().getPageNumberPaint());
        }
    }

    /**
     * Draws a centred big-title line and returns the top of the next line. A paragraph end line
     * adds bottomArea; any other title line adds lineSpacing.
     */
    protected int drawTitleLine(TextLine line, int top, Canvas canvas) {
        String pageStr = line.getLineStr();
        readerContext.getPaints().getTitlePaint().getTextBounds(pageStr, 0, pageStr.length(), new Rect());
        Paint.FontMetricsInt fontMetricsInt = readerContext.getPaints().getTitlePaint().getFontMetricsInt();
        // The title is centred vertically in a band of bodyTextSize.
        int baseline = (readerContext.getMetrics().getBodyTextSize() - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top;
        int y = top + baseline;
        // The highlight box is as wide as the centred title and bodyTextSize tall, starting at
        // top.
        if (highlightLine == 0 && isBigTitleHighlighted()) {
            int lineX0 = (readerContext.getMetrics().getScreenWidth() - (int) readerContext.getPaints().getTitlePaint().measureText(pageStr)) / 2;
            int lineX1 = (readerContext.getMetrics().getScreenWidth() + (int) readerContext.getPaints().getTitlePaint().measureText(pageStr)) / 2;
            Rect rectangle = new Rect(lineX0, top, lineX1, top + readerContext.getMetrics().getBodyTextSize());
            canvas.drawRect(rectangle, readerContext.getPaints().getBackgroundPaint());
        }
        int lineStart = (readerContext.getMetrics().getScreenWidth() - (int) readerContext.getPaints().getTitlePaint().measureText(pageStr)) / 2;

        String lineStringNew = decodeText(pageStr);
        canvas.drawText(lineStringNew, lineStart, y, readerContext.getPaints().getTitlePaint());
        if (!line.isParagraphEndLine()) {
            top = top + readerContext.getMetrics().getLineSpacing() + readerContext.getMetrics().getBodyTextSize();
        }
        if (line.isParagraphEndLine()) {
            top = top + readerContext.getMetrics().getBodyTextSize() + readerContext.getMetrics().getBottomArea();
        }
        return top;
    }

    /**
     * Draws one body line starting at top and returns the top of the next line. End lines are
     * drawn as one string. Other lines are drawn one character at a time, with the leftover width
     * spread evenly between characters.
     */
    public int drawParagraphLine(
            Canvas canvas, Paint.FontMetricsInt fontMetricsInt, List<TextLine> currentPageModels,
            String lineStr, String nextLineStr, String fisrtLineStr, boolean isEndLine,
            int wordCount, int j, int firstIndent, int top, int realIndex,
            float offset, float x, float[] widths) {

        Paint.FontMetricsInt fontMetricsIntNew = readerContext.getPaints().getContentPaint().getFontMetricsInt();
        int baseline = (readerContext.getMetrics().getContentTextSize() - fontMetricsIntNew.bottom + fontMetricsIntNew.top) / 2 - fontMetricsIntNew.top;
        int y = top + baseline;
        lineStr = decodeText(lineStr);
        if (isEndLine) {
            String s = lineStr;
            // When the current chapter is not marked read and this is the page's last line, the
            // final character is replaced by an ellipsis. A line of length 0 never reaches here,
            // because drawPage skips empty lines.
            if (!this.isCurrentRead() && realIndex == currentPageModels.size() - 1) {
                s = lineStr.substring(0, lineStr.length() - 1) + "…";
            }
            canvas.drawText(s, x, y, readerContext.getPaints().getContentPaint());
        } else {
            // d is the width left on the line after the text and both margins. For example, 1080 −
            // 900 − 48 − 48 = 84, and with 22 characters each of the 21 gaps gets 4 px.
            float d = readerContext.getMetrics().getScreenWidth() - readerContext.getPaints().getContentPaint().measureText(lineStr) - x - readerContext.getMetrics().getRightGap();
            float length = 0.0F;
            if (d > 0.0F) {
                length = d / (wordCount - 1);
            }

            for (int i = 0; i < wordCount; ++i) {
                // The same ellipsis rule applies here: on an unread chapter, the last character of
                // the page's last line is drawn as "…".
                if (realIndex == currentPageModels.size() - 1 && i == wordCount - 1 && !this.isCurrentRead()) {
                    canvas.drawText("…", x, y, readerContext.getPaints().getContentPaint());
                } else {
                    // 绘制文本
                    String character = lineStr.substring(i, i + 1);
                    canvas.drawText(character, x, (float) y, readerContext.getPaints().getContentPaint());
                    // widths is the caller's one-slot array. It receives the advance of this
                    // single character, which moves x along with the justification gap.
                    readerContext.getPaints().getContentPaint().getTextWidths(character, widths);
                    x += widths[0] + length;
                }
            }
        }


        // End lines add paragraph spacing, and every line then adds lineSpacing plus the text
        // size.
        if (isEndLine) {
            top = top + readerContext.getMetrics().getParagraphSpacing();
        }
        top = top + readerContext.getMetrics().getLineSpacing() + readerContext.getMetrics().getContentTextSize();
        return top;
    }


    public void drawBitmapBackground(Canvas canvas) {
        //绘制背景图片
        canvas.drawBitmap(readerContext.getPaints().getScaledIcon(), 0, 0, null);
    }

    /**
     * 绘制状态栏文字
     *
     * @param canvas
     */
    public void drawStatusBar(Canvas canvas) {
        if (TextUtils.isEmpty(currentChapterCode) || ReadChapter.BOOKCOVERCODE.equals(currentChapterCode)) {
            return;
        }
        readerContext.getPaints().getStatusPaint().getTextBounds(statusText, 0, statusText.length(), new Rect());
        Paint.FontMetricsInt fontMetricsInt = readerContext.getPaints().getStatusPaint().getFontMetricsInt();
        int baseline = (readerContext.getMetrics().getVerticalPadding() - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top;
        // The status text starts 67dp from the left when the battery percentage is shown and 41dp
        // when it is not, placing it after the battery drawing.
        int txtStart = DisplayUtils.dpToPx(ReadConfig.getInstance().isBatteryShowPercent() ? 67.0F : 41.0F);
        int clearRectWidth = DisplayUtils.dpToPx(30.0F);
        // A 30dp-wide strip of the footer band is repainted with the page background, using either
        // the color or the matching region of the bitmap, so anything drawn there before is
        // covered before the new text.
        Rect rect = new Rect(txtStart, readerContext.getMetrics().getScreenHeight() - readerContext.getMetrics().getVerticalPadding(), txtStart + clearRectWidth, readerContext.getMetrics().getScreenHeight());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        int mTextColor = getBackgroundColor();
        if (mTextColor != 0) {
            //绘制颜色背景(资源中定义)
            paint.setColor(mTextColor);
            canvas.drawRect(rect, paint);
        } else {
            //绘制背景图片
            canvas.drawBitmap(readerContext.getPaints().getScaledBackground(), rect, rect, new Paint());
        }

        int y = readerContext.getMetrics().getScreenHeight() - readerContext.getMetrics().getVerticalPadding() + baseline;
        canvas.drawText(statusText, txtStart, y, readerContext.getPaints().getStatusPaint());
    }

    protected String decodeText(String txt) {
        // Text is only decoded when the font-style setting is on and the decoder loaded.
        if (ReadConfig.getInstance().isFontStyle() && textDecoder != null) {
            return textDecoder.decode(txt);
        } else {
            return txt;
        }
    }

    /**
     * 加载封面页
     */
    protected void prepareTitleLines() {
        // A title is laid out again only when no lines exist or the first line is the placeholder,
        // so a finished layout is reused until resetPageState clears it.
        if (titleLines == null || titleLines.isEmpty() || titleLines.get(0).equals("加载中")) {
            // 重新排版前清除占位文字
            titleLines.clear();
            //根据一次性获取的书的信息排版
            if (readerContext.getBook() == null || TextUtils.isEmpty(readerContext.getBook().getBookTitle())) {
                // Without a book title, a single placeholder line is drawn until a later call
                // finds the title.
                titleLines.add("加载中");
            } else {
                String bookName = readerContext.getBook().getBookTitle();
                // Repeatedly cuts off the largest prefix that fits contentWidth until only spaces
                // remain. For example, 30 characters with 12 fitting per line give lines of 12, 12
                // and 6.
                while (bookName.replaceAll(" ", "").length() > 0) {
                    int size = readerContext.getPaints().getTitlePaint().breakText(bookName, true, readerContext.getMetrics().getContentWidth(), null);
                    titleLines.add(bookName.substring(0, size));
                    bookName = bookName.substring(size);
                }
            }
        }
    }

    /**
     * true有下一页，false没有下一页(下一场）
     *
     * @return 是否有下一页
     */
    public boolean hasNextPage() {
        // With no cached pages the count is 0, so this returns false.
        return pageIndex + 1 < (readerContext.getChapterCache().getPages(currentChapterCode) == null ? 0 : readerContext.getChapterCache().getPages(currentChapterCode).size());
    }

    public boolean hasPrevChapter() {
        // True only when the code resolves to a chapter in the cache.
        return getChapter(prevChapterCode) != null;
    }

    public boolean hasPrevPage() {
        return pageIndex - 1 >= 0;
    }

    public boolean hasNextChapter() {
        return getChapter(nextChapterCode) != null;
    }

    /**
     * 重绘当前页的内容
     *
     * @param canvas 画布
     */
    public void redrawPage(Canvas canvas) {
        drawPage(canvas, currentPage);
    }

    public ReadStatus nextPage() {
        // 进入下一章
        if (!hasNextPage()) {
            // Moving forward off the last page enters the chapter in prevChapterCode. The chapter
            // being left becomes nextChapterCode, and enterChapter(false) starts at page 0.
            if (!hasPrevChapter()) {
                return ReadStatus.NO_NEXT_PAGE;
            }
            nextChapterCode = currentChapterCode;
            currentChapterCode = prevChapterCode;
            enterChapter(false);
            loadCurrentPage();
            return ReadStatus.LOAD_NEXT_SUCCESS;
        }

        // 进入下一页
        pageIndex++;
        loadCurrentPage();
        // A move within the chapter clears both flags, so a following turnPage also stays within
        // the chapter.
        loadPrevFlag = false;
        loadNextFlag = false;
        return ReadStatus.LOAD_CURRENT_SUCCESS;
    }

    public ReadStatus prevPage() {
        // 进入上一章
        if (!hasPrevPage()) {
            if (!hasNextChapter()) {
                return ReadStatus.NO_PRE_PAGE;
            }
            // Moving back off the first page enters the chapter in nextChapterCode. The chapter
            // being left becomes prevChapterCode, and enterChapter(true) opens at the last page.
            prevChapterCode = currentChapterCode;
            currentChapterCode = nextChapterCode;
            enterChapter(true);
            loadCurrentPage();
            return ReadStatus.LOAD_PRE_SUCCESS;
        }
        // 进入上一页
        pageIndex--;
        loadCurrentPage();
        loadPrevFlag = false;
        loadNextFlag = false;
        return ReadStatus.LOAD_CURRENT_SUCCESS;
    }

    /**
     * 行间距变化
     */
    public void reloadLayout(Canvas canvas) {
        if (pendingPosition == -1) {
            pendingPosition = pageStartPos;
        }
        // Cached pages depend on the metrics and paints, so they are dropped before the metrics
        // are refreshed. Then the paints reload their bitmaps and rects, and the page is found
        // again at pendingPosition.
        readerContext.getChapterCache().clearPages();
        pageStartPos = 0;
        pageEndPos = 0;
        readerContext.getMetrics().refresh();
        readerContext.getPaints().loadBitmaps();
        readerContext.getPaints().layoutRects();
        if (ReadChapter.BOOKCOVERCODE.equals(currentChapterCode)) {
            drawPage(canvas, null);
        } else {
            locatePage(canvas, pendingPosition);
            loadCurrentPage();
            drawPage(canvas, currentPage);
        }
    }


    /**
     * Same sequence as reloadLayout, but it reloads the metric config and text sizes instead of
     * refreshing metrics, bitmaps and rects.
     */
    public void reloadLayoutSpacing(Canvas canvas) {
        if (pendingPosition == -1) {
            pendingPosition = pageStartPos;
        }
        readerContext.getChapterCache().clearPages();
        pageStartPos = 0;
        pageEndPos = 0;
        readerContext.getMetrics().loadConfig();
        readerContext.getPaints().loadTextSizes();
        if (ReadChapter.BOOKCOVERCODE.equals(currentChapterCode)) {
            drawPage(canvas, null);
        } else {
            locatePage(canvas, pendingPosition);
            loadCurrentPage();
            drawPage(canvas, currentPage);
        }
    }

    /**
     * 当字体大小变化
     */
    public void reloadFonts(Canvas canvas) {
        if (pendingPosition == -1) {
            pendingPosition = pageStartPos;
        }
        readerContext.getChapterCache().clearPages();
        pageStartPos = 0;
        pageEndPos = 0;
        readerContext.getPaints().loadTypeface();
        locatePage(canvas, pendingPosition);
        loadCurrentPage();
        drawPage(canvas, currentPage);
    }

    /**
     * 当页间距变化
     */
    public void reloadSpacing(Canvas canvas) {
        if (pendingPosition == -1) {
            pendingPosition = pageStartPos;
        }
        readerContext.getChapterCache().clearPages();
        pageStartPos = 0;
        pageEndPos = 0;
        readerContext.getMetrics().loadConfig();
        if (ReadChapter.BOOKCOVERCODE.equals(currentChapterCode)) {
            drawPage(canvas, null);
        } else {
            locatePage(canvas, pendingPosition);
            loadCurrentPage();
            drawPage(canvas, currentPage);
        }
    }

    /**
     * 设置当前偏移位置
     *
     * @param curPos
     */
    public void locatePage(Canvas canvas, int curPos) {
        // Paginates the current chapter and picks the first page whose [start, end) range holds
        // curPos; a curPos of 0 always picks page 0. For example, with pages [0,500) and
        // [500,980), curPos 700 gives index 1 and start 500. If no page matches, pageIndex keeps
        // its old value.
        if (!ReadChapter.BOOKCOVERCODE.equals(currentChapterCode)) {
            pageLoader.paginate(currentChapterCode);
            List<PageLayout> lines = readerContext.getChapterCache().getPages(currentChapterCode);
            if (lines == null || lines.isEmpty()) {
                return;
            }
            int curCount = lines.size();
            for (int i = 0; i < curCount; i++) {
                PageLayout layout = lines.get(i);
                if (curPos == 0 || (curPos >= layout.getPageStartPosition() && curPos < layout.getPageEndPosition())) {
                    pageIndex = i;
                    pageStartPos = layout.getPageStartPosition();
                    pageEndPos = layout.getPageEndPosition();
                    break;
                }
            }
        } else {
            // On the cover there are no pages to search, so the cover is drawn directly.
            drawPage(canvas, null);
        }
    }


    public void locatePosition() {
        // Same search as locatePage, but using readPosition and with no cover branch.
        pageLoader.paginate(currentChapterCode);
        int curPos = readPosition;
        List<PageLayout> lines = readerContext.getChapterCache().getPages(currentChapterCode);
        if (lines == null || lines.isEmpty()) {
            return;
        }
        int curCount = lines.size();
        for (int i = 0; i < curCount; i++) {
            PageLayout layout = lines.get(i);
            if (curPos == 0 || (curPos >= layout.getPageStartPosition() && curPos < layout.getPageEndPosition())) {
                pageIndex = i;
                pageStartPos = layout.getPageStartPosition();
                pageEndPos = layout.getPageEndPosition();
                break;
            }
        }
    }

    public void redrawCurrent(Canvas canvas) {
        // Reapplies the paint colors and redraws the cached page at pageIndex. An index past the
        // list gives a null page, so only the background and header are drawn.
        readerContext.getPaints().applyColors();
        List<PageLayout> pages = readerContext.getChapterCache().getPages(currentChapterCode);
        drawPage(canvas, pages != null && pages.size() > pageIndex ? pages.get(pageIndex) : null);
    }

    public void redrawAfterSize(Canvas canvas) {
        // Same steps as redrawCurrent.
        readerContext.getPaints().applyColors();
        List<PageLayout> pages = readerContext.getChapterCache().getPages(currentChapterCode);
        drawPage(canvas, pages != null && pages.size() > pageIndex ? pages.get(pageIndex) : null);
    }

    public void redrawAfterLayout(Canvas canvas) {
        // Rebuilds the paint rects instead of the colors, then redraws the same cached page.
        readerContext.getPaints().layoutRects();
        List<PageLayout> pages = readerContext.getChapterCache().getPages(currentChapterCode);
        drawPage(canvas, pages != null && pages.size() > pageIndex ? pages.get(pageIndex) : null);
    }

    public void resetAndReload() {
        // Clearing the remembered offset makes the next reload capture the current pageStartPos.
        pendingPosition = -1;
        ReadChapter prevChapter = getChapter(prevChapterCode);
        if (prevChapter != null) {
            // Each neighbour that resolves is evicted and handed back to its setter, which puts it
            // in the cache again and may paginate it.
            evictChapter(prevChapterCode);
            setPrevChapter(prevChapter);
        }
        ReadChapter nextChapter = getChapter(nextChapterCode);
        if (nextChapter != null) {
            evictChapter(nextChapterCode);
            setNextChapter(nextChapter);
        }
    }

    public void updateChapterRecord(ReadChapter chapter) {
        if (chapter == null) {
            return;
        }
        // The chapter is put in the cache again and paginated when it is missing, when its read
        // flag differs from the cached copy, or when the cache has no pages for it.
        if (getChapter(chapter.getChapterCode()) == null
                || getChapter(chapter.getChapterCode()).isRead() != chapter.isRead()
                || readerContext.getChapterCache().hasPages(chapter.getChapterCode()) == false) {
            readerContext.getChapterCache().putChapter(chapter);
            loadChapterContent(chapter.getChapterCode(), ChapterCache2.buildFilePath(readerContext.getBookId(), chapter.getChapterCode(), chapter.getIsRead()));
        }
    }

    public void setPrevChapter(ReadChapter chapter) {
        if (chapter == null) {
            // A null chapter clears the code to an empty string. The code is updated even when no
            // reload is needed.
            prevChapterCode = "";
            return;
        }
        prevChapterCode = chapter.getChapterCode();
        if ((getChapter(prevChapterCode) == null
                || getChapter(prevChapterCode).isRead() != chapter.isRead())
                || !readerContext.getChapterCache().hasPages(chapter.getChapterCode())) {
            readerContext.getChapterCache().putChapter(chapter);
            loadChapterContent(chapter.getChapterCode(), ChapterCache2.buildFilePath(readerContext.getBookId(), chapter.getChapterCode(), chapter.getIsRead()));
        }
    }


    /**
     * Always evicts, puts the chapter back and paginates it, with no cache checks.
     */
    public void resetChapter(ReadChapter chapter) {
        if (chapter == null) {
            return;
        }
        evictChapter(chapter.getChapterCode());
        readerContext.getChapterCache().putChapter(chapter);
        loadChapterContent(chapter.getChapterCode(), ChapterCache2.buildFilePath(readerContext.getBookId(), chapter.getChapterCode(), chapter.getIsRead()));
    }

    public void setNextChapter(ReadChapter chapter) {
        if (chapter == null) {
            // A null chapter sets the code to null, unlike setPrevChapter, which uses an empty
            // string.
            nextChapterCode = null;
            return;
        }

        nextChapterCode = chapter.getChapterCode();
        if (ReadChapter.BOOKCOVERCODE.equals(chapter.getChapterCode())) {
            // The cover chapter is only stored in the cache and never paginated.
            readerContext.getChapterCache().putChapter(chapter);
        } else {
            if ((getChapter(nextChapterCode) == null
                    || getChapter(nextChapterCode).isRead() != chapter.isRead())
                    || !readerContext.getChapterCache().hasPages(chapter.getChapterCode())) {
                readerContext.getChapterCache().putChapter(chapter);
                loadChapterContent(chapter.getChapterCode(), ChapterCache2.buildFilePath(readerContext.getBookId(), chapter.getChapterCode(), chapter.getIsRead()));
            }
        }
    }

    public void loadChapterContent(String target, String chapterContent) {
        // Paginates the chapter with code target through pageLoader.
        pageLoader.paginate(target);
    }

    public Boolean[] turnPage(boolean isPrev) {

        // Returns two flags. Element 0 is true when the turn changed chapter, and element 1 is
        // true when it entered the chapter from prevChapterCode. With both load flags false, the
        // turn only moves pageIndex by one within the chapter.
        if (!loadPrevFlag && !loadNextFlag) {
            Boolean[] posBoolean = new Boolean[2];
            posBoolean[0] = false;
            posBoolean[1] = false;
            if (isPrev) {
                pageIndex--;
            } else {
                pageIndex++;
            }
            loadCurrentPage();
            return posBoolean;
        } else {
            if (loadPrevFlag) {
                // loadPrevFlag is set after nextPage or turnPage enters a chapter. This branch
                // returns to the chapter in nextChapterCode, the one just left, at its last page.
                prevChapterCode = currentChapterCode;
                currentChapterCode = nextChapterCode;
                enterChapter(true);
                loadCurrentPage();
                Boolean[] posBoolean = new Boolean[2];
                posBoolean[0] = true;
                posBoolean[1] = false;
                return posBoolean;
            } else {
                if (loadNextFlag) {
                    // loadNextFlag is set after a backward chapter change. This branch returns to
                    // the chapter in prevChapterCode at its first page.
                    nextChapterCode = currentChapterCode;
                    currentChapterCode = prevChapterCode;
                    enterChapter(false);
                    loadCurrentPage();
                    Boolean[] posBoolean = new Boolean[2];
                    posBoolean[0] = true;
                    posBoolean[1] = true;
                    return posBoolean;
                }
            }
            return new Boolean[]{false, false};
        }
    }

    protected void enterChapter(boolean isPrev) {
        // The flags are set opposite to the direction just taken, which turnPage relies on.
        loadPrevFlag = !isPrev;
        loadNextFlag = isPrev;
        pageIndex = 0;
        List<PageLayout> lines = readerContext.getChapterCache().getPages(currentChapterCode);
        if (lines != null && !lines.isEmpty()) {
            // A backward entry opens on the last page. A forward entry, or an empty list, leaves
            // pageIndex at 0.
            if (lines.size() > 0 && isPrev) {
                pageIndex = lines.size() - 1;
            }
        }
        loadCurrentPage();
    }

    /**
     * 加载当前页面
     */
    public void loadCurrentPage() {
        // pageIndex must be inside the cached list, or List.get throws. When there are no pages,
        // currentPage becomes null and pageStartPos and pageEndPos keep their old values.
        currentPage = null;
        List<PageLayout> lines = readerContext.getChapterCache().getPages(currentChapterCode);
        if (lines != null && !lines.isEmpty()) {
            if (lines.size() > 0) {
                currentPage = lines.get(pageIndex);
            }
        }
        if(currentPage != null){
            pageStartPos = currentPage.getPageStartPosition();
            pageEndPos = currentPage.getPageEndPosition();
        }
        // Every load writes a read record, including loads that did not change the page.
        saveReadRecord();
    }

    public void saveReadRecord() {
        int chapterCodeInt = 0;
        if (!TextUtils.isEmpty(currentChapterCode)) {
            // An empty code is saved as 0. A non-numeric code makes Integer.parseInt throw
            // NumberFormatException.
            chapterCodeInt = Integer.parseInt(currentChapterCode);
        }
        // The record stores pageStartPos as the position and bookLength cast to int.
        BookLocalDataSource.getInstance().updateChapterCode(readerContext.getBookId(), readRecordKey, chapterCodeInt, getChapterName2(), pageStartPos, (int) bookLength);
    }

    public int getBackgroundColor() {
        String colorName = ReadConfig.getInstance().getContentColor();
        // Night mode always uses the name "dark". In day mode, an empty color name returns 0,
        // which makes callers draw the background bitmap.
        if (ReadConfig.getInstance().isNightMode()) {
            colorName = "dark";
        } else {
            if (TextUtils.isEmpty(colorName)) {
                return 0;
            }
        }
        // The resource name is "main_read_bg_" plus the color name; for example, "dark" gives
        // main_read_bg_dark.
        int resId = ColorResUtils.getColorResId("main_read_bg_" + colorName);
        int mTextColor = context.getResources().getColor(resId);
        return mTextColor;
    }

    /**
     * 设置正在阅读的章节
     *
     * @param chapterChapter 章节
     */
    public void setCurrentChapter(ReadChapter chapterChapter) {
        // A null chapter is ignored. Otherwise the chapter is stored in the cache, and pageIndex
        // is left unchanged.
        if (chapterChapter == null) {
            return;
        }
        currentChapterCode = chapterChapter.getChapterCode();
        readerContext.getChapterCache().putChapter(chapterChapter);
    }

    public String getCurrentChapterCode() {
        return currentChapterCode;
    }

    public void setCurrentChapterCode(String code) {
        this.currentChapterCode = code;
    }

    public boolean isCurrentRead() {
        // An unresolved chapter counts as unread, which turns on the ellipsis rules in
        // drawParagraphLine.
        if (getCurrentChapter() != null) {
            return getCurrentChapter().isRead();
        }
        return false;
    }

    /**
     * 获取阅读的章节
     *
     * @return 获取阅读的章节
     */
    public ReadChapter getCurrentChapter() {
        return getChapter(currentChapterCode);
    }

    public String getChapterName2() {
        // Returns an empty string when the current chapter is not in the cache, so saveReadRecord
        // never receives null.
        ReadChapter readChapter = getCurrentChapter();
        if (readChapter != null) {
            return readChapter.getChapterName();
        }
        return "";
    }

    /**
     * 获取指定章节
     *
     * @return 获取指定章节
     */
    public ReadChapter getChapter(String chapterCode) {
        // Null or empty codes are passed straight to the cache lookup.
        ReadChapter readChapter = readerContext.getChapterCache().getChapter(chapterCode);
        return readChapter;
    }

    /**
     * Expected in 0..1. Setting it to -1 hides the battery again.
     */
    public void setBatteryLevel(float level) {
        batteryLevel = level;
    }

    public float getBatteryLevel() {
        return batteryLevel;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getStatusText() {
        return statusText;
    }

    /**
     * Not range-checked. The next loadCurrentPage reads the list at this index.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }


    public void setBook(ReaderBook book) {
        this.readerContext.setBook(book);
    }

    public int getPageStartPos() {
        return pageStartPos;
    }

    public void setPageStartPos(int pos) {
        this.pageStartPos = pos;
    }

    public int getPageEndPos() {
        return pageEndPos;
    }


    /**
     * Returns null when no page is loaded.
     */
    public List<TextLine> getLines() {
        if (currentPage != null) {
            return currentPage.getLines();
        }
        return null;
    }

    /**
     * Read by locatePosition when it searches for the matching page.
     */
    public void setReadPosition(int readPosition) {
        this.readPosition = readPosition;
    }

    public void setChapterSource(String chapterSource) {
        this.chapterSource = chapterSource;
    }

    public void setTargetChapterCode(String targetChapterCode) {
        this.targetChapterCode = targetChapterCode;
    }


    public boolean isBigTitleHighlighted() {
        return isBigTitleHighlighted;
    }


}
