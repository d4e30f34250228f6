/*
 * Defines the two sides of the search screens: the view shows hot words, a history page with a
 * flag for more entries, and pages of book results, while the presenter loads, clears, searches by
 * page and saves keywords.
 */
package com.telsario.boxrd.ui.search;

import com.telsario.boxrd.base.BaseView;
import com.telsario.boxrd.base.LoadingHandler;
import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxrd.model.bean.ListData;
import com.telsario.boxrd.model.bean.Search;

import java.util.List;

public interface SearchContract {
    interface View2 extends BaseView {
        void showHotWords(List<Search> hotSearchList);
        void showHistory(List<Search> searchHistories,boolean isMore);
        void showBooks(ListData<Books> list);
    }

    interface Presenter extends LoadingHandler {
        void loadHotWords();
        void loadHistory();
        void clearHistory();

        void searchBooks(String query,int pageIndex);

        void saveKeyword(String keyword);
    }
}
