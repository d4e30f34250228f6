/*
 * Shows an author's community: the author header with follow buttons, one row per book, and the
 * comments of the selected book. initViews reads the author and book ids from the intent, wires
 * the list, creates the presenter and calls onNetworkRetry, which asks the presenter to load the
 * community. The presenter then calls back showCommunity, showChapters, showBookComments and the
 * other View methods, and each of them reads from presenter.getCommunity(). The field position
 * records the selected book, so refresh, load more, send and like act on that book's comments.
 */
package com.telsario.boxrd.ui.bookdetail.community;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.telsario.boxrd.adapter.BookDetailCommentAdapter;
import com.telsario.boxrd.base.BaseListActivity;
import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxrd.model.bean.Chapter;
import com.telsario.boxrd.model.bean.Comment;
import com.telsario.boxrd.model.bean.ListData;
import com.telsario.boxrd.model.bean.NovelParam;
import com.telsario.boxrd.model.bean.UserInfo;
import com.telsario.boxrd.ui.mine.login.LoginActivity;
import com.telsario.boxreader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 作者社区：作者、作者的作品（最新章节与阅读进度）、所选作品的评论
 */
public class CommunityCenterActivity extends BaseListActivity implements BookDetailCommunityContract.View {
    @BindView(R.id.ivHead) SimpleDraweeView mIvHead;
    @BindView(R.id.tvName) TextView mTvName;
    @BindView(R.id.tvFans) TextView mTvFans;
    @BindView(R.id.btnSee) Button mBtnSee;
    @BindView(R.id.btnCancel) Button mBtnCancel;
    @BindView(R.id.llBooks) LinearLayout mLlBooks;
    @BindView(R.id.trlComment) TwinklingRefreshLayout mTrlComment;
    @BindView(R.id.rvComment) RecyclerView mRvComment;
    @BindView(R.id.etComment) EditText mEtComment;

    private String authorId;
    private String bookId;
    BookDetailCommunityPresenter presenter;
    private BookDetailCommentAdapter adapter;
    /** The book whose comments are shown. */
    private int position;

    /**
     * The two extras are read back under the same keys in initViews.
     */
    public static void start(Context context, String authorId, String bookId) {
        Intent intent = new Intent(context, CommunityCenterActivity.class);
        intent.putExtra("authorId", authorId);
        intent.putExtra("bookId", bookId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_center;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "作者社区";
    }

    @Override
    protected void initViews() {
        super.initViews();
        authorId = getIntent().getStringExtra("authorId");
        bookId = getIntent().getStringExtra("bookId");
        // The bound views are handed to the base class's fields before setupList is called.
        recyclerView = mRvComment;
        refreshLayout = mTrlComment;
        setupList(true, 1);
        adapter = new BookDetailCommentAdapter();
        // An empty list is set so the adapter can be attached before any data arrives;
        // showBookComments later swaps in the selected book's list.
        adapter.setComments(new ArrayList<Comment>());
        mRvComment.setAdapter(adapter);
        adapter.setOnItemClickListener(new BookDetailCommentAdapter.CommentGoodListener() {
            @Override
            public void onGoodClick(String commentId, int position) {
                // State 1 marks a like; onLikeResult adds it to the comment's count once the
                // presenter answers.
                presenter.loadBookState(commentId, position, 1);
            }
        });
        // The presenter must exist before onNetworkRetry runs and before any listener above fires.
        presenter = new BookDetailCommunityPresenter(this, bookId);
        onNetworkRetry();
    }

    @Override
    public void onNetworkRetry() {
        // Also used as the retry after a network error. The author id goes both as the user id and
        // inside NovelParam.authorId.
        showLoading();
        NovelParam param = new NovelParam();
        param.authorId = authorId;
        presenter.loadCommunity(authorId, param);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showCommunity() {
        showAuthor();
        mLlBooks.removeAllViews();
        List<Books> books = presenter.getCommunity().bookList;
        for (int i = 0; i < books.size(); i++) {
            View row = getLayoutInflater().inflate(R.layout.item_community_book, mLlBooks, false);
            ((SimpleDraweeView) row.findViewById(R.id.ivCover)).setImageURI(Uri.parse(books.get(i).smallCover));
            ((TextView) row.findViewById(R.id.tvBookName)).setText(books.get(i).bookTitle);
            // The anonymous listener needs a final copy, because i keeps changing after the row is
            // built.
            final int index = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.loadBookComments(index, false);
                }
            });
            mLlBooks.addView(row);
        }
        // Selects the first book, whose comments are already inside the community data.
        showBookComments(0);
    }

    @Override
    public void showAuthor() {
        UserInfo author = presenter.getCommunity().authorInfo;
        mIvHead.setImageURI(Uri.parse(author.userIcon));
        mTvName.setText(author.nickName);
        mTvFans.setText("粉丝：" + author.fansCount);
        // Only the value "none" counts as not following. Any other value, including null, shows
        // the cancel button.
        showFollow(!"none".equals(author.followerStatus));
    }

    /**
     * Exactly one of the two buttons is visible: follow true shows btnCancel, and false shows
     * btnSee.
     */
    private void showFollow(boolean follow) {
        mBtnSee.setVisibility(follow ? View.GONE : View.VISIBLE);
        mBtnCancel.setVisibility(follow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showChapters() {
        // Fills rows that already exist. The loop stops at the shorter of the book list and the
        // row count, so it never reaches a row that was not inflated. For example, chapters "A"
        // and "B" give "最新：A  B  ", and a null readRecordChapter gives "未读".
        List<Books> books = presenter.getCommunity().bookList;
        for (int i = 0; i < books.size() && i < mLlBooks.getChildCount(); i++) {
            Books book = books.get(i);
            StringBuilder latest = new StringBuilder("最新：");
            if (book.chapterList != null) {
                for (Chapter chapter : book.chapterList) {
                    latest.append(chapter.chapterName).append("  ");
                }
            }
            View row = mLlBooks.getChildAt(i);
            ((TextView) row.findViewById(R.id.tvNewChapter)).setText(latest);
            ((TextView) row.findViewById(R.id.tvReading)).setText(book.readRecordChapter == null ? "未读" : "读到：" + book.readRecordChapter.chapterName);
        }
    }

    @Override
    public void showBookComments(int position) {
        // Remembered so that refreshData, loadMore, sending and onLikeResult all use this book.
        this.position = position;
        for (int i = 0; i < mLlBooks.getChildCount(); i++) {
            // The selected row is painted light grey, and every other row is reset to 0, which is
            // transparent.
            mLlBooks.getChildAt(i).setBackgroundColor(i == position ? 0xFFF0F0F0 : 0);
        }
        ListData<Comment> data = presenter.getCommunity().bookList.get(position).commentListData;
        // The adapter gets the book's own list, so pages the presenter appends to that list show
        // up after a plain notify in appendComments.
        adapter.setComments(data.list);
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefreshing();
        // For example, pageIndex 1 of pageCount 3 keeps load more enabled, and 3 of 3 turns it
        // off.
        setHasMore(data.pageIndex < data.pageCount);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        refreshLayout.setEnableLoadmore(hasMore);
        // Ends any load more animation still running, whether or not more pages exist.
        refreshLayout.finishLoadmore();
    }

    /**
     * The presenter has already appended the page to the list the adapter shows.
     */
    @Override
    public void appendComments(List<Comment> comments) {
        adapter.notifyDataSetChanged();
        refreshLayout.finishLoadmore();
    }

    @Override
    public void onCommentSubmitted(int position) {
        // Clears the input, then redraws the book's comments from the community data.
        mEtComment.setText("");
        showBookComments(position);
    }

    @Override
    public void onCommentFailed() {
    }

    @Override
    public void onFavoriteChanged(boolean follow) {
        // The buttons switch at once, and the author info is then requested again from the
        // presenter.
        showFollow(follow);
        presenter.loadAuthorInfo(authorId);
    }

    @Override
    public void onLikeResult(int position, int state) {
        // The comment is looked up in the selected book's list, because the position argument is
        // only the row index. For example, goodCount "12" with state 1 shows 13.
        Comment comment = presenter.getCommunity().bookList.get(this.position).commentListData.list.get(position);
        adapter.updateGood(Integer.parseInt(comment.goodCount) + state, position);
    }

    @Override
    public void showNetworkError() {
        showNoNetwork();
    }

    @Override
    protected void refreshData() {
        // Pull to refresh reloads the selected book's comments with a forced update.
        presenter.loadBookComments(position, true);
    }

    @Override
    protected void loadMore() {
        presenter.loadMoreComments(position);
    }

    @OnClick({R.id.btnSee, R.id.btnCancel, R.id.tvSend})
    public void onClick(View view) {
        if (!isAppReady()) {
            LoginActivity.start(this);
            return;
        }
        if (presenter.getCommunity() == null) {
            return;
        }
        if (view.getId() == R.id.tvSend) {
            presenter.submitComment(mEtComment.getText().toString(), position);
        } else {
            presenter.toggleFavorite(authorId, view.getId() == R.id.btnSee);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached after the base teardown has run.
        presenter.detachView();
    }
}
