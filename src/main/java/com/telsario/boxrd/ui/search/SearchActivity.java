/*
 * Runs the search screen around a SearchPresenter that it creates in initViews and dismisses in
 * onDestroy. The presenter sends word lists back through showHotWords and showHistory, and each
 * tap, on the search button or on a word, ends in search. search opens SearchResultListActivity
 * with the keyword.
 */
package com.telsario.boxrd.ui.search;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telsario.boxrd.base.BaseActivity;
import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxrd.model.bean.ListData;
import com.telsario.boxrd.model.bean.Search;
import com.telsario.boxrd.ui.search.searchresult.SearchResultListActivity;
import com.telsario.boxrd.utils.ToastUtils;
import com.telsario.boxreader.R;

import java.util.List;

/**
 * Search entry: the server's hot words, ten at a time ("换一批" pages on), and the local search
 * history with its clear action. A search opens the result list. SearchPresenter names the two
 * lists the other way round: showHistory brings the hot words, showHotWords the local history.
 */
public class SearchActivity extends BaseActivity implements SearchContract.View2 {

    @BindView(R.id.etSearch)
    EditText mEtSearch;
    @BindView(R.id.glHotWords)
    GridLayout mGlHotWords;
    @BindView(R.id.glHistory)
    GridLayout mGlHistory;
    @BindView(R.id.tvChange)
    TextView mTvChange;

    private SearchContract.Presenter presenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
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
        presenter = new SearchPresenter(this);
        presenter.show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A search made from the result screen is in the history now.
        presenter.loadHotWords();
    }

    @OnClick({R.id.ivSearchBack, R.id.tvSearch, R.id.tvChange, R.id.tvClear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivSearchBack:
                finish();
                break;
            case R.id.tvSearch:
                // The typed text is trimmed, so input of only spaces counts as empty.
                search(mEtSearch.getText().toString().trim());
                break;
            case R.id.tvChange:
                // tvChange calls loadHistory; its visibility is set by showHistory together with
                // the hot-word grid.
                presenter.loadHistory();
                break;
            case R.id.tvClear:
                presenter.clearHistory();
                break;
        }
    }

    private void search(String keyword) {
        // An empty keyword only shows a toast, and nothing is opened.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show(activity, "请输入搜索内容");
            return;
        }
        Intent intent = new Intent(this, SearchResultListActivity.class);
        intent.putExtra("keyword", keyword);
        startActivity(intent);
    }

    private void showWords(GridLayout grid, List<Search> words) {
        // The grid is cleared first, so each call replaces the words; a null list leaves it empty.
        grid.removeAllViews();
        if (words == null) return;
        for (final Search word : words) {
            TextView item = new TextView(this);
            item.setText(word.name);
            item.setTextSize(14);
            // setPadding is in pixels and setTextSize(14) is in sp, so the gaps do not scale with
            // screen density the way the text does.
            item.setPadding(0, 16, 48, 16);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each word item runs the same search as the button, with its own name as the
                    // keyword.
                    search(word.name);
                }
            });
            grid.addView(item);
        }
    }

    @Override
    public void showHotWords(List<Search> hotSearchList) {
        // Fills the history grid, not the hot-word grid.
        showWords(mGlHistory, hotSearchList);
    }

    @Override
    public void showHistory(List<Search> searchHistories, boolean isMore) {
        showWords(mGlHotWords, searchHistories);
        // The change button is shown only while isMore is true.
        mTvChange.setVisibility(isMore ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showBooks(ListData<Books> list) {
    }

    @Override
    protected void onDestroy() {
        presenter.dismiss();
        super.onDestroy();
    }
}
