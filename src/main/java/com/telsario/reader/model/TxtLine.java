/*
 * Describes one laid-out line of text: its start and end character indices, its text and drawn
 * width, and whether it starts or ends a paragraph or is a large title. Its height comes from the
 * shared ReadConfig font size and spacing and is cached in lineHeight by setLineHeight. That
 * method must run after the paragraph-end flag is set, and again whenever the configuration
 * changes.
 */
package com.telsario.reader.model;

import com.telsario.reader.layout.TextLine;
import com.telsario.reader.util.DisplayUtils;
import com.telsario.reader.util.ReadConfig;

/**
 * 文本行
 *
 */
public class TxtLine implements TextLine {
    private int lineStartPosition = 0;
    private int lineEndPosition = 0;
    private int lineHeight;
    private int paintSize;    // 文字行的占用宽度
    private String lineInfo;
    private boolean isParagraphEndLine = false;
    private boolean isParagraphStartLine = false;
    private boolean isBigTitle = false;

    @Override
    public int getLastCharIndex() {
        return lineEndPosition;
    }

    public int getFirstCharIndex() {
        return this.lineStartPosition;
    }

    public boolean isParagraphEndLine() {
        return isParagraphEndLine;
    }

    public void setParagraphEndLine(boolean paragraphEndLine) {
        isParagraphEndLine = paragraphEndLine;
    }

    @Override
    public boolean isParagraphStartLine() {
        return isParagraphStartLine;
    }

    public void setParagraphStartLine(boolean paragraphStartLine) {
        isParagraphStartLine = paragraphStartLine;
    }

    /**
     * 计算行高：字号加行距，段落末行再加段间距
     */
    public void setLineHeight() {
        // Example: a font that converts to 48 px with space 50 gives a 24 px line space, so a
        // normal line is 72 px and a paragraph's last line is 96 px.
        lineHeight = getFontSize() + getLineSpace();
        if (isParagraphEndLine) {
            lineHeight += getParagraphSpace();
        }
    }

    public void setLineStr(String lineInfo) {
        this.lineInfo = lineInfo;
    }

    public String getLineStr() {
        return lineInfo;
    }

    public int getLineHeight() {
        return lineHeight;
    }

    public int getFontSize() {
        return DisplayUtils.dpToPx(ReadConfig.getInstance().getFontSize());
    }

    public int getParagraphSpace() {
        return getLineSpace();
    }

    /**
     * Space is a percentage of the font size, and integer division drops any fraction, so 45 px at
     * 50 gives 22 rather than 22.5.
     */
    public int getLineSpace() {
        return getFontSize() * ReadConfig.getInstance()
                .getSpace() / 100;
    }

    public void setFirstCharIndex(int paragraphIndex) {
        this.lineStartPosition = paragraphIndex;
    }

    public void setLastCharIndex(int charIndex) {
        this.lineEndPosition = charIndex;
    }


    @Override
    public void setBigTitle(boolean bigTitle) {
        isBigTitle = bigTitle;
    }

    @Override
    public boolean isBigTitle() {
        return isBigTitle;
    }

    @Override
    public int getPaintSize() {
        return paintSize;
    }

    @Override
    public void setPaintSize(int paintSize) {
        this.paintSize = paintSize;
    }
}
