/*
 * A bottom panel that lets the reader pick one of four typefaces, each shown as a progress bar
 * that also works as a selectable button. On construction, bars for fonts already in the typeface
 * cache directory are filled to 100, and the bar matching the saved ReadConfig typeface is
 * selected. A tap on a downloadable font goes through loadFont, which either reports the font
 * usable or starts or continues a download whose listener drives that bar's progress. Only a
 * usable font changes the selection and reaches the ActionListener. expand and collapse play the
 * slide animations from initAnimators on the root layout.
 */
package com.telsario.reader.view.operate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.telsario.reader.R;
import com.telsario.reader.storage.CachePaths;
import com.telsario.reader.util.DisplayUtils;
import com.telsario.reader.util.ReadConfig;
import com.telsario.reader.view.FlikerProgressBar;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

public class BaseReadTypefaceController extends BaseCommonController {

    /**
     * Root of the panel; animations and visibility changes are applied to it as well as to the
     * controller itself.
     */
    @BindView(R.id.llRoot)
    LinearLayout mRlRoot;
    @BindView(R.id.pbDefault)
    FlikerProgressBar mPbDefault;
    @BindView(R.id.pbSong)
    FlikerProgressBar mPbSong;
    @BindView(R.id.pbKai)
    FlikerProgressBar mPbKai;
    @BindView(R.id.pbHei)
    FlikerProgressBar mPbHei;

    /**
     * Loaded in initAnimators; expand and collapse dereference these, so initAnimators must have
     * run before either is called.
     */
    private Animation inAnimation;
    private Animation outAnimation;

    /**
     * Optional; every use is null-checked, so with no listener set, taps and closing only update
     * the views.
     */
    private BaseReadTypefaceController.ActionListener actionListener;

    public BaseReadTypefaceController(Context context) {
        this(context, null, 0);
    }

    public BaseReadTypefaceController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The bars are used right after super returns, so they must already be bound by then. The
     * default font is built in and always marked full. The others are full only if their file is
     * in the cache directory, so a font deleted from disk shows 0 and is downloaded again on tap.
     */
    public BaseReadTypefaceController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mPbDefault.setProgress(100);

        if (DisplayUtils.fileExists(CachePaths.typefaceDir + "songti.ttf")) {
            mPbSong.setProgress(100);
        }
        if (DisplayUtils.fileExists(CachePaths.typefaceDir + "kaiti.ttf")) {
            mPbKai.setProgress(100);
        }
        if (DisplayUtils.fileExists(CachePaths.typefaceDir + "heiti.ttf")) {
            mPbHei.setProgress(100);
        }

        // Marks at most one bar as selected from the stored name; any name outside these four
        // leaves none selected.
        switch (ReadConfig.getInstance().getTypeface()) {
            case "Lora-Regular.ttf":
                mPbDefault.setSelected(true);
                break;
            case "songti.ttf":
                mPbSong.setSelected(true);
                break;
            case "kaiti.ttf":
                mPbKai.setSelected(true);
                break;
            case "heiti.ttf":
                mPbHei.setSelected(true);
                break;
            default:
                break;
        }

    }

    @Override
    public int getLayoutViewId() {
        return R.layout.layout_read_typeface;
    }

    /**
     * Same layout as getLayoutViewId, so both variants show one panel.
     */
    @Override
    public int getLayoutViewIdH() {
        return R.layout.layout_read_typeface;
    }

    /**
     * onDismiss fires as soon as the out animation starts, not when it ends.
     */
    @Override
    public void collapse() {
        mRlRoot.startAnimation(outAnimation);

        if (actionListener != null) {
            actionListener.onDismiss();
        }
    }

    @Override
    public void expand() {
        mRlRoot.startAnimation(inAnimation);
    }

    /**
     * Both the controller and its root are set, since the root is the view that carries the
     * animation.
     */
    @Override
    public void setVisibilityAfterAnimation(int visibility) {
        setVisibility(visibility);
        mRlRoot.setVisibility(visibility);
    }

    @Override
    public void initAnimators() {
        inAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_in_from_bottom_read);
        outAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_out_from_bottom_read);

        // Fill-after keeps the last frame, so after the out animation the panel stays where the
        // animation left it until its visibility changes.
        inAnimation.setFillAfter(true);
        outAnimation.setFillAfter(true);

        // The controller itself receives the start and end callbacks of both animations.
        inAnimation.setAnimationListener(this);
        outAnimation.setAnimationListener(this);
    }

    @Override
    public void refreshLayout() {

    }

    /**
     * Selection is exclusive: each branch clears the other three bars before notifying the
     * listener.
     */
    @OnClick({R.id.pbDefault, R.id.pbSong, R.id.pbKai, R.id.pbHei, R.id.tvClose})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.pbDefault:
                // Tapping the already selected default does nothing; otherwise the listener gets
                // null, standing for the built-in font rather than a file name.
                if (!mPbDefault.isSelected()) {
                    mPbDefault.setSelected(true);
                    mPbSong.setSelected(false);
                    mPbKai.setSelected(false);
                    mPbHei.setSelected(false);
                    if (actionListener != null) {
                        actionListener.onFontSelected(null);
                    }
                }
                break;
            // loadFont selects this bar itself when the font is ready. On false, the selection and
            // listener are left untouched, so the user must tap again after the download ends.
            case R.id.pbSong: {
                if (loadFont(mPbSong, "https://fonts.example/font/songti.ttf", "songti.ttf")) {
                    mPbDefault.setSelected(false);
                    mPbKai.setSelected(false);
                    mPbHei.setSelected(false);
                    if (actionListener != null) {
                        actionListener.onFontSelected("songti.ttf");
                    }
                }
            }
            break;
            case R.id.pbKai: {
                if (loadFont(mPbKai, "https://fonts.example/font/kaiti.ttf", "kaiti.ttf")) {
                    mPbDefault.setSelected(false);
                    mPbSong.setSelected(false);
                    mPbHei.setSelected(false);
                    if (actionListener != null) {
                        actionListener.onFontSelected("kaiti.ttf");
                    }
                }
            }
            break;
            case R.id.pbHei: {
                if (loadFont(mPbHei, "https://fonts.example/font/heiti.ttf", "heiti.ttf")) {
                    mPbDefault.setSelected(false);
                    mPbSong.setSelected(false);
                    mPbKai.setSelected(false);
                    if (actionListener != null) {
                        actionListener.onFontSelected("heiti.ttf");
                    }
                }
            }
            break;
            // Closing also resets the inherited expandState to 0 after starting the collapse.
            case R.id.tvClose:
                collapse();
                expandState = 0;
                break;
        }
    }

    /**
     * @return true：字体已存在，可供使用，false：字体正在下载
     */
    private boolean loadFont(final FlikerProgressBar pbFont, String url, String fileName) {
        // A ready bar only needs selecting. Otherwise a bar at 0 has nothing running and starts a
        // download into the cache directory. A bar between 1 and 99 is already downloading, so a
        // repeat tap starts nothing and just returns false. A completed download sets 100 but does
        // not select the font.
        if (pbFont.isFinished() && pbFont.isStopped()) {
            pbFont.setSelected(true);
            return true;
        }

        if (pbFont.getProgress() == 0) {
            FileDownloader.getImpl().create(DisplayUtils.serverUrl(url))
                    .setPath(CachePaths.typefaceDir + fileName)
                    .setListener(new FileDownloadSampleListener() {
                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            pbFont.setStop(false);
                        }

                        // The multiply is done in long so large files cannot overflow int: 600 of
                        // 2400 bytes gives 60000 / 2400 = 25.
                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            // Progress is whole percent; an unknown size shows none yet.
                            pbFont.setProgress(totalBytes > 0 ? (int) (soFarBytes * 100L / totalBytes) : 0);
                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            pbFont.setProgress(100);
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            // Back to 0 so a later tap issues the chain again.
                            pbFont.setProgress(0);
                        }
                    })
                    .start();
        }
        return false;
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Callbacks to the reading screen: onDismiss on close, and onFontSelected with the font file
     * name, or null for the built-in font.
     */
    public interface ActionListener {
        void onDismiss();

        void onFontSelected(String fontFriendName);
    }
}
