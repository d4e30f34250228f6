/*
 * Declares the two sides of the bookshelf screen: the view takes book lists and redraw callbacks,
 * and the presenter loads the shelf, fetches recommendations and the client id, and deletes or
 * shares books by id.
 */
package com.telsario.boxrd.ui.bookshelf;

import com.telsario.boxrd.base.BaseView;
import com.telsario.boxrd.base.LoadingHandler;
import com.telsario.boxrd.model.bean.Books;

import java.util.ArrayList;
import java.util.List;

public interface BookShelfContract {
    interface BookShelfView extends BaseView{
        void showBooks(List<Books> books);
        void setDeleteEnabled(boolean enabled);
        void onReadRecordsLoaded();
        void onUpdateChecked();
    }

    interface BookShelfPresenter extends LoadingHandler {
        void loadBookShelf();
        void fetchClientId();
        void loadRecommendBooks();
        void deleteBooks(ArrayList<String> selectedIds);
        void shareBooks(ArrayList<String> selectedIds);
    }
}
