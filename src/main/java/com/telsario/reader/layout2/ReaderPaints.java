/*
 * Creates and configures the reader's Paint objects, bitmaps and two small footer rectangles from
 * LayoutMetrics sizes and ReadConfig settings. The constructor runs a fixed order: create the
 * paints with their fixed sizes, then set the typeface, the configurable text sizes, the colours,
 * the rectangles and the bitmaps. Each later step sets properties on paints that must already
 * exist. The public steps can be run again on their own when settings change. release recycles the
 * bitmaps and drops the rectangles.
 */
package com.telsario.reader.layout2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.telsario.reader.R;
import com.telsario.reader.ReaderApp;
import com.telsario.reader.util.ColorResUtils;
import com.telsario.reader.util.DisplayUtils;
import com.telsario.reader.util.ReadConfig;
import com.telsario.reader.util.ScreenSize;
import com.telsario.reader.storage.CachePaths;

public class ReaderPaints {

    private LayoutMetrics metrics;
    private Context context;
    private Paint contentPaint;
    private Paint titlePaint;
    private Paint bodyPaint;
    private Paint buttonStrokePaint;
    private Paint buttonFillPaint;

    private Paint buttonTextPaint;

    private Paint chargeTextPaint;

    private Paint statusPaint;

    private Bitmap scaledBackground;
    private Bitmap defaultBackground;
    private Bitmap icon;
    private Bitmap scaledIcon;

    private RectF readRect;
    private RectF chargeRect;
    private Paint chapterNamePaint;
    private Paint separatorPaint;
    /**
     * Raw stroke widths in pixels, applied as given to the separator and button outline paints.
     */
    private int separatorWidth = 2;
    private int strokeWidth = 2;
    private Paint dotPaint;
    private Paint iconPaint;
    private Paint progressPaint;
    private Paint boldPaint;
    private Paint feePaint;
    private Paint pageTextPaint;
    private Paint backgroundPaint;
    private Paint pageNumberPaint;
    private Bitmap rebateBackground;

    public ReaderPaints(LayoutMetrics metrics) {
        super();
        this.metrics = metrics;
        this.context = ReaderApp.instance;

        initPaints();
        loadTypeface();
        loadTextSizes();
        applyColors();
        layoutRects();
        loadBitmaps();
    }

    /**
     * Every paint is created with anti-aliasing. Sizes set here come from fixed metrics; the
     * content, body, bold and fee sizes are left to loadTextSizes so they can follow the font
     * setting. Button text and charge text share one size.
     */
    private void initPaints() {
        contentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bodyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pageNumberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        buttonStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        buttonFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        buttonTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        chargeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        statusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        chapterNamePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        separatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        feePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pageTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


        titlePaint.setTextSize(metrics.getTitleTextSize());
        buttonTextPaint.setTextSize(metrics.getButtonTextSize());
        chargeTextPaint.setTextSize(metrics.getButtonTextSize());
        statusPaint.setTextSize(metrics.getPageTextSize());


        chapterNamePaint.setTextSize(metrics.getChapterNameTextSize());
        progressPaint.setTextSize(metrics.getChapterNameTextSize());
        pageTextPaint.setTextSize(metrics.getPageTextSize());
        pageNumberPaint.setTextSize(metrics.getPageNumberTextSize());


        separatorPaint.setStyle(Paint.Style.STROKE);
        separatorPaint.setStrokeWidth(separatorWidth);

        dotPaint.setStyle(Paint.Style.FILL);


        boldPaint.setFakeBoldText(true);
        buttonStrokePaint.setStyle(Paint.Style.STROKE);
        buttonStrokePaint.setStrokeWidth(strokeWidth);
    }

    /**
     * Starts from the bundled asset font and switches to a file in CachePaths.typefaceDir only
     * when the configured name differs from it and that file exists; if the file is missing, the
     * setting is reset to null. The twelve text paints get the result, while the button stroke and
     * fill, separator, dot, icon and background paints keep the default typeface.
     */
    public void loadTypeface() {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Lora-Regular.ttf");
        String fontName = ReadConfig.getInstance().getTypeface();
        if (!"Lora-Regular.ttf".equals(fontName)) {
            if (DisplayUtils.fileExists(CachePaths.typefaceDir + fontName)) {
                typeface = Typeface.createFromFile(CachePaths.typefaceDir + fontName);
            } else {
                ReadConfig.getInstance().setTypeface(null);
            }
        }

        contentPaint.setTypeface(typeface);
        titlePaint.setTypeface(typeface);
        chapterNamePaint.setTypeface(typeface);
        bodyPaint.setTypeface(typeface);
        pageNumberPaint.setTypeface(typeface);
        buttonTextPaint.setTypeface(typeface);
        chargeTextPaint.setTypeface(typeface);
        statusPaint.setTypeface(typeface);
        progressPaint.setTypeface(typeface);
        boldPaint.setTypeface(typeface);
        feePaint.setTypeface(typeface);
        pageTextPaint.setTypeface(typeface);
    }

    /**
     * Only these four sizes are read again; the rest were fixed in initPaints. Call this after
     * LayoutMetrics.loadConfig so the content and body paints get the new font size.
     */
    public void loadTextSizes() {
        contentPaint.setTextSize(metrics.getContentTextSize());
        bodyPaint.setTextSize(metrics.getBodyTextSize());
        boldPaint.setTextSize(metrics.getBoldTextSize());
        feePaint.setTextSize(metrics.getFeeTextSize());
    }

    /**
     * Places the two footer rectangles from metrics. readRect moves right by 30 dp when the
     * battery percentage is shown. chargeRect sits directly to the right of readRect: it is
     * shadowWidth wide, starts shadowOffset below readRect's top and is shadowOffset tall. With
     * leftGap 51, markerSize 42, footerTop 1941, footerSize 27, shadowOffset 9 and shadowWidth 6,
     * readRect spans 51..93 by 1941..1968 and chargeRect spans 93..99 by 1950..1959. Because
     * footerTop is read only once, this must run again after the metrics change height.
     */
    public void layoutRects() {
        int readLeft;
        if (ReadConfig.getInstance().isBatteryShowPercent()) {
            readLeft = DisplayUtils.dipToPx(context, 30) + metrics.getLeftGap();
        } else {
            readLeft = metrics.getLeftGap();
        }


        readRect = new RectF(readLeft, metrics.getFooterTop(), readLeft + metrics.getMarkerSize(), metrics.getFooterTop() + metrics.getFooterSize());
        float chargeLeft = readLeft + readRect.width();
        float chargeTop = readRect.top + metrics.getShadowOffset();
        float chargeRight = chargeLeft + metrics.getShadowWidth();
        float chargeBottom = chargeTop + metrics.getShadowOffset();
        chargeRect = new RectF(chargeLeft, chargeTop, chargeRight, chargeBottom);
    }

    /**
     * Night mode forces the colour set to dark and a darker gray for the status paint. An empty
     * set name uses the fixed colours below; any other name looks up colour resources through
     * ColorResUtils.getColorResId from a prefix plus the name, such as main_content_color_dark.
     * The primary colour goes to the content, body, page number, bold, fee and page text paints.
     * The secondary colour goes to the title, chapter name, progress, separator, dot and icon
     * paints. The dotAlpha colour goes to the three button paints, and single colours go to charge
     * text, status and background.
     */
    public void applyColors() {
        int primaryColor;
        int secondaryColor;
        int dotAlpha;
        int highlightColor;
        int readBgColor;
        String contentColor = ReadConfig.getInstance().getContentColor();

        int grayColor = Color.parseColor("#808080");
        boolean nightMode = ReadConfig.getInstance().isNightMode();
        if (nightMode) {
            contentColor = "dark";
            grayColor = Color.parseColor("#4c4c4c");
        }

        if (TextUtils.isEmpty(contentColor)) {
            primaryColor = Color.parseColor("#472E1E");
            secondaryColor = Color.parseColor("#776154");
            dotAlpha = Color.parseColor("#D1B070");
            highlightColor = Color.parseColor("#ffffff");
            readBgColor = Color.parseColor("#f06a6a");
        } else {
            primaryColor = ReaderApp.instance.getResources().getColor(ColorResUtils.getColorResId("main_content_color_" + contentColor));
            secondaryColor = context.getResources().getColor(ColorResUtils.getColorResId("main_title_color_" + contentColor));
            dotAlpha = context.getResources().getColor(ColorResUtils.getColorResId("main_button_color_" + contentColor));
            highlightColor = context.getResources().getColor(ColorResUtils.getColorResId("main_charge_color_" + contentColor));
            readBgColor = context.getResources().getColor(ColorResUtils.getColorResId("main_readbg_color_" + contentColor));

        }

        contentPaint.setColor(primaryColor);
        bodyPaint.setColor(primaryColor);
        pageNumberPaint.setColor(primaryColor);
        titlePaint.setColor(secondaryColor);
        buttonStrokePaint.setColor(dotAlpha);
        buttonFillPaint.setColor(dotAlpha);
        chargeTextPaint.setColor(highlightColor);
        chapterNamePaint.setColor(secondaryColor);
        progressPaint.setColor(secondaryColor);
        statusPaint.setColor(grayColor);
        buttonTextPaint.setColor(dotAlpha);
        separatorPaint.setColor(secondaryColor);
        dotPaint.setColor(secondaryColor);
        iconPaint.setColor(secondaryColor);
        boldPaint.setColor(primaryColor);
        feePaint.setColor(primaryColor);
        pageTextPaint.setColor(primaryColor);
        backgroundPaint.setColor(readBgColor);
    }

    /**
     * The default background is chosen by DisplayUtils.isReverseDirection() and stretched to the
     * full ScreenSize. The unscaled bitmaps stay in fields, and release recycles them too. The
     * icon is scaled to screen width with its height in proportion, multiplying before dividing,
     * so a 200 x 100 icon on a 1080 px screen becomes 1080 x 540.
     */
    public void loadBitmaps() {
        defaultBackground = BitmapFactory.decodeResource(context.getResources(), DisplayUtils.isReverseDirection() ? R.drawable.read_default_bg_h : R.drawable.read_default_bg);
        scaledBackground = Bitmap.createScaledBitmap(defaultBackground, ScreenSize.width, ScreenSize.height, true);
        icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_read);
        int iconWidth = ScreenSize.width;
        int scaledIconHeight = icon.getHeight() * iconWidth / icon.getWidth();
        scaledIcon = DisplayUtils.scaleBitmap(icon, iconWidth, scaledIconHeight);

        String contentColor = ReadConfig.getInstance().getContentColor();

        if (ReadConfig.getInstance().isNightMode()){
            contentColor = "dark";
        }

        // Outside night mode, any colour set other than dark, including null, uses the light
        // rebate image.
        if (!"dark".equals(contentColor)) {
            rebateBackground = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_read_rebate_bg);
        } else {
            rebateBackground = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_read_rebate_dark);
        }

    }
    public Paint getTitlePaint() {
        return titlePaint;
    }

    public Paint getBodyPaint() {
        return bodyPaint;
    }
    public Paint getButtonStrokePaint() {
        return buttonStrokePaint;
    }

    public Paint getContentPaint() {
        return contentPaint;
    }
    public Paint getButtonTextPaint() {
        return buttonTextPaint;
    }

    public Paint getStatusPaint() {
        return statusPaint;
    }

    public Paint getChapterNamePaint() {
        return chapterNamePaint;
    }

    public Paint getSeparatorPaint() {
        return separatorPaint;
    }

    public Paint getDotPaint() {
        return dotPaint;
    }

    public Paint getIconPaint() {
        return iconPaint;
    }



    public Paint getProgressPaint() {
        return progressPaint;
    }

    public Paint getBoldPaint() {
        return boldPaint;
    }


    public Paint getFeePaint() {
        return feePaint;
    }

    public Paint getPageTextPaint() {
        return pageTextPaint;
    }

    public Paint getBackgroundPaint() {
        return backgroundPaint;
    }
    public Paint getPageNumberPaint() {
        return pageNumberPaint;
    }

    public Bitmap getScaledBackground() {
        return scaledBackground;
    }

    public Bitmap getScaledIcon() {
        return scaledIcon;
    }

    public RectF getReadRect() {
        return readRect;
    }

    public RectF getChargeRect() {
        return chargeRect;
    }

    public void release(){
        // 清理画笔
        releasePaint(separatorPaint);
        releasePaint(chapterNamePaint);
        releasePaint(buttonStrokePaint);
        releasePaint(contentPaint);
        releasePaint(progressPaint);
        releasePaint(titlePaint);
        releasePaint(statusPaint);
        releasePaint(buttonFillPaint);
        releasePaint(iconPaint);
        releasePaint(dotPaint);
        releasePaint(bodyPaint);
        releasePaint(pageNumberPaint);
        releasePaint(boldPaint);
        releasePaint(buttonTextPaint);
        releasePaint(pageTextPaint);
        releasePaint(backgroundPaint);
        releasePaint(chargeTextPaint);
        releasePaint(feePaint);


        // The rectangles are dropped, so getReadRect and getChargeRect return null until
        // layoutRects builds new ones.
        if (chargeRect != null){
            chargeRect = null;
        }
        if (readRect != null){
            readRect = null;
        }

        // 回收位图资源
        DisplayUtils.recycleBitmap(scaledIcon);
        DisplayUtils.recycleBitmap(icon);
        DisplayUtils.recycleBitmap(scaledBackground);
        DisplayUtils.recycleBitmap(defaultBackground);
        DisplayUtils.recycleBitmap(rebateBackground);

    }


    private void releasePaint(Paint paint){

    }
    

}
