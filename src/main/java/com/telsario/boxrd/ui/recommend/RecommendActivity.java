/*
 * Shows an author's profile, follow buttons, the latest rewards for a book and up to three "like"
 * books, and lets the user follow, comment or give a prop. initViews reads the intent extras,
 * builds both adapters and asks RecommendPresenterImpl to load everything; results come back
 * through the RecommendView callbacks. Prop giving ends in a PropResultEvent that reaches
 * onGivePropResult over EventBus, so registration in initViews and unregistration in onDestroy
 * bracket the activity's life. mCanFollow, set from the loaded user info and from follow results,
 * decides which follow request a button click sends.
 */
package com.telsario.boxrd.ui.recommend;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.boxrd.adapter.BookDetailLikeAdapter;
import com.telsario.boxrd.adapter.RecommendRewardAdapter;
import com.telsario.boxrd.base.BaseActivity;
import com.telsario.boxrd.base.BaseRecyclerViewHolder;
import com.telsario.boxrd.event.BookEvents;
import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxrd.model.bean.Prop;
import com.telsario.boxrd.model.bean.Reward;
import com.telsario.boxrd.model.bean.UserInfo;
import com.telsario.boxrd.ui.bookdetail.BookDetailActivity;
import com.telsario.boxrd.ui.bookdetail.community.CommunityCenterActivity;
import com.telsario.boxrd.ui.mine.login.LoginActivity;
import com.telsario.boxrd.ui.mine.paytype.PayTypeActivity;
import com.telsario.boxrd.utils.StringUtils;
import com.telsario.boxrd.utils.ToastUtils;
import com.telsario.boxrd.utils.manager.FullyGridLayoutManager;
import com.telsario.boxrd.view.dialog.BasicErrorDialog;
import com.telsario.boxrd.view.dialog.BookDetailPropDialog;
import com.telsario.boxrd.view.toast.ToastManager;
import com.telsario.boxreader.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecommendActivity extends BaseActivity implements RecommendContract.RecommendView{

    /**
     * Intent extra keys; start writes them and initViews reads them back, so both must use the
     * same constants.
     */
    public static String KEY_BOOK_NAME = "bookName";
    public static String KEY_BOOK_ID="bookId";
    public static String KEY_AUTHOR_ID="authorId";
    public static String KEY_CLASS_ID="classId";

    @BindView(R.id.ivHead)
    SimpleDraweeView mIvHead;
    @BindView(R.id.tvName)
    TextView mTvName;
    @BindView(R.id.tvFans)
    TextView mTvFans;
    @BindView(R.id.btnComment)
    Button mBtnComment;
    @BindView(R.id.btnCancel)
    Button mBtnCancel;
    @BindView(R.id.btnSee)
    Button mBtnSee;
    @BindView(R.id.rewardIV)
    ImageView mRewardIV;
    @BindView(R.id.rvRanks)
    RecyclerView mRvRanks;
    @BindView(R.id.ivChange)
    ImageView mIvChange;
    @BindView(R.id.rvRecommend)
    RecyclerView mRvRecommend;
    @BindView(R.id.llLike)
    LinearLayout mLlLike;

    /**
     * All four come from the intent in initViews, and each may be null if start was not used to
     * launch the activity.
     */
    private String bookName, bookId, authorId, classId;
    private RecommendRewardAdapter mRewardAdapter;
    private BookDetailLikeAdapter mLikeAdapter;
    /**
     * Full "like" list kept only when more than three books arrived, so the change button can
     * reshuffle it without a new request.
     */
    private List<Books> mBooks;
    private RecommendPresenterImpl mPresenter;

    private UserInfo mUserInfo;
    /**
     * True means the next follow click sends a follow request; false means it sends an unfollow
     * request.
     */
    private boolean mCanFollow = true;  // 是否可以关注
    /**
     * Held in a field so the dialog's own click listener can dismiss it.
     */
    private BasicErrorDialog mErrorDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return bookName;
    }

    @Override
    protected void initViews() {
        // Registered before any request starts, so a PropResultEvent posted by the presenter
        // cannot arrive before the subscriber exists.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        bookName = intent.getStringExtra(KEY_BOOK_NAME);
        bookId = intent.getStringExtra(KEY_BOOK_ID);
        authorId = intent.getStringExtra(KEY_AUTHOR_ID);
        classId = intent.getStringExtra(KEY_CLASS_ID);

        // The reward adapter is built with bookId, so the extras must be read before this point.
        mRewardAdapter = new RecommendRewardAdapter(bookId);
        // Six reward cells per row.
        mRvRanks.setLayoutManager(new FullyGridLayoutManager(context, 6));
        mRvRanks.setAdapter(mRewardAdapter);

        mLikeAdapter = new BookDetailLikeAdapter();
        // Three "like" books per row, which matches the at-most-three books showLikeBooks passes
        // on.
        mRvRecommend.setLayoutManager(new FullyGridLayoutManager(context, 3));
        mRvRecommend.setAdapter(mLikeAdapter);
        mLikeAdapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {

            @Override
            public void onItemClick(View v, int pos) {
                // pos indexes the adapter's current list, so the book opened is the one shown at
                // that cell, whatever the last shuffle put there.
                BookDetailActivity.start(getViewContext(),mLikeAdapter.getBook(pos).bookId);
            }
        });

        // Created only after both adapters exist, because show() starts requests whose callbacks
        // fill those adapters.
        mPresenter = new RecommendPresenterImpl(this, authorId, bookId, classId);
        mPresenter.show();
        super.initViews();
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
        mIvHead.setImageURI(Uri.parse(userInfo.userIcon));
        mTvName.setText(userInfo.nickName);
        mTvFans.setText("粉丝：" + userInfo.fansCount);
        // Only the exact value "none" counts as not following; any other value, including null,
        // shows the cancel button and makes the next click unfollow.
        if("none".equals(mUserInfo.followerStatus)) {
            mBtnSee.setVisibility(View.VISIBLE);
            mBtnCancel.setVisibility(View.GONE);
            mCanFollow = true;
        } else {
            mBtnSee.setVisibility(View.GONE);
            mBtnCancel.setVisibility(View.VISIBLE);
            mCanFollow = false;
        }
    }

    @Override
    public void showRewards(List<Reward> rewards) {
        mRewardAdapter.setRewards(rewards);
    }

    @Override
    public void hideLikeSection() {
        mLlLike.setVisibility(View.GONE);
    }

    @Override
    public void showLikeBooks(List<Books> books) {
        // Nothing arrives here empty from the presenter, because its filter hides the section
        // instead; the check covers the change button passing a list that was never set.
        if(StringUtils.isListEmpty(books)) return;
        // With one to three books, all are shown in their given order and mBooks is left
        // untouched.
        if(books.size() <= 3) {
            mLikeAdapter.updateBooks(books);  // 返回不足三本，全部显示
        } else {
            mBooks = books;
            // Shuffles the caller's list in place, because mBooks holds the same reference; with
            // 50 books, every call reorders all 50 and the first three after the shuffle are
            // shown.
            Collections.shuffle(mBooks);  // 多于三本，随机显示三本
            List<Books> subList = new ArrayList<>();
            for(int i = 0; i < 3; i++) {
                subList.add(mBooks.get(i));
            }
            mLikeAdapter.updateBooks(subList);
        }
    }

    @Override
    public void setFollowState(boolean follow) {
        // follow is the action that just succeeded: after a follow request (true), mCanFollow
        // becomes false and the cancel button shows; after an unfollow request (false), the follow
        // button comes back.
        mCanFollow = !follow;
        if(mCanFollow) {
            mBtnSee.setVisibility(View.VISIBLE);
            mBtnCancel.setVisibility(View.GONE);
        } else {
            mBtnSee.setVisibility(View.GONE);
            mBtnCancel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showPropDialog(List<Prop> props) {
        BookDetailPropDialog dialog = new BookDetailPropDialog();
        // The dialog takes an ArrayList, so the presenter's list is cast; bookId tells the dialog
        // which book receives the prop.
        dialog.showPropDialog(getSupportFragmentManager(), (ArrayList<Prop>) props,bookId);
    }

    @OnClick({R.id.btnSee, R.id.btnCancel, R.id.btnComment, R.id.rewardIV, R.id.ivChange})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSee:
            case R.id.btnCancel:
                // Until the user info request has delivered, there is no author to follow, so a
                // toast is shown and no request is sent.
                if(mUserInfo == null) {
                    ToastUtils.showTextRes(getViewContext(), com.telsario.reader.R.string.community_error_no_author_id);
                    return;
                }
                // Passing mCanFollow picks followUser when true and unfollowUser when false.
                mPresenter.toggleFollow(mCanFollow);
                break;
            case R.id.btnComment:
                CommunityCenterActivity.start(context, authorId, bookId);
                break;
            case R.id.rewardIV:
                // Giving a prop needs a logged-in app state; otherwise the user is sent to log in
                // and the prop list is not loaded.
                if (!isAppReady()) {
                    LoginActivity.start(getViewContext());
                    return;
                }
                mPresenter.showProps();
                break;
            case R.id.ivChange:
                // Starts the spin, shows a fresh random three from mBooks, then posts a message
                // that stops the spin 500 ms later, even if the animation has repeats left.
                playRotateAnimation();
                showLikeBooks(mBooks);
                mHandler.sendEmptyMessageDelayed(0, 500);
                break;
        }
    }

    private void playRotateAnimation() {
        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
        // Three repeats after the first run, so the spin lasts four cycles unless the handler
        // clears it first.
        rotate.setRepeatCount(3);
        mIvChange.startAnimation(rotate);
    }

    /**
     * Every message, whatever its what value, just stops the change icon's animation.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            stopRotateAnimation();
        }
    };

    private void stopRotateAnimation() {
        mIvChange.clearAnimation();
    }

    @Subscribe
    public void onGivePropResult(final BookEvents.PropResultEvent event) {
        // Despite its name, this flag holds the balance-error state; it picks both the dialog
        // content and what the dialog's button does.
        final boolean success = event.isBalanceError();
        // On success a toast appears and the rewards list is reloaded so the new reward shows up.
        if (event.isSuccess()) {
            ToastManager.getInstance().showToast(getApplicationContext(), event.getMessage(), R.drawable.custom_toast_give_prop_success);
            mPresenter.loadRewards();
        } else {
            // The listener reads success and event after this method returns, which is why both
            // are final.
            mErrorDialog = new BasicErrorDialog().setGotoClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mErrorDialog.dismiss();
                    // A balance error leads to the payment screen; any other failure retries the
                    // same prop and reward ids through sendReward, which ends in a new
                    // PropResultEvent.
                    if (success) {
                        PayTypeActivity.start(activity);
                    } else {
                        mPresenter.sendReward(event.getPropId(), event.getRewardId());
                    }
                }
            });
            // Icon, message and button text are chosen together by the same flag: balance image,
            // fixed balance hint and charge label, or connection image, the event's message and a
            // retry label.
            mErrorDialog.showError(getSupportFragmentManager(), success ? R.drawable.error_iv_balance : com.telsario.reader.R.drawable.error_iv_connect,
                    success ? getResources().getString(R.string.balance_error_hint) : event.getMessage(),
                    getResources().getString(success? com.telsario.reader.R.string.mine_charge : R.string.basic_retry));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViews, so events stop reaching this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Note the argument order: bookId comes before bookName, while the extras are written under
     * their own keys.
     */
    public static void start(Context context, String bookId, String bookName, String authorId, String classId) {
        Intent intent = new Intent(context, RecommendActivity.class);
        intent.putExtra(KEY_BOOK_NAME, bookName);
        intent.putExtra(KEY_BOOK_ID,bookId);
        intent.putExtra(KEY_AUTHOR_ID,authorId);
        intent.putExtra(KEY_CLASS_ID,classId);
        context.startActivity(intent);
    }
}
