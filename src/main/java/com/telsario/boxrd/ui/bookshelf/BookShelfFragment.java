/*
 * Shows the bookshelf in a three-column grid and toggles an edit mode in which books can be
 * selected for deletion or sharing. loadData creates a BookShelfPresenterImpl, which sends lists
 * back through showBooks and asks for redraws through onReadRecordsLoaded and onUpdateChecked. The
 * fragment registers on the default EventBus in onCreate and unregisters in onDestroy; book-result
 * and login events make the presenter reload. Each time the fragment becomes visible again,
 * refreshData runs, but it does nothing until loadData has created the presenter.
 */
package com.telsario.boxrd.ui.bookshelf;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.telsario.boxrd.event.BookEvents;
import com.telsario.boxrd.adapter.BookShelfAdapter;
import com.telsario.boxrd.base.BaseFragment;
import com.telsario.boxrd.decoration.SpaceItemDecoration;
import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxrd.ui.home.MainActivity;
import com.telsario.boxrd.ui.search.SearchActivity;
import com.telsario.boxrd.ui.userdetail.UserDetailActivity;
import com.telsario.boxrd.utils.StringUtils;
import com.telsario.boxrd.utils.ToastUtils;
import com.telsario.boxrd.view.dialog.ShareDialog;
import com.telsario.boxreader.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BookShelfFragment extends BaseFragment implements BookShelfContract.BookShelfView {
    public static final String TAG = "BookShelfFragment";
    private BookShelfContract.BookShelfPresenter presenter;
    /**
     * The adapter gets this list; showBooks clears and refills this same instance instead of
     * replacing it, so the adapter is always handed the same list object.
     */
    private List<Books> books;
    @BindView(R.id.rvBookShelf)
    public RecyclerView mRvBookShelf;
    @BindView(R.id.tvTitle)
     TextView mTvTitle;
    @BindView(R.id.ivBack)
    public ImageView mIvBack;
    @BindView(R.id.tvRight)
    public TextView mTvEdit;
    @BindView(R.id.ivRight)
    public ImageView mIvSearch;
    @BindView(R.id.rlBottom)
    public RelativeLayout mRlBottom;
    @BindView(R.id.cbAll)
    public CheckBox mCbAll;
    @BindView(R.id.tvDeleteBook)
    public TextView mTvDelete;
    @BindView(R.id.tvShare)
    public TextView mTvShare;

    private BookShelfAdapter adapter;
    /**
     * The host activity, cast in loadData; it is told the inverse of the bottom-bar visibility on
     * each edit-mode toggle.
     */
    private OnEditModeListener listener;

    public BookShelfFragment() {
        books = new ArrayList<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        dataLoaded = true;
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the @Subscribe methods below get events for the
        // whole life of the fragment, including before loadData has run.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void loadData() {
        // The cast assumes the host is MainActivity; any other host throws ClassCastException
        // here.
        listener = (MainActivity)activity;
        presenter = new BookShelfPresenterImpl(this);

        // Three columns; the same count goes to SpaceItemDecoration below, so the spacing matches
        // the grid.
        GridLayoutManager manager = new GridLayoutManager(activity, 3);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvBookShelf.setLayoutManager(manager);

        // 15dp is converted to pixels for the screen density; the header count of 0 means every
        // item is spaced as a grid cell.
        SpaceItemDecoration decoration = new SpaceItemDecoration(ToastUtils.dpToPx(activity, 15), 3);
        decoration.setHeaderCount(0);
        mRvBookShelf.addItemDecoration(decoration);

        adapter = new BookShelfAdapter(activity);
        mRvBookShelf.setAdapter(adapter);
        // show() starts the presenter chain: the local shelf first, then recommendations, then the
        // server sync for a logged-in user.
        presenter.show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshData();
        }
    }

    /**
     * Only re-fetches the client id; it does not reload the shelf list.
     */
    public void refreshData() {
        if (presenter != null) {
            presenter.fetchClientId();
        }
    }

    @Override
    public void showBooks(List<Books> books) {
        mTvDelete.setClickable(true);
        this.books.clear();
        if(books!=null){
            this.books.addAll(books);
        }
        adapter.setBooks(this.books);
    }

    @Override
    public void setDeleteEnabled(boolean enabled) {
        mTvDelete.setClickable(true);
    }

    @Override
    public void onReadRecordsLoaded() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUpdateChecked() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bookshelf;
    }

    @Override
    protected void onViewReady() {
        // Tapping the title opens UserDetailActivity with a fixed "15" argument; the edit label
        // starts in its non-editing text.
        mTvTitle.setText("书架");
        mTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDetailActivity.start(context,"15");
            }
        });
        mTvEdit.setText("编辑");
    }

    @Override
    protected void reloadData() {

    }

    /**
     * ivBack and tvRight share the toggle branch; the back icon is visible only in edit mode, so
     * there it is a second way to leave edit mode.
     */
    @OnClick({R.id.ivBack, R.id.tvRight, R.id.ivRight, R.id.tvDeleteBook, R.id.tvShare})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
            case R.id.tvRight:
                // Toggle edit mode: the bottom bar is shown while editing
                int gone = mRlBottom.getVisibility() == View.GONE ? View.VISIBLE : View.GONE;
                // The variable gone holds the new bottom-bar visibility. Example: the bar is GONE,
                // so gone becomes VISIBLE, edit mode starts and the label switches to the done
                // text.
                String text = gone == View.GONE ? "编辑" : "完成";

                mRlBottom.setVisibility(gone);
                mTvEdit.setText(text);
                // The adapter gets the same visibility constant as its mode value.
                adapter.setMode(gone);

                mIvBack.setVisibility(gone);
                // The search icon and the host listener get the opposite value, so search is
                // hidden while editing.
                mIvSearch.setVisibility(gone == View.GONE ? View.VISIBLE : View.GONE);
                listener.onEditModeChanged(gone == View.GONE ? View.VISIBLE : View.GONE);

                // Unchecking fires onCheckedChanged only if the box was checked, which then clears
                // every selection in the adapter.
                mCbAll.setChecked(false);
                break;
            case R.id.ivRight:
                SearchActivity.start(context);
                break;
            case R.id.tvDeleteBook:
                ArrayList<String> selectedIds = adapter.getSelectedIds();
                if (StringUtils.isListEmpty(selectedIds)) {
                    ToastUtils.showToast(activity, "请选中一项您要删除的项");
                    return;
                }
                // It stays unclickable until showBooks or setDeleteEnabled runs, so a second tap
                // cannot send another request for the same selection.
                mTvDelete.setClickable(false);
                // The presenter may remove ids of recommended books from this list before sending
                // it.
                presenter.deleteBooks(selectedIds);
                break;
            case R.id.tvShare:
                ArrayList<String> selectedIds1 = adapter.getSelectedIds();
                if (StringUtils.isListEmpty(selectedIds1)) {
                    ToastUtils.showToast(activity, "请选中一项您要分享的项");
                    return;
                }
                // Sharing accepts exactly one id, because the dialog below is built from a single
                // book.
                if(selectedIds1.size()>1){
                    ToastUtils.showToast(activity, "不可多项分享");
                    return;
                }
                presenter.shareBooks(selectedIds1);
                // The book is found in the adapter by the selected id; its title, short
                // description and small cover fill the share dialog.
                Books books = adapter.findBook(selectedIds1.get(0));
                ShareDialog.start(getViewContext(),books.bookTitle,books.shortDesc,books.smallCover);
                break;
        }
    }

    @Subscribe
    public void upDateBookShelf(final BookEvents.BookResultEvent event) {
        // EventBus calls this on the thread that posted the event, so the work is moved to the
        // main thread by observing an empty Observable there and running it on completion.
        Observable.empty().observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // refresh reloads the whole shelf list, while update only redraws the
                        // items already there; an event with neither flag does nothing.
                        if(event.refresh){
                            presenter.loadBookShelf();
                        }else if(event.update){
                            adapter.notifyDataSetChanged();
                        }
                    }
                })
                .subscribe();
    }

    @Subscribe
    public void onUserLoginEvent(BookEvents.UserLoginEvent event){
        // Events that arrive before loadData has created the presenter are dropped.
        if (presenter == null) {
            return;
        }
        // Login and logout both reload recommendations, which then re-sync the shelf for the new
        // user; other actions are ignored.
        if (BookEvents.USER_LOGIN.equals(event.getAction())) {
            presenter.loadRecommendBooks();
        } else if (BookEvents.USER_LOGOUT.equals(event.getAction())) {
            presenter.loadRecommendBooks();
        }
    }

    @Override
    public void onDestroy() {
        // Detaching the view makes presenter callbacks that check for a null view stop touching
        // this fragment.
        if (presenter != null) {
            presenter.dismiss();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnCheckedChanged(R.id.cbAll)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.setAllChecked(isChecked);
    }

    /**
     * Implemented by the host activity; mode is View.GONE when edit mode starts and View.VISIBLE
     * when it ends.
     */
    public interface OnEditModeListener {
        void onEditModeChanged(int mode);
    }
}
