/*
 * Computes the pixel sizes and positions used to lay out and draw reader pages from the screen
 * size, fixed density-scaled constants and the user's font size and spacing settings. The
 * constructor runs initMetrics first, which sets every fixed size and the first derived areas. It
 * then runs loadConfig for the text sizes taken from ReadConfig. refresh and setBottomHeight later
 * recompute only the width- and height-dependent values and reuse the paddings and areas from
 * initMetrics. The values are plain ints, so anything that copied them, such as the paints, keeps
 * the old numbers until it reads them again.
 */
package com.telsario.reader.layout2;

import android.content.Context;

import com.telsario.reader.R;
import com.telsario.reader.ReaderApp;
import com.telsario.reader.util.DisplayUtils;
import com.telsario.reader.util.ReadConfig;
import com.telsario.reader.util.ScreenSize;

public class LayoutMetrics {
    private Context context;

    private int screenWidth;
    private int screenHeight;
    private int contentHeight;
    private int contentWidth;
    private int lineSpacing;
    private int titleTextSize;
    private int chapterNameTextSize;
    private int contentTextSize;

    private int leftGap;
    private int rightGap;
    private int markerSize;
    private int footerSize;
    private int shadowWidth;
    private int shadowOffset;
    private int footerTop;
    private int pageTextSize;
    private int gapSmall;
    private int buttonTextSize;
    private int pageNumberTextSize;
    private int paragraphSpacing;
    private int sidePadding;
    private int topSpacing;
    private int verticalPadding;
    private int topArea;
    private int bottomArea;
    private int bodyTextSize;
    private int contentTop;

    private int extraHeight;
    private int bodyAreaHeight;
    private int sheetWidth;
    private int buttonHeight;
    private int maxLines = 5;
    private float lineSpaceRatio = 4f;
    private int boldTextSize;
    private int feeTextSize;
    private int topInset;
    private int titleGap;
    private int progressTop;

    public LayoutMetrics() {
        super();
        context = ReaderApp.instance;
        initMetrics();
        loadConfig();
    }

    /**
     * Screen height is reduced by a bottom-height dimension resource when the ReaderApp device
     * flag is set. Order matters below: topSpacing and verticalPadding must be set before
     * contentTop, bodyAreaHeight and footerTop use them.
     */
    private void initMetrics() {
        screenWidth = ScreenSize.width;
        if (ReaderApp.isVivo) {
            int bottomHeight = context.getResources().getDimensionPixelOffset(R.dimen.vivo_bottom_height);
            screenHeight = ScreenSize.height - bottomHeight;
        } else {
            screenHeight = ScreenSize.height;
        }
        titleTextSize = DisplayUtils.dpToPx(11);
        chapterNameTextSize = DisplayUtils.dpToPx(11);
        gapSmall = DisplayUtils.dpToPx(10);
        buttonTextSize = DisplayUtils.dpToPx(16);
        pageNumberTextSize = DisplayUtils.dpToPx(24);
        pageTextSize = DisplayUtils.dpToPx(15);
        boldTextSize = DisplayUtils.dpToPx(22);
        feeTextSize = DisplayUtils.dpToPx(15);
        sidePadding = DisplayUtils.dpToPx(15);
        titleGap = DisplayUtils.dpToPx(15);
        leftGap = DisplayUtils.dpToPx(17);
        rightGap = DisplayUtils.dpToPx(16);
        topInset = DisplayUtils.dpToPx(0);
        markerSize = DisplayUtils.dpToPx(14);
        footerSize = DisplayUtils.dpToPx(9);
        shadowWidth = DisplayUtils.dpToPx(2);
        shadowOffset = DisplayUtils.dpToPx(3);
        topArea = DisplayUtils.dpToPx(70);
        bottomArea = DisplayUtils.dpToPx(40);
        // extraHeight is twice the 24 dp size plus 60% of twice the 18 dp size, with the integer
        // division done last. If those sizes give 72 and 54 px, the result is 144 + 6480/100 = 144
        // + 64 = 208.
        int safeArea = DisplayUtils.dpToPx(24) * 2 + DisplayUtils.dpToPx(18) * 2 * 60 / 100;
        extraHeight = safeArea;

        topSpacing = sidePadding * 2 + titleTextSize;

        verticalPadding = sidePadding * 2;
        int bodyOffset = DisplayUtils.isReverseDirection() ? 100 : 40;
        // bodyAreaHeight is a percentage of the height left after extraHeight, topArea, bottomArea
        // and verticalPadding. On a 2000 px screen with 208 + 210 + 120 + 90 = 628 taken, 1372
        // remains, which gives 40 * 1372 / 100 = 548, or the full 1372 when
        // DisplayUtils.isReverseDirection() is true.
        bodyAreaHeight = bodyOffset * (screenHeight - (extraHeight + topArea + bottomArea + verticalPadding)) / 100;
        contentTop = topInset + topSpacing;
        contentHeight = screenHeight - contentTop - verticalPadding;
        contentWidth = screenWidth - leftGap - rightGap;
        // footerTop centres the footer inside the bottom padding band: 2000 - 90 + (90 - 27) / 2 =
        // 1910 + 31 = 1941.
        footerTop = screenHeight - verticalPadding + (verticalPadding - footerSize) / 2;
        sheetWidth = DisplayUtils.dpToPx(265);
        buttonHeight = DisplayUtils.dpToPx(42);
        progressTop = screenHeight * 25 / 100;
    }
    /**
     * Recomputes only the screen-size-dependent values after ScreenSize changes; the fixed sizes
     * and contentTop keep their initMetrics values. The non-reverse percentage here is 60, so the
     * 1372 px example gives 60 * 1372 / 100 = 823.
     */
    public void refresh() {
        screenWidth = ScreenSize.width;
        if (ReaderApp.isVivo) {
            int vivoBottomHeight = context.getResources().getDimensionPixelOffset(R.dimen.vivo_bottom_height);
            screenHeight = ScreenSize.height - vivoBottomHeight;

        } else {
            screenHeight = ScreenSize.height;
        }
        contentHeight = screenHeight - contentTop - verticalPadding;
        contentWidth = screenWidth - leftGap - rightGap;
        int visibleHeightPercentage = DisplayUtils.isReverseDirection() ? 100 : 60;
        bodyAreaHeight = visibleHeightPercentage * (screenHeight - (extraHeight + topArea + bottomArea + verticalPadding)) / 100;
        footerTop = screenHeight - verticalPadding + (verticalPadding - footerSize) / 2;
        footerTop = screenHeight - verticalPadding + (verticalPadding - footerSize) / 2;
        progressTop = screenHeight * 25 / 100;
    }
    /**
     * Converts the configured font size with DisplayUtils.dpToPx. Line spacing is that size times
     * the configured space over 100, truncated, so 54 px at 50 gives 27, and paragraph spacing
     * copies it. Paints copy these sizes, so ReaderPaints.loadTextSizes must run again to pick up
     * a change.
     */
    public void loadConfig() {
        contentTextSize = DisplayUtils.dpToPx(ReadConfig.getInstance().getFontSize());
        bodyTextSize = contentTextSize + DisplayUtils.dpToPx(6);
        lineSpacing = contentTextSize * ReadConfig.getInstance().getSpace() / 100;
        paragraphSpacing = lineSpacing;
    }


    /**
     * Replaces screenHeight with the given value rather than subtracting it, and recomputes
     * content height, footer top and progress top from it. contentWidth and bodyAreaHeight are
     * left unchanged.
     */
    public void setBottomHeight(int bottomHeight) {
        screenHeight = bottomHeight;
        contentHeight = screenHeight - contentTop - verticalPadding;
        footerTop = screenHeight - verticalPadding + (verticalPadding - footerSize) / 2;
        progressTop = screenHeight * 25 / 100;
    }

    public int getContentWidth() {
        return contentWidth;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public int getParagraphSpacing() {
        return paragraphSpacing;
    }

    public int getBoldTextSize() {
        return boldTextSize;
    }

    public int getFeeTextSize() {
        return feeTextSize;
    }

    public int getContentTextSize() {
        return contentTextSize;
    }

    public int getTitleTextSize() {
        return titleTextSize;
    }

    public int getChapterNameTextSize() {
        return chapterNameTextSize;
    }

    public int getSidePadding() {
        return sidePadding;
    }

    public int getTopSpacing() {
        return topSpacing;
    }

    public int getVerticalPadding() {
        return verticalPadding;
    }

    public int getTopArea() {
        return topArea;
    }

    public int getBottomArea() {
        return bottomArea;
    }

    public int getBodyTextSize() {
        return bodyTextSize;
    }

    public int getContentTop() {
        return contentTop;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getButtonTextSize() {
        return buttonTextSize;
    }

    public int getPageNumberTextSize() {
        return pageNumberTextSize;
    }

    public int getLeftGap() {
        return leftGap;
    }

    public int getRightGap() {
        return rightGap;
    }


    public int getMarkerSize() {
        return markerSize;
    }

    public int getFooterSize() {
        return footerSize;
    }

    public int getShadowWidth() {
        return shadowWidth;
    }

    public int getShadowOffset() {
        return shadowOffset;
    }

    public int getFooterTop() {
        return footerTop;
    }


    public int getPageTextSize() {
        return pageTextSize;
    }

    public int getBodyAreaHeight() {
        return bodyAreaHeight;
    }

    public int getSheetWidth() {
        return sheetWidth;
    }

    public int getButtonHeight() {
        return buttonHeight;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public float getLineSpaceRatio() {
        return lineSpaceRatio;
    }

    public int getExtraHeight() {
        return extraHeight;
    }

    public int getProgressTop() {
        return progressTop;
    }
}
