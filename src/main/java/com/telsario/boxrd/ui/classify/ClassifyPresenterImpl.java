/*
 * Builds the classify screen's flat list of rows: one category entry per rank key from
 * AppConstants, then a titled section of books for each of two recommendation requests. show
 * resets the list, adds the categories and starts the remote load. The two requests are zipped, so
 * their results are combined only once both arrive. The combined list is saved as JSON in
 * ConfigPrefs and passed to the view. loadCache reads that JSON back and shows it as it is. The
 * type field marks each row: 0 for a category, 1 for a title or spacer, 2 for a book.
 */
package com.telsario.boxrd.ui.classify;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsario.boxrd.model.bean.ListData;
import com.telsario.boxrd.model.bean.RecommendBooks;
import com.telsario.boxrd.model.local.ConfigPrefs;
import com.telsario.boxrd.model.remote.repo.RecommendRepository;
import com.telsario.boxrd.utils.config.AppConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ClassifyPresenterImpl implements ClassifyContract.ClassifyPresenter {

    private ClassifyContract.ClassifyView view;
    /**
     * Collects the rows for one load; show replaces it, and loadRemote captures the current
     * instance.
     */
    private List<RecommendBooks> books = new ArrayList<>();

    public ClassifyPresenterImpl(ClassifyContract.ClassifyView view) {
        this.view = view;
    }

    @Override
    public void show() {
        // A fresh list keeps a repeated refresh from appending to the rows of the previous load.
        books = new ArrayList<>();
        initCategories();
        loadRemote();
    }

    @Override
    public void loadCache() {
        String cache = ConfigPrefs.getInstance().getClassifyData();
        // When nothing has been cached, the view is not called.
        if (cache != null) {
            // The anonymous TypeToken supplies the generic List type that Gson needs to build
            // RecommendBooks elements.
            List<RecommendBooks> books = new Gson().fromJson(cache, new TypeToken<List<RecommendBooks>>() {}.getType());
            view.showBooks(books);
        }
    }

    // A section is a title row, an empty cell beside it, then the books.
    private List<RecommendBooks> buildSection(List<RecommendBooks> books, String className) {
        List<RecommendBooks> bookList = new ArrayList<>();

        // For example, 3 books give 5 rows: this title, an empty type-1 cell, then the three
        // books.
        RecommendBooks title = new RecommendBooks();
        title.className = className;
        title.type = 1;
        bookList.add(title);

        RecommendBooks emptyTitle =  new RecommendBooks();
        emptyTitle.className = "";
        emptyTitle.type = 1;
        bookList.add(emptyTitle);

        for (int i = 0; i < books.size(); i++) {
            RecommendBooks book = books.get(i);
            // The response's own book objects are changed in place to type 2.
            book.type = 2;
            bookList.add(book);
        }
        return bookList;
    }

    private void initCategories() {
        // One rank entry is made per rankKeys key, in key order. classId and recommendId both
        // take the key.
        Map<String, String> rankNames = AppConstants.rankNames;
        // The entries are added in the iteration order of rankKeys.
        for (String rankKey : AppConstants.rankKeys) {
            RecommendBooks categories = new RecommendBooks();
            categories.className = AppConstants.getMapValue(rankNames, rankKey);
            categories.classId = rankKey;
            categories.recommendId = rankKey;
            categories.type = 0;
            categories.resourceId = AppConstants.rankIcons.get(rankKey);
            books.add(categories);
        }
    }

    @Override
    public void dismiss() {
        view = null;
    }


    public void loadRemote() {
        // The zip function fills the list that existed when this load began, even if a later show
        // swaps this.books.
        final List<RecommendBooks> books = this.books;
        // Both requests send no login name, their own id key, a null third argument, page 1 and a
        // page size of 100.
        Observable.zip(RecommendRepository.getInstance().getRecommendBooks(null, AppConstants.femaleIdKey, null, 1, 100),
                RecommendRepository.getInstance().getRecommendBooks(null, AppConstants.maleIdKey, null, 1, 100),
                new BiFunction<ListData<RecommendBooks>, ListData<RecommendBooks>, List<RecommendBooks>>() {
                    @Override
                    public List<RecommendBooks> apply(ListData<RecommendBooks> female, ListData<RecommendBooks> male) throws Exception {
                        // A null or empty result adds no section, and no title for it either.
                        if (female != null && female.list != null && female.list.size() > 0) {
                            books.addAll(buildSection(female.list, AppConstants.femaleValue));
                        }
                        if (male != null && male.list != null && male.list.size() > 0) {
                            // Pad to an even count so the next title starts a new row.
                            if (books.size() % 2 != 0) {
                                RecommendBooks emptyTitle =  new RecommendBooks();
                                emptyTitle.className = "";
                                emptyTitle.type = 1;
                                books.add(emptyTitle);
                            }
                            books.addAll(buildSection(male.list, AppConstants.maleValue));
                        }
                        // The cache is written inside the zip function, with the category rows
                        // included. This happens only when both requests succeed, because an error
                        // from either one skips this function.
                        ConfigPrefs.getInstance().saveClassifyData(new Gson().toJson(books));
                        return books;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<RecommendBooks>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<RecommendBooks> recommendBooks) {
                        // The view receives the same list object this presenter built; the
                        // fragment copies it before use.
                        view.showBooks(recommendBooks);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failure is only printed: the view keeps whatever rows it already
                        // shows, and the cache is not changed.
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
