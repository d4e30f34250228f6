/*
 * Drives the reading screen's overlay controls: top and bottom bars that slide in and out, a
 * chapter seek bar, and buttons whose clicks go to a ReadControllerListener. Chapter data comes in
 * through setChapters and setChapterCode. syncChapterProgress maps the current code onto the seek
 * bar, and onStopTrackingTouch maps a dragged position back to a chapter code for the listener.
 * Seek bar position 0 stands for the book cover and position i+1 for chapters.get(i), so the bar's
 * maximum equals the chapter count. The day/night button switches skins through SkinCompatManager
 * and stores the mode in ReadConfig.
 */
package com.telsario.reader.view.operate;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telsario.reader.R;
import com.telsario.reader.util.ReadConfig;
import com.telsario.reader.util.DisplayUtils;
import com.telsario.reader.model.ReadChapter;
import com.telsario.reader.ui.MoreActivity;

import java.util.List;
import java.util.Map;

import skin.support.SkinCompatManager;

/**
 * Acts as its own seek bar listener, so drag events turn straight into chapter toasts and chapter
 * selection.
 */
public class BaseReadController extends BaseCommonController implements SeekBar.OnSeekBarChangeListener{
    private Animation topInAnim;
    private Animation bottomOutAnim;
    private Animation bottomInAnim;
    private Animation topOutAnim;
    TextView bookNameView;
    TextView addBookshelfView;
    View moreIcon;
    TextView markView;
    TextView dayNightView;
    TextView commentNumView;
    TextView preView;
    SeekBar chapterSeekBar;
    TextView nextView;
    TextView progressView;
    LinearLayout topBar;
    LinearLayout bottomBar;
    View statusBarBg;
    View navigationBarBg;
    private String bookId;
    private String chapterName;
    private String chapterCode;
    protected boolean bookmarked = false;
    /**
     * Identifier handed back to the listener on a bookmark click; setBookmarkImgRes resets it to 0
     * when no bookmark entry is given.
     */
    protected Long bookmarkId;
    private ReadControllerListener listener;
    private Toast toast;
    private List<ReadChapter> chapters;
    /**
     * Mirrors the size of the stored chapter list; it is both the seek bar maximum and the divisor
     * for the progress label and its position.
     */
    private int chapterCount = 0;
    /**
     * Field initializers run only after the super constructor returns, so this height is not yet
     * set while super is running.
     */
    private int statusBarHeight = DisplayUtils.getStatusBarHeight();
    private int navigationBarHeight;

    public BaseReadController(Context context) {
        this(context, null, 0);
    }

    public BaseReadController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseReadController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The bars are sized here, after super returns, because statusBarHeight and
        // navigationBarHeight are only assigned at this point.
        navigationBarHeight = DisplayUtils.getNavigationBarHeight(context);
        applyBarSizes();
        // The buttons stay unclickable until a non-empty chapter list arrives through setChapters
        // or refreshLayout.
        nextView.setClickable(false);
        preView.setClickable(false);
        setDayOrNightText(ReadConfig.getInstance().isNightMode());
    }

    @Override
    public int getLayoutViewId() {
        return R.layout.layout_read_controller;
    }

    @Override
    public int getLayoutViewIdH() {
        return R.layout.layout_read_controller;
    }

    @Override
    public void refreshLayout() {
        applyBarSizes();
        // An empty or missing list pins the bar at 0, the cover position; otherwise the maximum is
        // the chapter count, so the last chapter sits at the far right.
        if (chapters == null || chapters.isEmpty()) {
            chapterSeekBar.setMax(0);
            chapterSeekBar.setProgress(0);
        } else {
            nextView.setClickable(true);
            preView.setClickable(true);
            chapterCount = chapters.size();
            chapterSeekBar.setMax(chapterCount);
        }
        // Runs after the maximum is set, so the progress found for the current chapter is not
        // clipped by an old maximum.
        syncChapterProgress();
    }

    @Override
    public void initViews() {
        bookNameView = (TextView) contentView.findViewById(R.id.tvBookName);
        addBookshelfView = (TextView) contentView.findViewById(R.id.tvAddBookshelf);
        moreIcon = contentView.findViewById(R.id.icReadMore);
        markView = (TextView) contentView.findViewById(R.id.mark);
        dayNightView = (TextView) contentView.findViewById(R.id.tvDayOrNight);
        commentNumView = (TextView) contentView.findViewById(R.id.tvCommentNum);
        preView = (TextView) contentView.findViewById(R.id.tvPre);
        chapterSeekBar = (SeekBar) contentView.findViewById(R.id.sbChapter);
        nextView = (TextView) contentView.findViewById(R.id.tvNext);
        progressView = (TextView) contentView.findViewById(R.id.tvProgress);
        topBar = (LinearLayout) contentView.findViewById(R.id.controllerTopBar);
        bottomBar = (LinearLayout) contentView.findViewById(R.id.controllerBottomBar);
        statusBarBg = contentView.findViewById(R.id.status_bar_bg);
        navigationBarBg = contentView.findViewById(R.id.navigation_bar_bg);

        // Every clickable child routes to the single onClick below, which dispatches on the view
        // id.
        addBookshelfView.setOnClickListener(this);
        markView.setOnClickListener(this);
        dayNightView.setOnClickListener(this);
        nextView.setOnClickListener(this);
        preView.setOnClickListener(this);
        contentView.findViewById(R.id.ivMore).setOnClickListener(this);
        contentView.findViewById(R.id.tvCatalog).setOnClickListener(this);
        contentView.findViewById(R.id.tvSetting).setOnClickListener(this);
        contentView.findViewById(R.id.flComment).setOnClickListener(this);
        contentView.findViewById(R.id.detail).setOnClickListener(this);
        contentView.findViewById(R.id.share).setOnClickListener(this);
        contentView.findViewById(R.id.ivReadSettingBack).setOnClickListener(this);
        contentView.findViewById(R.id.tvMore).setOnClickListener(this);

        chapterSeekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void collapse() {
        // Closes the more-options popup first, so it is not left floating once the bars slide
        // away.
        if (moreIcon.getVisibility() == View.VISIBLE) {
            moreIcon.setVisibility(View.GONE);
        }
        topBar.startAnimation(topOutAnim);
        bottomBar.startAnimation(bottomOutAnim);
        // Cancels any chapter toast still on screen, so it does not outlive the hidden controls.
        if (toast != null) {
            toast.cancel();
        }
    }

    @Override
    public void expand() {
        // Makes the controller visible before the slide-in starts, so the animation is seen.
        if (listener != null) {
            listener.onControllerHidden();
        }
        setVisibility(View.VISIBLE);
        topBar.startAnimation(topInAnim);
        bottomBar.startAnimation(bottomInAnim);
    }

    @Override
    public void initAnimators() {

        topOutAnim = AnimationUtils.loadAnimation(context, R.anim.anim_out_from_top_read);
        topInAnim =  AnimationUtils.loadAnimation(context, R.anim.anim_in_from_top_read);
        bottomInAnim =  AnimationUtils.loadAnimation(context, R.anim.anim_in_from_bottom_read);
        bottomOutAnim =  AnimationUtils.loadAnimation(context, R.anim.anim_out_from_bottom_read);

        // With fill-after, each bar keeps its end position once the animation finishes instead of
        // snapping back.
        topOutAnim.setFillAfter(true);
        topInAnim.setFillAfter(true);
        bottomInAnim.setFillAfter(true);
        bottomOutAnim.setFillAfter(true);

        topOutAnim.setAnimationListener(this);
        topInAnim.setAnimationListener(this);
        bottomInAnim.setAnimationListener(this);
        bottomOutAnim.setAnimationListener(this);

    }

    private void applyBarSizes() {
        // The status bar backdrop is a full-width strip exactly as tall as the system status bar.
        statusBarBg.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
        // In reverse direction the navigation backdrop becomes a vertical strip,
        // navigationBarHeight wide and pinned to the right edge; otherwise it is a full-width
        // strip at that height.
        if (DisplayUtils.isReverseDirection()) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(navigationBarHeight, LinearLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            navigationBarBg.setLayoutParams(params);
        } else {
            navigationBarBg.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, navigationBarHeight));
        }
    }

    public void syncChapterProgress() {
        // Does nothing until both a list and a current code exist; resetChapters blanks the code,
        // which stops syncing until setChapterCode is called again.
        if (chapters == null || TextUtils.isEmpty(chapterCode)) {
            return;
        }
        if (ReadChapter.BOOKCOVERCODE.equals(chapterCode)) {
            chapterSeekBar.setProgress(0);
        } else {
            // Linear search for the current code; chapter index i maps to progress i+1, so a match
            // at index 3 gives progress 4. With no match the progress is left as it was.
            for (int i = 0; i < chapters.size(); i++) {
                ReadChapter chapter = chapters.get(i);
                if (chapterCode.equals(chapter.getChapterCode())) {
                    chapterSeekBar.setProgress(i + 1);
                    break;
                }
            }
        }
    }

    /**
     * Reuses one Toast instance: the first call inflates the layout and sets its position, 145 dp
     * above the bottom; later calls only replace the text.
     */
    public void showToast(String chapterName) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                DisplayUtils.dipToPx(context, 200), DisplayUtils.dipToPx(context, 30));

        // An empty name falls back to the fixed label, which is what the cover position (progress
        // 0) shows.
        chapterName = TextUtils.isEmpty(chapterName) ? "附章" : chapterName;

        TextView tvMessage;
        if (toast == null) {
            View layout = LayoutInflater.from(context).inflate(R.layout.layout_read_toast,
                    null);
            tvMessage = (TextView) layout.findViewById(R.id.tvMessage);
            tvMessage.setText(chapterName);
            toast = new Toast(context);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, DisplayUtils.dipToPx(context, 145));
            toast.setView(layout);
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            tvMessage = (TextView) toast.getView().findViewById(R.id.tvMessage);
            tvMessage.setText(chapterName);
        }
        // Sets the message view to a fixed 200 by 30 dp on every call, whether the toast is new or
        // reused.
        tvMessage.setLayoutParams(params);
        toast.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivReadSettingBack) {
            toggle();
            if (listener != null) {
                listener.onBackClick();
            }

        } else if (id == R.id.ivMore) {
            // Toggles the more-options popup; collapse also hides it.
            if (moreIcon.getVisibility() == GONE) {
                moreIcon.setVisibility(View.VISIBLE);
            } else {
                moreIcon.setVisibility(View.GONE);
            }

        } else if (id == R.id.mark) {//添加书签
            if (listener != null) {
                listener.onBookmarkClick(bookmarked, bookmarkId);
            }

        } else if (id == R.id.detail) { //详情
            if (listener != null) {
                listener.onDetailClick();
            }

        } else if (id == R.id.share) {
            if (listener != null) {
                listener.onShareClick();
            }


        } else if (id == R.id.tvCatalog) {//目录
            toggle();
            if (listener != null) {
                listener.onCatalogClick();
            }
        } else if (id == R.id.tvSetting) {//设置
            toggle();
            if (listener != null) {
                listener.onSettingClick();
            }
        } else if (id == R.id.tvDayOrNight) {
            // Leaving night mode restores the stored content skin, or calls restoreDefaultTheme() when none is
            // stored. Entering night mode loads the "dark" skin.
            boolean isNight = ReadConfig.getInstance().isNightMode();
            if (isNight) {
                String skinName = ReadConfig.getInstance().getContentColor();
                if (TextUtils.isEmpty(skinName)) {
                    SkinCompatManager.getInstance().restoreDefaultTheme();
                } else {
                    SkinCompatManager.getInstance().loadSkin(skinName, 1);
                }
                ReadConfig.getInstance().setNightMode(false);
                dayNightView.setText("夜间");
            } else {
                SkinCompatManager.getInstance().loadSkin("dark", 1);
                ReadConfig.getInstance().setNightMode(true);
                dayNightView.setText("白天");
            }
            if (listener != null) {
                listener.onDayOrNightSwitched(!isNight);
            }
        } else if (id == R.id.tvAddBookshelf) {
            if (listener != null) {
                listener.onAddBookshelfClick();
            }
        } else if (id == R.id.tvPre) {
            if (chapters == null || chapters.size() == 0) {
                return;
            }
            // Steps back one position with a floor at 0. The change is programmatic, so
            // onProgressChanged updates the label but shows no toast.
            chapterSeekBar.setProgress(chapterSeekBar.getProgress() > 0
                    ? chapterSeekBar.getProgress() - 1 : 0);
            if (listener != null) {
                listener.onPreClick();
            }
        } else if (id == R.id.tvNext) {
            if (chapters == null || chapters.size() == 0) {
                return;
            }
            // Steps forward only while below the maximum; the listener is still told of the click
            // when already at the last chapter.
            if (chapterSeekBar.getProgress() < chapterSeekBar.getMax()) {
                chapterSeekBar.setProgress(chapterSeekBar.getProgress() + 1);
            }
            if (listener != null) {
                listener.onNextClick();
            }
        } else if (id == R.id.tvMore) {
            // Hides the controller before opening the separate screen.
            toggle();
            MoreActivity.launch();
        } else if (id == R.id.flComment) {
            if (listener != null) {
                listener.onCommentClick();
            }
        }
    }

    public void onDayOrNightChanged(boolean isNight) {
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setChapterCode(String chapterCode) {
        this.chapterCode = chapterCode;
    }

    public void setAddBookshelfHidden(boolean hidden) {
        addBookshelfView.setVisibility(hidden ? GONE : VISIBLE);
    }

    /**
     * A null or empty list only resets the bar; the previously stored list and the button
     * clickability are kept.
     */
    public void setChapters(List<ReadChapter> chapters) {
        if (chapters == null || chapters.isEmpty()) {
            chapterSeekBar.setMax(0);
            chapterSeekBar.setProgress(0);
            return;
        }
        nextView.setClickable(true);
        preView.setClickable(true);
        // Keeps the caller's list object itself, so changes the caller makes later, and the
        // clear() in resetChapters, affect the same list.
        this.chapters = chapters;
        chapterCount = this.chapters.size();
        chapterSeekBar.setMax(chapterCount);
    }

    public void resetChapters() {
        chapterSeekBar.setMax(0);
        chapterSeekBar.setProgress(0);
        if (chapters != null) {
            // Empties the shared list, so syncChapterProgress and the seek handlers treat it as
            // having no chapters.
            chapters.clear();
        }
        chapterCode = "";
    }

    public void setPreBtnClickable(boolean clickable) {
        preView.setClickable(clickable);
    }

    public void setNextBtnClickable(boolean clickable) {
        nextView.setClickable(clickable);
    }

    @Override
    public void setVisibilityAfterAnimation(int visibility) {
        this.setVisibility(visibility);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user show a toast; progress - 1 turns the bar position into a list
        // index, so 0 becomes -1, the cover.
        if (fromUser) {
            showChapterToast(progress - 1);
        }
        progressView.setText(DisplayUtils.formatPercent(progress, chapterCount));
    }

    private void showChapterToast(int position) {
        // Ignores positions past the end of the list.
        if (chapters == null || chapters.size() <= position) {
            return;
        }
        if (position == -1) {
            showToast("");
        } else {
            showToast(chapters.get(position).getChapterName());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (chapters != null && !chapters.isEmpty()) {
            // Skips positions past the last chapter; otherwise 0 selects the cover code and p
            // selects chapters.get(p - 1), so 10 chapters dragged to 10 picks the last one.
            if (chapters.size() < seekBar.getProgress()) {
                return;
            }
            if (listener != null) {
                listener.onChapterSelected(seekBar.getProgress() == 0 ?
                        ReadChapter.BOOKCOVERCODE
                        : chapters.get(seekBar.getProgress() - 1).getChapterCode());
            }
        }
    }

    /**
     * Receives the controller's user actions; each callback is invoked only when a listener has
     * been set.
     */
    public interface ReadControllerListener {
        void onCatalogClick();

        void onChapterSelected(String chapterCode);

        void onDayOrNightSwitched(boolean isNight);

        void onBookmarkClick(boolean bookmarked, Long id);

        void onDetailClick();

        void onCommentClick();

        void onShareClick();

        void onBackClick();

        void onControllerHidden();

        void onAddBookshelfClick();

        void onSettingClick();

        void onNextClick();

        void onPreClick();

    }


    public void setDayOrNightText(boolean isNight) {
        if (dayNightView != null) {
            // The button's label follows the same rule as onClick: night mode shows the label that
            // onClick sets after entering night mode.
            dayNightView.setText(isNight ? "白天" : "夜间");
        }
    }

    public void setBookmarkImgRes(Map<Boolean, Long> map) {
        // Starts from not bookmarked with id 0, so a null or empty map clears the mark.
        bookmarked = false;
        bookmarkId = 0L;
        if (map != null && !map.isEmpty()) {
            // Each entry overwrites the previous one, so only the last entry in the map's
            // iteration order counts.
            for (Map.Entry<Boolean, Long> entry : map.entrySet()) {
                bookmarked = entry.getKey();
                bookmarkId = entry.getValue();
            }
        }
        markView.setSelected(bookmarked);
    }

    public void setBid(String bid) {
        bookId = bid;
    }

    public void setbName(String bName) {
        bookNameView.setText(bName);
    }

    public void setCommentNum(int commentNum) {
        commentNumView.setText(String.valueOf(commentNum));
        // Counts of zero or below show "0", and anything above 99 shows "99+"; for example, 150
        // gives "99+".
        if (commentNum <= 0) {
            commentNumView.setText("0");
        } else {
            commentNumView.setText(commentNum > 99 ? "99+" : commentNum + "");
        }
    }

    public void setBaseDOReadInterface(ReadControllerListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The thumb track begins after the left padding and spans the width between both paddings.
        float startX = chapterSeekBar.getX() + chapterSeekBar.getPaddingLeft();
        int width = chapterSeekBar.getWidth() - chapterSeekBar.getPaddingLeft() - chapterSeekBar.getPaddingRight();

        // Centers the label over the thumb fraction: width 400, startX 20, progress 5 of 10 and a
        // label 80 wide give 200 + 20 - 40 = 180. With no chapters only the offset applies.
        float x = (chapterCount > 0 ? (float) chapterSeekBar.getProgress() / chapterCount * width : 0)
                + startX - progressView.getWidth() / 2;
        progressView.setX(x);
    }
}
