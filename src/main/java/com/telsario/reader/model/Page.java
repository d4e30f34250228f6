/*
 * Holds one laid-out page: an ordered list of text lines, plus start and end positions and a
 * full-page flag, all set from outside. Lines are either appended one at a time through addLine,
 * which creates the list on first use, or replaced all at once through setLines, which keeps the
 * given list itself.
 */
package com.telsario.reader.model;

import com.telsario.reader.layout.PageLayout;
import com.telsario.reader.layout.TextLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面
 */
public class Page implements PageLayout {
    private List<TextLine> lineList;
    private int pageStartPosition = 0;
    private int pageEndPosition = 0;
    private boolean isFullPage;

    /**
     * Returns null for any index outside 0 to getLineNum() - 1, and so for every index while no
     * lines exist.
     */
    public TextLine getLine(int line) {
        if (line >= 0 && line < this.getLineNum()) {
            return lineList.get(line);
        }
        return null;
    }

    public void addLine(TextLine line) {
        if (lineList == null) {
            this.lineList = new ArrayList<>();
        }
        lineList.add(line);
    }

    public void setLines(List<TextLine> lineList) {
        this.lineList = lineList;
    }

    public int getPageStartPosition() {
        return pageStartPosition;
    }

    public int getPageEndPosition() {
        return pageEndPosition;
    }

    public TextLine getFirstLine() {
        if (lineList == null || lineList.isEmpty()) return null;
        return lineList.get(0);
    }

    public TextLine getLastLine() {
        if (lineList == null || lineList.isEmpty()) return null;
        return lineList.get(lineList.size() - 1);
    }

    public List<TextLine> getLines() {
        return lineList;
    }

    /**
     * Counts a missing list as 0 lines, so getLine can be called before any line is added.
     */
    public int getLineNum() {
        if (lineList == null || lineList.isEmpty()) return 0;
        return lineList.size();
    }

    public boolean isFullPage() {
        return isFullPage;
    }

    public void setFullPage(boolean fullPage) {
        isFullPage = fullPage;
    }

    public void setPageStartPosition(int pageStartPosition) {
        this.pageStartPosition = pageStartPosition;
    }

    public void setPageEndPosition(int pageEndPosition) {
        this.pageEndPosition = pageEndPosition;
    }
}
