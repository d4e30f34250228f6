/*
 * Shows one book's detail screen, started with a bookId extra. initViews sets up four lists
 * (chapters, similar books, comments, rewards), registers on EventBus, then creates
 * BookDetailPresenter and calls show; the presenter fills the screen through the BookDetailView
 * callbacks. The book field is set only in showBookDetail, and most click actions wait for it.
 * Three tabs pick the detail, comment or reward section, and a copy of them in a top bar appears
 * once the inline row scrolls under it. Prop results and submitted comments arrive as events;
 * onDestroy unregisters and dismisses the presenter.
 */
package com.telsario.boxrd.ui.bookdetail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.boxrd.adapter.BookDetailChapterAdapter;
import com.telsario.boxrd.adapter.BookDetailCommentAdapter;
import com.telsario.boxrd.adapter.BookDetailLikeAdapter;
import com.telsario.boxrd.adapter.RecommendRewardAdapter;
import com.telsario.boxrd.base.BaseActivity;
import com.telsario.boxrd.base.BaseRecyclerViewHolder;
import com.telsario.boxrd.event.BookEvents;
import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxrd.model.bean.Chapter;
import com.telsario.boxrd.model.bean.Comment;
import com.telsario.boxrd.model.bean.Prop;
import com.telsario.boxrd.model.bean.Reward;
import com.telsario.boxrd.model.remote.repo.BookRepository;
import com.telsario.boxrd.ui.bookdetail.catalog.ChapterListActivity;
import com.telsario.boxrd.ui.bookdetail.community.CommunityCenterActivity;
import com.telsario.boxrd.ui.mine.login.LoginActivity;
import com.telsario.boxrd.ui.mine.paytype.PayTypeActivity;
import com.telsario.boxrd.ui.read.ReadActivity;
import com.telsario.boxrd.ui.reward.RewardActivity;
import com.telsario.boxrd.view.ExpandableTextView;
import com.telsario.boxrd.view.ObservableScrollView;
import com.telsario.boxrd.view.dialog.AddBookShelfDialog;
import com.telsario.boxrd.view.dialog.BasicErrorDialog;
import com.telsario.boxrd.view.dialog.BookDetailPropDialog;
import com.telsario.boxrd.view.dialog.ShareDialog;
import com.telsario.boxrd.view.toast.ToastManager;
import com.telsario.boxreader.R;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 书籍详情
 */
public class BookDetailActivity extends BaseActivity implements BookDetailContract.BookDetailView {
    @BindView(R.id.ivBack) ImageView mIvBack;
    @BindView(com.telsario.reader.R.id.tvTitle) TextView mTvTitle;
    @BindView(R.id.ivRight) ImageView mIvShare;
    @BindView(R.id.ivBookCoverBg) ImageView mIvBookCoverBg;
    @BindView(R.id.ivCover) SimpleDraweeView mIvCover;
    @BindView(R.id.tvBookName) TextView mTvBookName;
    @BindView(R.id.tvAuthor) TextView mTvAuthor;
    @BindView(R.id.tvWords) TextView mTvWords;
    @BindView(R.id.tvClick) TextView mTvClick;
    @BindView(com.telsario.reader.R.id.rlBookDetailInfoType) RelativeLayout mRlBookDetailInfoType;
    @BindView(R.id.tvDetail) TextView mTvDetail;
    @BindView(com.telsario.reader.R.id.tvComment) TextView mTvComment;
    @BindView(R.id.tvReward) TextView mTvReward;
    @BindView(R.id.vMoving) View mVMoving;
    @BindView(R.id.rlDetail) RelativeLayout mRlDetail;
    @BindView(R.id.rlComment) RelativeLayout mRlComment;
    @BindView(R.id.llReward) LinearLayout mLlReward;
    @BindView(R.id.btnAdd) Button mBtnAdd;
    @BindView(R.id.btnRead) Button mBtnRead;
    @BindView(R.id.svBookDetail) ObservableScrollView mSvBookDetail;
    @BindView(R.id.rlTopBookDetailInfoType) RelativeLayout mRlTopBookDetailInfoType;
    @BindView(R.id.tvTopDetail) TextView mTvTopDetail;
    @BindView(R.id.tvTopComment) TextView mTvTopComment;
    @BindView(R.id.tvTopReward) TextView mTvTopReward;
    @BindView(R.id.vTopMoving) View mVTopMoving;
    @BindView(R.id.tvDesc) ExpandableTextView mTvDesc;
    @BindView(R.id.ivDescMore) ImageView mIvDescMore;
    @BindView(R.id.tvNewChapter) TextView mTvNewChapter;
    @BindView(R.id.tvNewChapterTime) TextView mTvNewChapterTime;
    @BindView(R.id.rvChapter) RecyclerView mRvChapter;
    @BindView(R.id.tvChaper) TextView mTvChaper;
    @BindView(R.id.llLike) LinearLayout mLlLike;
    @BindView(R.id.rvLike) RecyclerView mRvLike;
    @BindView(R.id.tvCopyright) TextView mTvCopyright;
    @BindView(R.id.vBottomCutLine) View mVBottomCutLine;
    @BindView(R.id.rlContent) RelativeLayout mRlContent;
    @BindView(R.id.rvComment) RecyclerView mRvComment;
    @BindView(R.id.rvReward) RecyclerView mRvReward;
    @BindView(R.id.tvGoToReward) TextView mTvGoToReward;
    @BindView(R.id.ivHead) ImageView mIvUserHeader;
    @BindView(R.id.tvTotalFee) TextView mTvTotalFee;
    @BindView(R.id.llNodata) LinearLayout mLlNoData;
    @BindView(R.id.ivNoData) ImageView mIvNoData;
    @BindView(R.id.tvNoData) TextView mTvNoData;
    @BindView(R.id.tvTodo) TextView mTvTodo;
    @BindView(R.id.tvToDoSpecial) TextView mTvToDoSpecial;
    @BindView(R.id.llTags) LinearLayout mLlTags;

    /**
     * Set from the "bookId" extra that start writes; onCommentSubmitted calls equals on it, so it
     * must not be null.
     */
    private String bookId;
    /**
     * Null until showBookDetail runs. onClick and onCommentSubmitted check for null, but chapter
     * item clicks and showComments read it directly.
     */
    private Books book;
    BookDetailPresenter presenter;
    private BookDetailChapterAdapter chapterAdapter;
    private BookDetailCommentAdapter commentAdapter;
    private BookDetailLikeAdapter likeAdapter;
    private RecommendRewardAdapter rewardAdapter;
    private BasicErrorDialog errorDialog;

    public static void start(Context context, String bookId) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra("bookId", bookId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_detail;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Paired with unregister in onDestroy; the @Subscribe methods below receive events only
        // between the two calls.
        EventBus.getDefault().register(this);
        bookId = getIntent().getStringExtra("bookId");

        chapterAdapter = new BookDetailChapterAdapter();
        mRvChapter.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the list moves with the outer ObservableScrollView instead of
        // scrolling by itself.
        mRvChapter.setNestedScrollingEnabled(false);
        mRvChapter.setAdapter(chapterAdapter);
        chapterAdapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked position is looked up in book.chapterList, not in the adapter, so
                // both must hold the same chapters in the same order.
                ReadActivity.start(activity, bookId, book.chapterList.get(position).chapterCode, book.bookTitle, false);
            }
        });
        likeAdapter = new BookDetailLikeAdapter();
        mRvLike.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvLike.setAdapter(likeAdapter);
        likeAdapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens a new detail screen on top of this one for the similar book.
                start(activity, likeAdapter.getBook(position).bookId);
            }
        });
        commentAdapter = new BookDetailCommentAdapter();
        // Starts with an empty list so the adapter has data before the presenter delivers
        // comments.
        commentAdapter.setComments(new ArrayList<Comment>());
        mRvComment.setLayoutManager(new LinearLayoutManager(this));
        mRvComment.setNestedScrollingEnabled(false);
        mRvComment.setAdapter(commentAdapter);
        commentAdapter.setOnItemClickListener(new BookDetailCommentAdapter.CommentGoodListener() {
            @Override
            public void onGoodClick(String commentId, int position) {
                // Passes the liked comment's id and its row position to the presenter.
                presenter.subscribeBook(commentId, position);
            }
        });
        rewardAdapter = new RecommendRewardAdapter(bookId);
        mRvReward.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvReward.setAdapter(rewardAdapter);

        mTvDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow turns 180 degrees when toggle returns true and goes back to 0
                // otherwise.
                mIvDescMore.setRotation(mTvDesc.toggle() ? 180 : 0);
            }
        });
        // The top copy of the tabs shows once the inline tabs have scrolled under the top bar.
        mSvBookDetail.setOnScrollChangedListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY) {
                // The top bar shows once the inline tabs' top minus the back button's bottom has
                // been scrolled past. For example, with the tabs at 900 and the button bottom at
                // 120, it shows from y = 780 onwards.
                mRlTopBookDetailInfoType.setVisibility(y >= mRlBookDetailInfoType.getTop() - mIvBack.getBottom() ? View.VISIBLE : View.GONE);
            }
        });
        // After layout, so the indicators can be placed under the first tab.
        mTvDetail.post(new Runnable() {
            @Override
            public void run() {
                onSelectedChanged(mTvDetail);
            }
        });

        // Created last because show's callbacks write into the adapters and views set up above.
        presenter = new BookDetailPresenter(this, bookId);
        presenter.show();
    }

    @Override
    public void showBookDetail(Books books) {
        book = books;
        mTvTitle.setText(books.bookTitle);
        mTvBookName.setText(books.bookTitle);
        mTvAuthor.setText(books.author);
        // An updateStatus of "1" gives "完本"; any other value, including null, gives "连载".
        mTvWords.setText(books.className + " | " + books.shortWordSize + " | " + ("1".equals(books.updateStatus) ? "完本" : "连载"));
        mTvClick.setText(books.hits + "人气");
        // Uri.parse rejects null, so largeCover must be present here.
        mIvCover.setImageURI(Uri.parse(books.largeCover));
        // Clears earlier tags so a reload after refreshBook does not add them twice.
        mLlTags.removeAllViews();
        if (!TextUtils.isEmpty(books.tags)) {
            // Splitting "a,b" gives two white labels, each with 16 pixels of right padding. split
            // drops trailing empty parts but keeps inner ones, so "a,,b" adds an empty label.
            for (String tag : books.tags.split(",")) {
                TextView tv = new TextView(this);
                tv.setText(tag);
                tv.setTextColor(0xFFFFFFFF);
                tv.setPadding(0, 0, 16, 0);
                mLlTags.addView(tv);
            }
        }
        mTvDesc.setText(books.longDesc);
        mTvNewChapter.setText("最新：" + books.lastChapterName);
        mTvNewChapterTime.setText(books.lastChapterUpdateTime);
        mTvCopyright.setText("本书由" + books.cpName + "提供");
        // rewardFee and unit are joined with no separator, for example "100" and a unit text give
        // "累计打赏：100" followed by that unit.
        mTvTotalFee.setText("累计打赏：" + books.rewardFee + books.unit);
        showShelfState();
    }

    private void showShelfState() {
        // The button is disabled while the book is on the shelf, so adding is only offered once.
        boolean onShelf = BookRepository.getInstance().isOnShelf(bookId);
        mBtnAdd.setEnabled(!onShelf);
        mBtnAdd.setText(onShelf ? "已在书架" : "加入书架");
    }

    @Override
    public void showChapters(List<Chapter> chapterList) {
        chapterAdapter.setChapters(chapterList);
    }

    @Override
    public void showComments(List<Comment> comments) {
        mRvComment.setVisibility(View.VISIBLE);
        commentAdapter.setComments(comments);
        commentAdapter.notifyDataSetChanged();
        // The count comes from the loaded book, not from comments.size(), so book must be set
        // before comments arrive.
        mTvComment.setText("评论(" + book.commentCount + ")");
        // Mirrors the label onto the top tab so both tab rows agree.
        mTvTopComment.setText(mTvComment.getText());
    }

    @Override
    public void showLikeBooks(List<Books> booksList) {
        mLlLike.setVisibility(View.VISIBLE);
        likeAdapter.updateBooks(booksList);
    }

    @Override
    public void showRewards(List<Reward> rewardList) {
        mRvReward.setVisibility(View.VISIBLE);
        rewardAdapter.setRewards(rewardList);
    }

    @Override
    public void setAddStatus(int position) {
        Comment comment = presenter.getComments().get(position);
        // Adds one to the stored count for display only; a goodCount that is not an integer throws
        // NumberFormatException.
        commentAdapter.updateGood(Integer.parseInt(comment.goodCount) + 1, position);
    }

    @Override
    public void showNoComments() {
        mRvComment.setVisibility(View.GONE);
    }

    @Override
    public void showNoRewards() {
        mRvReward.setVisibility(View.GONE);
    }

    @Override
    public void showNoChapters() {
        mRvChapter.setVisibility(View.GONE);
    }

    @Override
    public void showNoLikeBooks() {
        mLlLike.setVisibility(View.GONE);
    }

    @Override
    public void showDetailError() {
        // Load failures keep the retry action (tvTodo) visible.
        showState("加载失败", View.VISIBLE);
    }

    @Override
    public void showSoldOut() {
        // A sold-out book hides the retry action, since reloading would not help.
        showState(getString(com.telsario.reader.R.string.status_book_sold_out), View.GONE);
    }

    /**
     * retry is a View visibility constant for tvTodo. The scroll view and both buttons are hidden,
     * and tvTodo's handler restores them.
     */
    private void showState(String text, int retry) {
        mSvBookDetail.setVisibility(View.GONE);
        mBtnAdd.setVisibility(View.GONE);
        mBtnRead.setVisibility(View.GONE);
        mLlNoData.setVisibility(View.VISIBLE);
        mTvNoData.setText(text);
        mTvTodo.setVisibility(retry);
    }

    @Override
    public void showProps(List<Prop> propList) {
        new BookDetailPropDialog().showPropDialog(getSupportFragmentManager(), new ArrayList<>(propList), bookId);
    }

    @OnClick({R.id.ivBack, R.id.ivRight, R.id.tvAuthor, R.id.btnAdd, R.id.btnRead, R.id.tvNewChapter, R.id.tvChaper,
            R.id.tvGoToReward, R.id.tvTodo, R.id.tvToDoSpecial, R.id.tvGoToComment, R.id.tvGiveProp})
    public void onClick(View view) {
        // This first switch covers actions that work without the book; every other id falls
        // through to the null check below.
        switch (view.getId()) {
            case R.id.ivBack:
            case R.id.tvToDoSpecial:
                finish();
                return;
            case R.id.tvTodo:
                mLlNoData.setVisibility(View.GONE);
                mSvBookDetail.setVisibility(View.VISIBLE);
                mBtnAdd.setVisibility(View.VISIBLE);
                mBtnRead.setVisibility(View.VISIBLE);
                // Reloads everything through the presenter after restoring the views that
                // showState hid.
                presenter.show();
                return;
        }
        // Everything else needs the loaded book.
        if (book == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivRight:
                ShareDialog.start(this, book.bookTitle, book.shortDesc, book.smallCover);
                break;
            case R.id.tvAuthor:
            case R.id.tvGoToComment:
                CommunityCenterActivity.start(this, book.authorId, bookId);
                break;
            case R.id.btnAdd:
                // The listener refreshes the shelf button once the dialog finishes.
                new AddBookShelfDialog(this, book, new AddBookShelfDialog.OnBookAddedListener() {
                    @Override
                    public void onFinished() {
                        showShelfState();
                    }
                }).show();
                break;
            case R.id.btnRead:
                // Starts at the first chapter's code, or an empty code when the book has no
                // chapter list.
                ReadActivity.start(this, bookId, book.chapterList == null || book.chapterList.isEmpty() ? "" : book.chapterList.get(0).chapterCode, book.bookTitle, true);
                break;
            case R.id.tvNewChapter:
                ReadActivity.start(this, bookId, book.lastChapterCode, book.bookTitle, false);
                break;
            case R.id.tvChaper:
                ChapterListActivity.start(this, book);
                break;
            case R.id.tvGoToReward:
                RewardActivity.launch(this, bookId, "reward_launch_type_book");
                break;
            case R.id.tvGiveProp:
                // When isAppReady returns false, the login screen opens and no props are loaded.
                if (!isAppReady()) {
                    LoginActivity.start(this);
                    return;
                }
                presenter.loadProps();
                break;
        }
    }

    /**
     * Both rows of tabs (inline and top) select the same section.
     */
    @OnClick({R.id.tvDetail, com.telsario.reader.R.id.tvComment, R.id.tvReward, R.id.tvTopDetail, R.id.tvTopComment, R.id.tvTopReward})
    public void onSelectedChanged(View view) {
        int id = view.getId();
        // tvComment and tvTopComment map to 1, tvReward and tvTopReward to 2, and anything else to
        // 0.
        int index = id == R.id.tvComment || id == R.id.tvTopComment ? 1 : id == R.id.tvReward || id == R.id.tvTopReward ? 2 : 0;
        mRlDetail.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        mRlComment.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        mLlReward.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
        TextView[][] tabs = {{mTvDetail, mTvComment, mTvReward}, {mTvTopDetail, mTvTopComment, mTvTopReward}};
        View[] moving = {mVMoving, mVTopMoving};
        for (int row = 0; row < 2; row++) {
            for (int i = 0; i < 3; i++) {
                tabs[row][i].setTextColor(getResources().getColor(i == index ? R.color.book_tab_selected : R.color.book_tab_normal));
            }
            TextView tab = tabs[row][index];
            // Centres the indicator under the selected tab. For example, a tab at left 200 with
            // width 100 and an indicator 40 wide gives 200 + 30 = 230. This needs laid-out widths,
            // which is why initViews posts the first call.
            moving[row].setTranslationX(tab.getLeft() + (tab.getWidth() - moving[row].getWidth()) / 2f);
        }
    }

    @Subscribe
    public void onGivePropResult(final BookEvents.PropResultEvent event) {
        // Copied into a final local so the dialog listener can read it later.
        final boolean balanceError = event.isBalanceError();
        if (event.isSuccess()) {
            ToastManager.getInstance().showToast(getApplicationContext(), event.getMessage(), R.drawable.custom_toast_give_prop_success);
            // A successful prop changes the book's totals and its reward list, so both are
            // reloaded.
            presenter.refreshBook();
            presenter.loadRewards();
        } else {
            // Kept in a field so its own listener can dismiss it.
            errorDialog = new BasicErrorDialog().setGotoClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorDialog.dismiss();
                    if (balanceError) {
                        PayTypeActivity.start(activity);
                    } else {
                        // Retries with the same prop and reward ids that the failed attempt used.
                        presenter.sendReward(event.getPropId(), event.getRewardId());
                    }
                }
            });
            errorDialog.showError(getSupportFragmentManager(), balanceError ? R.drawable.error_iv_balance : com.telsario.reader.R.drawable.error_iv_connect,
                    balanceError ? getString(R.string.balance_error_hint) : event.getMessage(),
                    getString(balanceError ? com.telsario.reader.R.string.mine_charge : R.string.basic_retry));
        }
    }

    @Subscribe
    public void onCommentSubmitted(BookEvents.CommentSubmitted event) {
        // Ignores comments for other books, and any that arrive before the book has loaded.
        if (bookId.equals(event.bookId) && book != null) {
            presenter.loadComments();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching the destroyed screen.
        EventBus.getDefault().unregister(this);
        presenter.dismiss();
    }
}
