package com.telsario.reader.base;

import com.telsario.reader.layout.PageLayout;
import com.telsario.reader.layout.ChapterPaginator;
import com.telsario.reader.layout.TextLine;
import com.telsario.reader.layout2.BookDataProvider;
import com.telsario.reader.layout2.TextMeasurer;
import com.telsario.reader.model.Page;
import com.telsario.reader.model.ReadChapter;
import com.telsario.reader.model.TxtLine;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

// 将章节文本按页排版
public class PageLayouter implements ChapterPaginator {
    protected BookDataProvider source;

    public PageLayouter(BookDataProvider source) {
        this.source = source;
    }

    @Override
    public void paginate(String cid) {
        List<PageLayout> pageLayouts = source.getChapterCache().getPages(cid);
        if (pageLayouts != null && pageLayouts.size() > 0) {
            // 已有排版结果则直接复用
            return;
        }
        pageLayouts = new ArrayList<>();
        PageLayout tmpPage = new Page();
        ReadChapter chapter = getChapter(cid);
        tmpPage.setPageEndPosition(chapter != null ? chapter.getPosition() : 0);
        // 封面不排版，其余章节逐页排版直到章节末尾
        if (!ReadChapter.BOOKCOVERCODE.equals(cid)) {
            do {
                tmpPage = buildPage(cid, tmpPage.getPageEndPosition());
                if (tmpPage != null && tmpPage.getLines() != null && !tmpPage.getLines().isEmpty()) {
                    pageLayouts.add(tmpPage);
                }
            } while (tmpPage.getPageEndPosition() < chapter.getEndPosition());
        }
        source.getChapterCache().putPages(pageLayouts, cid);
    }

    public PageLayout buildPage(String cid, int start) {
        int end = start;
        //真实每一条对应的高度——并不包含padding项
        int lineHeight = source.getMetrics().getContentTextSize() + source.getMetrics().getLineSpacing();

        // 绘制区域高
        int canvasHeight = source.getMetrics().getScreenHeight() - source.getMetrics().getContentTop() - source.getMetrics().getVerticalPadding();
        //每一页的真实行数
        int lSize = canvasHeight / lineHeight;
        lSize = lSize == 0 ? canvasHeight / source.getMetrics().getContentTextSize() : lSize;

        TextLine txtLine = null;
        String block = null;

        List<TextLine> lines = new ArrayList<>();

        int bufferCount = 0;

        ReadChapter chapter = getChapter(cid);

        while (lines.size() < lSize && end < chapter.getEndPosition()) {

            // 按行读取
            byte[] lineByte = readBytes(source.getBookId(), end);
            boolean isStartLine = isLineStart(source.getBookId(), end);

            int lineStart = end;
            end += lineByte.length;

            try {
                block = new String(lineByte, source.getEncoding());
            } catch (Exception e) {

            }

            block = block.replaceAll("\r", " ");
            block = block.replaceAll("\n", " ");

            // 如果该文本没内容则继续
            if (block.replaceAll(" ", "").length() == 0 || block.length() == 0)
                continue;

            boolean startLine = true;

            // 把一个段落拆成多行
            while (block.replaceAll(" ", "").length() > 0) {

                txtLine = buildLine(block, lineStart, txtLine != null ? txtLine.getLastCharIndex() : -1,
                        isStartLine,
                        startLine
                );

                lines.add(txtLine);
                isStartLine = false;
                startLine = false;
                block = block.substring(txtLine.getPaintSize());

                if (lines.size() >= lSize) {
                    break;
                }
            }

            // 段落是否已全部排完
            boolean isEnd = block.replaceAll(" ", "").length() == 0;
            lines.get(lines.size() - 1).setParagraphEndLine(isEnd);

            // 未排完的部分退回，下一页从这里继续
            if (block.length() != 0)
                try {
                    end -= block.getBytes(source.getEncoding()).length;
                } catch (UnsupportedEncodingException e) {
                }
            // 段落结束时加上段间距，重新计算剩余可排行数
            bufferCount += isEnd ? source.getMetrics().getParagraphSpacing() : 0;
            int remainHeight = canvasHeight - bufferCount;
            lSize = remainHeight / lineHeight;
            lSize = remainHeight % lineHeight < source.getMetrics().getContentTextSize() ? lSize : lSize + 1;
        }

        PageLayout page = new Page();
        page.setLines(lines);
        page.setPageStartPosition(start);
        page.setPageEndPosition(end);
        return page;
    }

    public TextLine buildLine(String content, int position, int lastLineLastIndex, boolean isMultiLine, boolean isHead) {
        TextLine line = new TxtLine();
        //取出分割的画笔尺寸，段首行留出两个字的缩进
        int paintSize = isMultiLine ?
                TextMeasurer.countFittingChars(content, source.getMetrics().getContentWidth() - source.getMetrics().getContentTextSize() * 2, source.getPaints().getContentPaint()) :
                TextMeasurer.countFittingChars(content, source.getMetrics().getContentWidth(), source.getPaints().getContentPaint());

        // 分析分隔符
        // 如果断句了，则重新设置长度
        if (source.getPunctuation().getPunctuation() != null && source.getPunctuation().getPunctuation().size() > 0 && paintSize < content.length()) {
            char next = content.charAt(paintSize);
            char current = content.charAt(paintSize - 1);
            boolean breakCurrent = false;

            if (!Character.isSpaceChar(current) && current != '\u0000')
                for (String tmp : source.getPunctuation().getPunctuation()) {
                    if (!Character.isSpaceChar(current) && current != '\u0000')
                        if (String.valueOf(current).equals(tmp)) {
                            breakCurrent = true;
                            break;
                        }
                }
            // 符号断行
            boolean breakNext = false;
            if (!Character.isSpaceChar(next) && next != '\u0000')
                for (String tmp : source.getPunctuation().getPunctuation()) {
                    if (String.valueOf(next).equals(tmp)) {
                        paintSize -= 1;
                        breakNext = true;
                        break;
                    }
                }

            if (breakNext) {
                if (breakCurrent)
                    paintSize -= 1;
            }
        }
        line.setPaintSize(paintSize);

        String block = content.substring(0, paintSize);

        if (block.trim().length() == 0 || (block.replaceAll(" ", "").length() == 0)) {
            return line;
        }
        // 去掉开头的空白字符
        String lineStr = Pattern.compile("^\\s*").matcher(block)
                .replaceAll("");
        line.setLineStr(lineStr);
        line.setParagraphStartLine(isMultiLine);
        // 设置该行在文件中的字节位置
        int first = !isHead && lastLineLastIndex > 0 ? lastLineLastIndex + 1 : position;
        try {

            int end = first + block.getBytes(source.getEncoding()).length - 1;

            line.setFirstCharIndex(first);
            line.setLastCharIndex(end);

        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        return line;
    }

    // 读取从start开始到换行符（含）为止的一行字节
    public byte[] readBytes(String cid, int start) {
        int length = (int) source.getChapterCache().getOffset(cid);

        MappedByteBuffer mappedByteBuffer = source.getChapterCache().getBuffer(cid);

        int end = start;
        while (end < length) {
            byte next = mappedByteBuffer.get(end++);
            if (next == '\n') {
                break;
            }
        }
        byte[] newbuffer = new byte[end - start];

        for (int i = 0; i < newbuffer.length; i++) {
            newbuffer[i] = mappedByteBuffer.get(start + i);
        }
        return newbuffer;
    }

    //判断是否是段落第一行
    public boolean isLineStart(String cid, int position) {
        if (position == 0) {
            return true;
        }
        MappedByteBuffer ms = source.getChapterCache().getBuffer(cid);
        int psdPos = position - 1;
        return psdPos >= 0 && ms.get(psdPos) == '\n';
    }

    @Override
    public void mapChapterFile(String cid, String ct) {
        File contentFile = new File(cid);
        try {
            long len = contentFile.length();
            source.getChapterCache().putOffset(len, ct);
            // 获取MappedByteBuffer
            if (contentFile.exists()) {
                RandomAccessFile raf = new RandomAccessFile(contentFile, "r");
                try {
                    MappedByteBuffer DB;
                    DB = raf.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, len);
                    source.getChapterCache().putBuffer(DB, ct);
                } finally {
                    raf.close();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public ReadChapter getChapter(String cid) {
        return source.getChapterCache().getChapter(cid);
    }
}
