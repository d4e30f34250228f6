/*
 * Splits a chapter text file into pages of laid-out lines and caches them per chapter code.
 * paginate memory-maps the file, stores its length and buffer in the chapter cache, then calls
 * buildPage repeatedly, each time from the previous page's end position, until the whole length is
 * covered. buildPage reads one newline-terminated chunk at a time through readBytes and
 * isLineStart and wraps it with buildLine until the page's height is used up. Positions are byte
 * counts measured from the end of the mapped buffer, because readBytes walks it backwards. The
 * cover chapter gets an empty page list.
 */
package com.telsario.reader.layout2;

import android.text.TextUtils;

import com.telsario.reader.base.PageLayouter;
import com.telsario.reader.layout.PageLayout;
import com.telsario.reader.layout.TextLine;
import com.telsario.reader.model.Page;
import com.telsario.reader.model.ReadChapter;
import com.telsario.reader.model.TxtLine;
import com.telsario.reader.util.ChapterCache2;
import com.telsario.reader.util.DisplayUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

//页码生产器
public class TextPaginator extends PageLayouter {

    /**
     * Creates the paginator over the given book data source.
     */
    public TextPaginator(BookDataProvider source) {
        super(source);
    }

    /**
     * Returns without caching anything when the file does not exist. Already cached pages are
     * reused, but the offset and buffer are stored again first. Any exception is printed and
     * swallowed, which can leave a buffer cached without pages.
     */
    @Override
    public void paginate(String currentChapterCode) {

        ReadChapter readChapter = getChapter(currentChapterCode);
        String path = ChapterCache2.buildFilePath(source.getBookId(), currentChapterCode, readChapter.getIsRead());
        File file = new File(path);
        if (file != null) {
            try {

                if (!file.exists())
                    return;

                long bookLength = file.length();
                RandomAccessFile raf = new RandomAccessFile(file, "r");
                MappedByteBuffer buff;
                try {
                    buff = raf.getChannel()
                            .map(FileChannel.MapMode.READ_ONLY, 0, bookLength);
                } finally {
                    // Closing the file is fine here: a buffer returned by FileChannel.map stays
                    // valid after its channel is closed.
                    raf.close();
                }
                source.getChapterCache().putOffset(bookLength, currentChapterCode);
                source.getChapterCache().putBuffer(buff, currentChapterCode);
                List<PageLayout> layouts = source.getChapterCache().getPages(currentChapterCode);

                // 有可用的页
                if (layouts != null && layouts.size() > 0) {
                    return;
                }

                layouts = new ArrayList<PageLayout>();
                // The seed layout has end position 0, so the first buildPage starts at the chapter
                // start and includes the title.
                PageLayout layout = new Page();
                layout.setPageEndPosition(0);
                if (!ReadChapter.BOOKCOVERCODE.equals(currentChapterCode)) {//封面不分页
                    do {
                        // Pages with no lines are not kept. The loop ends only when a page's end
                        // position reaches bookLength, so it relies on buildPage advancing
                        // readPos.
                        layout = buildPage(currentChapterCode, layout.getPageEndPosition());
                        if (layout != null && layout.getLines() != null && !layout.getLines().isEmpty()) {
                            layouts.add(layout);//生成一页数据
                        }
                    } while (layout.getPageEndPosition() < bookLength);//直到整个章节拆分完成
                }
                source.getChapterCache().putPages(layouts, currentChapterCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null for an unknown chapter. Title lines come first, only when startPos is 0. Body
     * lines then fill the remaining height, and the page's end position is the byte offset where
     * the next page must start.
     */
    @Override
    public PageLayout buildPage(String currentChapterCode, int startPos) {

        ReadChapter readChapter = getChapter(currentChapterCode);
        if (readChapter == null)
            return null;

        String line = "";

        PageLayout layout = new Page();
        List<TextLine> tls = new ArrayList<TextLine>();
        TextLine tl = null;
        int bodyHeight = 0;

        int preLineHeight = source.getMetrics().getContentTextSize() + source.getMetrics().getLineSpacing();
        long bookLength = source.getChapterCache().getOffset(currentChapterCode);
        // 如果为首行 创建标题
        if (startPos == 0) {
            String title = readChapter.getChapterName();
            if (!TextUtils.isEmpty(title)) {
                // 标题区域最多行数
                int maxLineNums = source.getMetrics().getExtraHeight()
                        / (source.getMetrics().getBodyTextSize() + source.getMetrics().getLineSpacing());

                while (title.length() > 0) {
                    if (tls.size() < maxLineNums) {
                        tl = createTitleLine(title);
                        title = title.substring(tl.getPaintSize());
                        tls.add(tl);
                    } else {
                        // When the title needs more lines than allowed, the last kept line loses
                        // its final character and ends with "...".
                        if (!TextUtils.isEmpty(title)) {
                            String lineStr = tl.getLineStr();
                            lineStr = lineStr.substring(0, lineStr.length() - 1) + "...";
                            tl.setLineStr(lineStr);
                            tl.setParagraphEndLine(true);
                        }
                        break;
                    }
                }
            }
        }

        //标题行计算段后距
        if (!tls.isEmpty() && tls.size() > 0) {
            // Title block height. For example, 2 lines with body size 40 and spacing 10 take 100 -
            // 10 + topArea + bottomArea.
            bodyHeight = (source.getMetrics().getBodyTextSize() + source.getMetrics().getLineSpacing()) * tls.size()
                    - source.getMetrics().getLineSpacing() + source.getMetrics().getTopArea()
                    + source.getMetrics().getBottomArea();// 标题行高度
            tls.get(tls.size() - 1).setParagraphEndLine(true);// 最后一行为段落结尾行
        }
        int availableHeight = source.getMetrics().getScreenHeight()
                - (bodyHeight == 0 ? source.getMetrics().getContentTop() : bodyHeight)
                - source.getMetrics().getVerticalPadding();// 可用显示区域总高度
        // Unread chapters reserve bodyAreaHeight at the bottom for the purchase panel, so fewer
        // body lines fit.
        if (!readChapter.isRead()) {
            availableHeight = availableHeight - source.getMetrics().getBodyAreaHeight() - DisplayUtils.dpToPx(0);
        }

        // 可用行数
        int availableLines = availableHeight / preLineHeight;

        // 当前保存行数
        int currentLine = tls.size();// 标题行数

        // When not even one line plus spacing fits, it falls back to dividing by text size alone.
        // Title lines are added because the limit is compared with tls.size(), which already holds
        // them.
        availableLines = (availableLines == 0 ? availableHeight / source.getMetrics().getContentTextSize() : availableLines)
                + currentLine;

        int readPos = startPos;
        // Each pass consumes one newline-terminated chunk starting at readPos, or stops early once
        // the page is full.
        while (tls.size() < availableLines && readPos < bookLength) {

            byte[] tempBuffer = readBytes(currentChapterCode, readPos);
            boolean isLineStartPos = isLineStart(currentChapterCode, readPos);
            // 当前位置到下一行 还有多少个字节
            int nextLineNum = tempBuffer.length;
            int lineEndPos = readPos + nextLineNum;

            try {
                line = new String(tempBuffer, source.getEncoding());
            } catch (Exception e) {
            }

            // Newlines become spaces so that blank chunks can be detected and skipped below;
            // readPos still advances past them.
            line = line.replaceAll("\r", " ").replaceAll("\n", " ");// 排除换行符
            // 空行处理
            if (line.replaceAll(" ", "").length() == 0 || line.length() == 0) {
                readPos = lineEndPos;
                continue;
            }

            boolean isDefruiltWidth = true;
            while (line.replaceAll(" ", "").length() > 0) { // 测量行是否超出屏幕
                // Only the first piece of a chunk is laid out with the default width; later
                // wrapped pieces pass false. Each piece is given the previous line's last char
                // index.
                tl = buildLine(line, readPos, tl != null ? tl.getLastCharIndex() : -1,
                        isLineStartPos, isDefruiltWidth);
                isDefruiltWidth = false;

                tls.add(tl);
                line = line.substring(tl.getPaintSize());

                // 一页已满
                if (tls.size() >= availableLines) {
                    break;
                }
                isLineStartPos = false;
            }
            // 段落结尾处理
            tls.get(tls.size() - 1).setParagraphEndLine(
                    line.replaceAll(" ", "").length() == 0);

            // 未排完的部分留给下一页
            if (line.length() != 0) {
                try {
                    // Text that did not fit is pushed back. For example, a 300-byte chunk with 120
                    // bytes left over ends this page at readPos + 180, so the next page starts on
                    // the leftover text.
                    lineEndPos -= line.getBytes(source.getEncoding()).length;
                } catch (UnsupportedEncodingException e) {
                }
            }
            readPos = lineEndPos;

            // 重新计算可用高度
            availableHeight -= (line.replaceAll(" ", "").length() == 0 ? source
                    .getMetrics().getParagraphSpacing() : 0);
            // 重新计算可用行
            availableLines = availableHeight / preLineHeight + currentLine;
            // A leftover strip at least one text size tall buys one more line. For example, height
            // 1030 with 50 px lines gives 20 lines and 30 px over; with text size 28 that makes
            // 21.
            availableLines += (availableHeight % preLineHeight) >= source
                    .getMetrics().getContentTextSize() ? 1 : 0;
        }
        layout.setLines(tls);
        layout.setPageStartPosition(startPos);
        layout.setPageEndPosition(readPos);
        return layout;
    }

    /**
     * Builds one title line from as many characters as fit contentWidth with the body paint.
     * paintSize is set to that count so the caller can cut exactly that much off the title.
     */
    private TextLine createTitleLine(String title) {
        TextLine tl = new TxtLine();
        int wordCount = TextMeasurer.countFittingChars(title, source.getMetrics()
                .getContentWidth(), source.getPaints().getBodyPaint());

        tl.setLineStr(title.substring(0, wordCount));
        tl.setFirstCharIndex(0);
        tl.setLastCharIndex(0);
        tl.setBigTitle(true);
        tl.setParagraphEndLine(false);
        tl.setPaintSize(wordCount);
        return tl;
    }

    /**
     * Returns the bytes from startPos up to and including the next newline byte, walking the
     * buffer from its end towards index 0. For example, with length 10, startPos 0 and a newline
     * at index 7, it returns the bytes at indices 9, 8 and 7 in that order. With no newline it
     * returns everything left.
     */
    @Override
    public byte[] readBytes(String currentChapterCode, int startPos) {
        int i;
        // 从缓冲区末尾方向向前读取，直到遇到换行符（含换行符）
        int scrollPos = (int) source.getChapterCache().getOffset(currentChapterCode) - startPos - 1;
        for (i = scrollPos; i >= 0; i--) {
            byte b = source.getChapterCache().getBuffer(currentChapterCode).get(i);
            if (b == 10 || b == 13) {//遇到换行符
                i--;
                break;
            }
        }
        int len = scrollPos - i;
        byte[] readBytes = new byte[len];
        for (int j = 0; j < len; j++) {
            readBytes[j] = source.getChapterCache().getBuffer(currentChapterCode).get(scrollPos - j);
        }
        return readBytes;
    }

    @Override
    public boolean isLineStart(String currentChapterCode, int startPos) {
        int scrollPos_isLineStart = (int) source.getChapterCache().getOffset(currentChapterCode)
                - startPos - 1;
        //第一个位置可以设置换行
        if (scrollPos_isLineStart == (int) source.getChapterCache().getOffset(currentChapterCode) - 1) {
            return true;
        }
        // Guards the buffer index; it fails only when startPos is past the buffer length.
        if (scrollPos_isLineStart + 1 > 0) {
            byte nextPos = source.getChapterCache().getBuffer(currentChapterCode).get(scrollPos_isLineStart + 1);
            if (nextPos == 10 || nextPos == 13) {
                return true;
            }
        }
        return false;
    }
}
