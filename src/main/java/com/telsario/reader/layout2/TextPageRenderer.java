/*
 * Draws a reading page onto an Android Canvas from the chapter data held in readerContext's
 * chapter cache, and steps between pages and chapters. drawPage picks the cover, the
 * removed-chapter notice or the text layout, then adds the paid-chapter panel, the retry button,
 * the page number and the status elements. Every draw rebuilds hitRegions, the map of tappable
 * rectangles that callers read through getHitRegions. nextPage and prevPage either move pageIndex
 * inside the chapter or swap the chapter codes and reload, clearing stale hit regions. The fee
 * panel shows accountBalance, which must be set from outside through setAccountBalance before the
 * page is drawn.
 */
package com.telsario.reader.layout2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.telsario.reader.layout.PageLayout;
import com.telsario.reader.layout.TextLine;
import com.telsario.reader.model.ReadChapter;
import com.telsario.reader.model.ReaderBook;
import com.telsario.reader.util.DisplayUtils;
import com.telsario.reader.util.ReadConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextPageRenderer extends com.telsario.reader.base.PageRenderer {
	/**
	 * Balance text put into the fee panel as is; it stays null until setAccountBalance is called.
	 */
	private String accountBalance;
	/**
	 * Tappable areas of the last drawn page, keyed "nodata" (retry button) or "charge" (purchase
	 * button). Each value is "left&right&top&bottom" in pixels, so callers split on '&' to
	 * hit-test.
	 */
	private Map<String,String> hitRegions = new HashMap<String, String>();
	public TextPageRenderer(BookDataProvider source) {
		super(source);
	}

	/**
	 * Asks pageLoader to map the chapter file, then reads the byte length and mapped buffer back
	 * from the chapter cache for currentChapterCode. A zero-length chapter resets readPosition so
	 * it cannot point past an empty buffer.
	 */
	@Override
	public void loadBookData(String nextChapterCode) {
		pageLoader.mapChapterFile(nextChapterCode, currentChapterCode);
		bookLength = readerContext.getChapterCache().getOffset(currentChapterCode);
		bookBuffer = readerContext.getChapterCache().getBuffer(currentChapterCode);

		// 防空
		if (bookLength == 0) {
			readPosition = 0;
		}
	}

	/**
	 * The label defaults to chapterSource. When page progress is switched on, it becomes
	 * "index/total", e.g. pageIndex 2 of 10 cached pages gives "3/10", or empty when no pages are
	 * cached. An empty label draws nothing.
	 */
	@Override
	protected void drawPageNumber(Canvas canvas) {
		pageProgress = chapterSource;
		if (ReadConfig.getInstance().isProgressShowPage()) {
			if (readerContext.getChapterCache().getPages(currentChapterCode) == null
					|| readerContext.getChapterCache().getPages(currentChapterCode).isEmpty()) {
				pageProgress = "";
			} else {
				pageProgress = (pageIndex + 1) + "/"
						+ readerContext.getChapterCache().getPages(currentChapterCode).size();
			}
		}
		if (!TextUtils.isEmpty(pageProgress)) {
			// Right-aligns the label: its measured width is taken from the screen width minus the
			// right gap.
			int showX = (int) (readerContext.getMetrics().getScreenWidth()
					- readerContext.getMetrics().getRightGap() - readerContext.getPaints().getPageNumberPaint().measureText(
					pageProgress));
			Rect bounds = new Rect();
			readerContext.getPaints().getPageNumberPaint().getTextBounds(pageProgress,
					0, pageProgress.length(), bounds);
			FontMetricsInt fontMetrics = readerContext.getPaints().getPageNumberPaint()
					.getFontMetricsInt();
			// Centres the text vertically in the bottom padding band. With padding 40, top -30 and
			// bottom 8: (40 - 8 - 30) / 2 + 30 = 31 px below the band's top edge.
			int baseline = (readerContext.getMetrics().getVerticalPadding()
					- fontMetrics.bottom + fontMetrics.top)
					/ 2 - fontMetrics.top;
			canvas.drawText(
					pageProgress,
					showX,
					readerContext.getMetrics().getScreenHeight()
							- readerContext.getMetrics().getVerticalPadding() + baseline,
					readerContext.getPaints().getPageNumberPaint());
		}
	}

	/**
	 * The cover page and the removed-chapter notice return early, so they get no page number and
	 * register no hit regions. A null chapter gets only the background.
	 */
	@Override
	public void drawPage(Canvas canvas, PageLayout layout) {
		ReadChapter readChapter = getChapter(currentChapterCode);
		// Cleared first so that taps cannot land on buttons from the previous page that this draw
		// does not redraw.
		hitRegions.clear();
		drawBackground(canvas);

		// 绘制首页
		if (ReadChapter.BOOKCOVERCODE.equals(currentChapterCode)) {
			drawCoverPage(canvas);
			return;
		} else if (readChapter == null) {
			return;
		} else if (readChapter.isUndercarriage()) {

			// 背景图
			drawBitmapBackground(canvas);
			// 本章已下架
			drawUndercarriage(canvas);
			// 进度条
			drawBattery(canvas);
			// 电池 百分比
			drawStatusBar(canvas);

			return;
		}
		// 绘制置顶坐标
		int baseline = readerContext.getMetrics().getContentTop();

		if (pageIndex == 0) {
			if (layout != null && layout.getLineNum() > 0
					&& layout.getFirstLine().isBigTitle()) {
				baseline = readerContext.getMetrics().getTopArea();
			}
			// 背景图
			drawBitmapBackground(canvas);
		}

		// 章节标题
		drawChapterName(canvas);

		// 是否没有绘制正文行
		boolean flag = true;

		if (layout != null && layout.getLineNum() > 0) {
			float[] wds = new float[1];
			List<TextLine> tls = layout.getLines();

			String currentString;
			TextLine tl;
			float textStartX;
			int nextLineNum = 0;
			int nextLinesize = 0;
			float reduceWidth = 0;
			int keepLineNum = 0;

			for (int i = 0; i < tls.size(); i++) {

				tl = tls.get(i);// 行字符串buffer
				currentString = tl.getLineStr();

				if (tl.isBigTitle()) {
					// Title lines advance the baseline through drawTitleLine and skip the indent
					// and paragraph handling below.
					baseline = drawTitleLine(tl, baseline, canvas);// 打印标题行章节名
					continue;
				} else {
					textStartX = readerContext.getMetrics().getLeftGap();
					if (tl.isParagraphStartLine()) {
						// A paragraph's first line is indented by two characters of body text size
						// plus 0.2 dp.
						textStartX += readerContext.getMetrics().getContentTextSize() * 2
								+ 2 * DisplayUtils.dpToPx(0.1F);// 变换字体后的段首缩进
					}
					if (!tl.isParagraphEndLine()) {
						// keepLineNum holds the length of the last non-final paragraph line; on a
						// paragraph's last line it keeps the earlier value when passed to
						// drawParagraphLine.
						keepLineNum = currentString.length();
					}
					baseline = drawParagraphLine(canvas, null, tls,
							currentString, null, null,
							tl.isParagraphEndLine(), keepLineNum, nextLineNum,
							nextLinesize, baseline, i, reduceWidth,
							textStartX, wds);
					flag = false;
				}
			}

			// 付费信息
			if (!isCurrentRead()) {
				drawFeeInfo(canvas);
			}
		}

		// 付费信息
		if (!isCurrentRead()) {
			drawFeeInfo(canvas);
		}

		// 重试
		if (flag && isCurrentRead()) {
			drawLoadFailed(canvas, baseline);
		}

		// 绘制页码
		drawPageNumber(canvas);

		// 进度条
		drawBattery(canvas);

		// 电池 百分比
		drawStatusBar(canvas);
	}

	/**
	 * Draws the chapter name centred on one line at a fixed 200 dp baseline. It returns that
	 * baseline even when no name is drawn, so the fee panel below keeps its place.
	 */
	public int drawChapterTitle(Canvas canvas) {
		ReadChapter readChapter = getChapter(currentChapterCode);
		// 章节信息
		String chapterName = (readChapter == null) ? "" : readChapter
				.getChapterName();
		// 标题基线
		int baseline = DisplayUtils.dpToPx(200);
		if (!TextUtils.isEmpty(chapterName)) {
			// 标题默认1行 超过隐藏部分
			int maxsize = readerContext.getPaints().getBodyPaint().breakText(
					chapterName, true, readerContext.getMetrics().getContentWidth(),
					null);

			// A name too wide for contentWidth keeps maxsize - 1 characters plus an ellipsis. For
			// example, a 30-character name with maxsize 20 becomes 19 characters and "…".
			if (chapterName.length() > maxsize) {
				chapterName = chapterName.substring(0, maxsize - 1)
						+ "…";
			}

			int singleLineWidth = (int) readerContext.getPaints().getBodyPaint().measureText(
					chapterName);
			int x = (readerContext.getMetrics().getScreenWidth() - singleLineWidth) / 2;
			canvas.drawText(decodeText(chapterName), x, baseline,
					readerContext.getPaints().getBodyPaint());
		}
		return baseline;
	}

	/**
	 * Draws and registers the retry button only while DisplayUtils reports no network. Its
	 * rectangle is sheetWidth wide, centred horizontally, and spans baseline to baseline +
	 * buttonHeight.
	 */
	public void drawLoadFailed(Canvas canvas, int baseline) {
		if (!DisplayUtils.isNetworkAvailable()) {
			int left = (readerContext.getMetrics().getScreenWidth()
					- readerContext.getMetrics().getSheetWidth()) / 2;
			int right = left
					+ readerContext.getMetrics().getSheetWidth();
			int bottom = baseline
					+ readerContext.getMetrics().getButtonHeight();
			
			final String content0 = "加载失败，点击重试";
			int showX = (readerContext.getMetrics().getScreenWidth() - (int) readerContext
					.getPaints().getButtonTextPaint().measureText(content0)) / 2;
			hitRegions.put("nodata", left+"&"+right+"&"+baseline+"&"+bottom);
			Rect rect = new Rect(left, baseline, right, bottom);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStyle(Style.FILL);
			// The fill is transparent, so only the label is visible; the rectangle itself serves
			// as the tap area stored under "nodata".
			int c = Color.TRANSPARENT;
			paint.setColor(c);
			canvas.drawRect(rect, paint);

			Rect bounds = new Rect();
			readerContext.getPaints().getButtonTextPaint().getTextBounds(content0, 0,
					content0.length(), bounds);
			FontMetricsInt fontMetrics = readerContext.getPaints().getButtonTextPaint()
					.getFontMetricsInt();
			// Vertical offset that centres the label inside the button height, computed the same
			// way as the page number baseline.
			int height_1 = (readerContext.getMetrics().getButtonHeight()
					- fontMetrics.bottom + fontMetrics.top)
					/ 2 - fontMetrics.top;
			canvas.drawText(decodeText(content0), showX, baseline
					+ height_1, readerContext.getPaints().getButtonTextPaint());
		}
	}

	/**
	 * Draws the removed-chapter notice centred horizontally with its baseline 200 dp from the top.
	 */
	public void drawUndercarriage(Canvas canvas) {
		// 本章已下架
		Rect bounds = new Rect();
		readerContext.getPaints().getButtonTextPaint().getTextBounds("很抱歉，当前章节已下架！", 0,
				"很抱歉，当前章节已下架！".length(), bounds);
		int singleLineWidth = (int) readerContext.getPaints().getButtonTextPaint().measureText(
				"很抱歉，当前章节已下架！");
		int x = (readerContext.getMetrics().getScreenWidth() - singleLineWidth) / 2;
		int y = DisplayUtils.dipToPx(context, 200);
		canvas.drawText(decodeText("很抱歉，当前章节已下架！"), x, y, readerContext
				.getPaints().getButtonTextPaint());
	}

	/**
	 * Needs a book with a non-empty fee type. Below the chapter title it stacks the price line (60
	 * dp lower) and the balance line (another 30 dp). The purchase button is anchored
	 * bodyAreaHeight above the screen bottom, the band that TextPaginator keeps free on unread
	 * pages.
	 */
	private void drawFeeInfo(Canvas canvas) {
		if (readerContext.getBook() == null || TextUtils.isEmpty(readerContext.getBook().getFeeType())) {
			return;
		}

		// 标题
		int titleBaseline = drawChapterTitle(canvas);

		ReadChapter readChapter = getChapter(currentChapterCode);

		int feeBaseY = titleBaseline + DisplayUtils.dpToPx(60);
		String content_fee = "本章价格：" + (readChapter != null ? readChapter.getFee() : 0) + "米粒";
		String contentpurchase = "购买本章";
		// Fee type "novel" switches the price and button text from this chapter's fee to the whole
		// book's total fee.
		if ("novel".equals(readerContext.getBook().getFeeType())) {
			content_fee = "全本价格：" + readerContext.getBook().getTotalFee() + "米粒";
			contentpurchase = "购买全本";
		}
		// 账户余额
		String content_fee_rate = "账户余额：" + accountBalance + "米粒";
		
		Rect bounds = new Rect();
		readerContext.getPaints().getFeePaint().getTextBounds(content_fee, 0,
				content_fee.length(), bounds);
		int showX = (int) readerContext.getPaints().getFeePaint().measureText(content_fee);
		int x = (readerContext.getMetrics().getScreenWidth() - showX) / 2;
		canvas.drawText(decodeText(content_fee), x, feeBaseY,
				readerContext.getPaints().getFeePaint());
		// 渲染段后距
		feeBaseY = feeBaseY + DisplayUtils.dpToPx(30);
		Rect bounds2 = new Rect();
		readerContext.getPaints().getFeePaint().getTextBounds(content_fee_rate, 0,
				content_fee_rate.length(), bounds2);
		int showX2 = (int) readerContext.getPaints().getFeePaint().measureText(content_fee_rate);
		int x2 = (readerContext.getMetrics().getScreenWidth() - showX2) / 2;
		canvas.drawText(decodeText(content_fee_rate), x2, feeBaseY,
				readerContext.getPaints().getFeePaint());

		Rect bounds3 = new Rect();
		readerContext.getPaints().getButtonTextPaint().getTextBounds(contentpurchase, 0,
				contentpurchase.length(), bounds3);
		int showX3 = (int) readerContext.getPaints().getButtonTextPaint().measureText(contentpurchase);
		int x3 = (readerContext.getMetrics().getScreenWidth() - showX3) / 2;
		Rect bounds4 = new Rect();
		readerContext.getPaints().getButtonTextPaint().getTextBounds(contentpurchase, 0,
				contentpurchase.length(), bounds4);
		FontMetricsInt fontMetrics2 = readerContext.getPaints().getButtonTextPaint()
				.getFontMetricsInt();
		// Same centring as the retry button, plus 2 px lower.
		int height_2 = (readerContext.getMetrics().getButtonHeight()
				- fontMetrics2.bottom + fontMetrics2.top)
				/ 2 - fontMetrics2.top + 2;
		int left_1 = (readerContext.getMetrics().getScreenWidth() - readerContext
				.getMetrics().getSheetWidth()) / 2;
		int right_1 = left_1 + readerContext.getMetrics().getSheetWidth();

		int bottom_1 = readerContext.getMetrics().getScreenHeight() - readerContext
				.getMetrics().getBodyAreaHeight();
		RectF rectF = new RectF(left_1, bottom_1, right_1, bottom_1
				+ readerContext.getMetrics().getButtonHeight());
		// Registers the purchase button under "charge" with the same left&right&top&bottom format
		// as the retry button.
		hitRegions.put("charge", String.valueOf(left_1) + "&" + String.valueOf(right_1) + "&"+String.valueOf(bottom_1)+"&"+String.valueOf(bottom_1
				+ readerContext.getMetrics().getButtonHeight()));
		canvas.drawRoundRect(rectF, DisplayUtils.dpToPx(21),
				DisplayUtils.dpToPx(21), readerContext.getPaints().getButtonStrokePaint());
		canvas.drawText(decodeText(contentpurchase), x3, bottom_1
				+ height_2, readerContext.getPaints().getButtonTextPaint());
	}

	@Override
	public void drawCoverPage(Canvas canvas) {
		/* 绘制封面标题 */
		// 显示起始高度
		prepareTitleLines();
		int titleStartCode = readerContext.getMetrics().getProgressTop();
		for (int i = 0; i < titleLines.size(); i++) {
			// 获取测量的高度
			String toPrint = titleLines.get(i);
			Rect bounds = new Rect();
			readerContext.getPaints().getBoldPaint().getTextBounds(toPrint, 0,
					toPrint.length(), bounds);

			// 开始绘制
			FontMetricsInt fontMetrics = readerContext.getPaints().getBoldPaint()
					.getFontMetricsInt();
			int baseline_1 = titleStartCode
					+ ((readerContext.getMetrics().getBoldTextSize() - fontMetrics.bottom + fontMetrics.top) / 2
					- fontMetrics.top);
			canvas.drawText(decodeText(toPrint), (readerContext.getMetrics().getScreenWidth()
					- (int) readerContext.getPaints().getBoldPaint().measureText(toPrint))
					/ 2, baseline_1, readerContext.getPaints().getBoldPaint());
			// Each title line starts 20 dp below the previous baseline. The author line then
			// starts from the final value.
			titleStartCode = baseline_1
					+ DisplayUtils.dipToPx(context, 20);
		}
		/* 标题绘制完成 */

		/* 绘制封面作者名 */
		if (readerContext.getBook() != null
				&& !TextUtils.isEmpty(readerContext.getBook().getAuthor())) {
			// The author line is skipped when there is no book or the author is empty.
			String authorName = readerContext.getBook().getAuthor()
					+ ".著";

			Rect bounds_1 = new Rect();
			readerContext.getPaints().getPageTextPaint()
					.getTextBounds(authorName, 0, authorName.length(),
							bounds_1);

			FontMetricsInt fontMetrics_1 = readerContext.getPaints().getPageTextPaint()
					.getFontMetricsInt();
			// 字体的基线坐标
			int baseline_2 = titleStartCode
					+ ((readerContext.getMetrics().getPageTextSize() - fontMetrics_1.bottom + fontMetrics_1.top) / 2
					- fontMetrics_1.top);

			canvas.drawText(
					decodeText(authorName),
					(readerContext.getMetrics().getScreenWidth() - (int) readerContext
							.getPaints().getPageTextPaint().measureText(authorName)) / 2, baseline_2,
					readerContext.getPaints().getPageTextPaint());

		}

		/* 绘制版权信息 */

		final String root = "版权所有，侵权必究";
		Rect bounds = new Rect();
		readerContext.getPaints().getPageTextPaint().getTextBounds(root, 0, root.length(),
				bounds);

		int base_1 = readerContext.getMetrics().getScreenHeight();
		base_1 = base_1 - DisplayUtils.dipToPx(context, 48);

		canvas.drawText(decodeText(root),
				(readerContext.getMetrics().getScreenWidth() - (int) readerContext
						.getPaints().getPageTextPaint().measureText(root)) / 2, base_1, readerContext.getPaints()
						.getPageTextPaint());
	}

	/**
	 * 进入下一页
	 */
	@Override
	public com.telsario.reader.util.ReadStatus nextPage() {

		if (!hasNextPage()) {
			if (hasPrevChapter()) {// 当前章节已经读完
				// 切换到上一章
				nextChapterCode = currentChapterCode;
				currentChapterCode = prevChapterCode;
				enterChapter(false);
				loadCurrentPage();
				return com.telsario.reader.util.ReadStatus.LOAD_NEXT_SUCCESS;
			} else {// 没有下一页了
				return com.telsario.reader.util.ReadStatus.NO_NEXT_PAGE;
			}
		} else {
			pageIndex++;
			loadCurrentPage();
			// Turning a page drops hit regions and both load flags, so the next draw and load
			// start fresh.
			hitRegions.clear();
			loadPrevFlag = false;
			loadNextFlag = false;
			return com.telsario.reader.util.ReadStatus.LOAD_CURRENT_SUCCESS;
		}
	}

	/**
	 * 进入上一页
	 */
	@Override
	public com.telsario.reader.util.ReadStatus prevPage() {
		if (!hasPrevPage()) {
			if (hasNextChapter()) {
				// 切换到下一章
				prevChapterCode = currentChapterCode;
				currentChapterCode = nextChapterCode;
				enterChapter(true);
				loadCurrentPage();
				return com.telsario.reader.util.ReadStatus.LOAD_PRE_SUCCESS;
			} else {// 当前为第一页
				return com.telsario.reader.util.ReadStatus.NO_PRE_PAGE;
			}
		} else {
			pageIndex--;
			loadCurrentPage();
			hitRegions.clear();
			loadPrevFlag = false;
			loadNextFlag = false;
			return com.telsario.reader.util.ReadStatus.LOAD_CURRENT_SUCCESS;
		}
	}
	
	/**
	 * Hit regions are also dropped here, so no tap area outlives the cached chapters.
	 */
	@Override
	public void clearChapters() {
		super.clearChapters();
		if(hitRegions != null) {
			hitRegions.clear();
		}
	}
	
	@Override
	public void setBook(ReaderBook book) {
		super.setBook(book);
	}
	
	/**
	 * Only affects the fee panel on the next drawPage call.
	 */
	public void setAccountBalance(String accountBalance) {
		this.accountBalance = accountBalance;
	}
	
	/**
	 * Returns the live map, not a copy; its contents change on every draw or page turn.
	 */
	public Map<String, String> getHitRegions ()
	{
		return hitRegions;
	}

}
