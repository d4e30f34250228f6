/*
 * Shows book search results for a keyword passed in the launching intent, with pull-to-refresh and
 * load-more paging over a recycler list. initViews binds the list, creates a SearchPresenter,
 * requests page 1 and saves the keyword. Presenter replies arrive in showBooks, which fills or
 * extends the adapter. pageIndex is shared: refreshData and the search button reset it to 1,
 * loadMore advances it before requesting, and showBooks steps it back when a request fails.
 * Tapping an item opens that book's detail screen by bookId.
 */
package com.telsario.boxrd.ui.search.searchresult;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telsario.boxrd.adapter.NovelListAdapter;
import com.telsario.boxrd.base.BaseListActivity;
import com.telsario.boxrd.base.BaseRecyclerViewHolder;
import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxrd.model.bean.ListData;
import com.telsario.boxrd.model.bean.NovelParam;
import com.telsario.boxrd.model.bean.Search;
import com.telsario.boxrd.ui.bookdetail.BookDetailActivity;
import com.telsario.boxrd.ui.search.SearchContract;
import com.telsario.boxrd.ui.search.SearchPresenter;
import com.telsario.boxrd.utils.ToastUtils;
import com.telsario.boxreader.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchResultListActivity extends BaseListActivity implements SearchContract.View2 {


    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;
    @BindView(R.id.tkRefreshLayout)
    TwinklingRefreshLayout mTkRefreshLayout;
    @BindView(R.id.tvCount)
    TextView mTvCount;
    @BindView(R.id.ivSearchBack)
    ImageView mIvSearchBack;
    @BindView(R.id.ivSearch)
    ImageView mIvSearch;
    @BindView(R.id.etSearch)
    EditText mEtSearch;
    private NovelListAdapter adapter;
    public String keyword;
    private SearchContract.Presenter presenter;
    /**
     * Page numbers start at 1, and the presenter is called with this value.
     */
    private int pageIndex = 1;
    private List<Books> books= new ArrayList<>();
    private String resultDescFormat;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_searchresult_list;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initViews() {
        // Format for the result-count line. showBooks fills it with a count and parses the result
        // as HTML.
        resultDescFormat = getResources().getString(com.telsario.reader.R.string.search_result_desc);

        keyword = getIntent().getStringExtra("keyword");

        setupList(true, 0);

        NovelParam param = new NovelParam();
        param.keyword = keyword;
        presenter = new SearchPresenter(this);
        // show also requests history and hot words, but this class's showHotWords and showHistory
        // bodies are empty, so those replies change nothing here.
        presenter.show();

        pageIndex = 1;
        presenter.searchBooks(keyword,pageIndex);
        presenter.saveKeyword(keyword);

        // The field starts non-focusable, so it shows the keyword without taking input. The click
        // listener below turns focus on, so editing starts only after a tap.
        mEtSearch.setFocusable(false);
        mEtSearch.setText(keyword);
        mEtSearch.setSelection(keyword.length());
        mEtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtSearch.setFocusable(true);
                mEtSearch.setFocusableInTouchMode(true);
                mEtSearch.requestFocus();
            }
        });
        super.initViews();
    }

    @Override
    protected void setupList(boolean bindAdapter, int headerLayoutId) {
        // These inherited fields are filled from the bound views before the base setup runs.
        refreshLayout = mTkRefreshLayout;
        recyclerView = mRecycleView;
        super.setupList(bindAdapter, headerLayoutId);

        adapter = new NovelListAdapter();
        adapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Books book = adapter.getBook(position);
                BookDetailActivity.start(activity,book.bookId);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadMore() {
        pageIndex++;
        presenter.searchBooks(keyword,pageIndex);
    }

    @Override
    protected void refreshData() {
        pageIndex = 1;
        presenter.searchBooks(keyword,pageIndex);
    }

    @OnClick({R.id.ivSearchBack, R.id.ivSearch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivSearchBack:
                finish();
                break;
            case R.id.ivSearch:
                // An empty field shows a toast and leaves the current keyword, page and results
                // untouched.
                if (TextUtils.isEmpty(mEtSearch.getText())) {
                    ToastUtils.show(activity, "请输入搜索内容");
                    return;
                }
                this.keyword = mEtSearch.getText().toString();
                // A new keyword restarts at page 1, so the reply replaces the adapter contents
                // instead of appending to them.
                pageIndex = 1;
                presenter.searchBooks(this.keyword,pageIndex);
                presenter.saveKeyword(this.keyword);
                break;
        }
    }

    @Override
    public void showHotWords(List<Search> hotSearchList) {

    }

    @Override
    public void showHistory(List<Search> searchHistories, boolean isMore) {

    }

    @Override
    public void showBooks(ListData<Books> list) {
        // Both indicators are stopped first, so neither keeps spinning when the method returns
        // early below.
        mTkRefreshLayout.finishLoadmore();
        mTkRefreshLayout.finishRefreshing();
        // On failure or a missing list the count changes to 0 and a page index advanced by
        // load-more steps back. The adapter contents and the load-more state stay as they were.
        if (list==null || list.list==null){
            mTvCount.setText(Html.fromHtml(String.format(resultDescFormat,0)));
            if (pageIndex > 1) {
                pageIndex--;
            }
            return;
        }
        mTvCount.setText(Html.fromHtml(String.format(resultDescFormat,list.totalCount)));

        // Load-more stays on only while the server reports later pages. For example, page 2 of 5
        // enables it and page 5 of 5 disables it.
        if (list.pageIndex < list.pageCount) {
            mTkRefreshLayout.setEnableLoadmore(true);
        } else {
            mTkRefreshLayout.setEnableLoadmore(false);
        }

        // This uses the page number from the response, not pageIndex: page 1 replaces the list and
        // any later page is appended.
        if (list.pageIndex==1){
            adapter.setBooks(list.list);
        }else {
            adapter.addBooks(list.list);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
