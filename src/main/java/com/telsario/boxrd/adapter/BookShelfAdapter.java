/*
 * 书架适配器：Shows the user's bookshelf in a RecyclerView, with a browse mode and an edit mode in which
 * rows can be checked. In browse mode the list ends with a placeholder entry whose bookId is "0",
 * drawn as an add-books tile. bookList and checkedStates are parallel lists indexed by adapter
 * position, and selectedIds holds the ids of checked rows. setBooks loads data and setMode
 * switches modes, adding or removing the placeholder. bindItem draws either the tile or a book row
 * with progress and badge data from BookRepository. A click on a book either toggles its check or
 * opens ReadActivity.
 */
package com.telsario.boxrd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.boxrd.BoxrdApplication;
import com.telsario.boxrd.event.BookEvents;
import com.telsario.boxrd.model.bean.BookReadRecord;
import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxrd.model.remote.repo.BookRepository;
import com.telsario.boxrd.ui.mine.login.LoginActivity;
import com.telsario.boxrd.ui.read.ReadActivity;
import com.telsario.reader.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 书架适配器
 */
public class BookShelfAdapter extends RecyclerView.Adapter<BookShelfAdapter.ViewHolder> {

    /**
     * Kept so the add-books tile can open LoginActivity.
     */
    private Context context;
    private LayoutInflater inflater;
    private List<Books> bookList = new ArrayList<Books>();
    /**
     * One flag per bookList entry, placeholder included, so bindItem can read a row's check state
     * by position.
     */
    private ArrayList<Boolean> checkedStates = new ArrayList<Boolean>();
    //完成，编辑模式
    private int mode = View.GONE;
    /**
     * Ids of the checked books, kept free of duplicates by the row click handler.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * Format string that bindItem fills with a book's reading progress.
     */
    private String readingLabel;
    /**
     * Time of the last book opening, used to ignore a further open that comes within 2000 ms of
     * it.
     */
    private long lastClickTime = 0;

    public BookShelfAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        readingLabel = context.getResources().getString(R.string.boolshelf_reading);
    }

    /**
     * Rebuilds both selection lists from scratch over the current bookList, so checkedStates
     * matches bookList in size afterwards.
     */
    public void setAllChecked(boolean isSelected) {
        selectedIds.clear();
        checkedStates.clear();
        for (int i = 0; i < bookList.size(); i++) {
            String bookId = bookList.get(i).bookId;
            // The list was just cleared, so inserting at i appends.
            checkedStates.add(i, isSelected);
            if (isSelected) selectedIds.add(bookId);
        }
        notifyDataSetChanged();
    }


    /**
     * 设置编辑模式
     */
    public void setMode(int mode) {
        // mode is used directly as the checkbox visibility: View.GONE for browsing and
        // View.VISIBLE for editing.
        this.mode = mode;
        //非编辑模式，末尾加入添加书籍项
        if (mode == View.GONE) {
            // Selection is reset before the placeholder is appended, and the placeholder then gets
            // its own false flag to keep both lists the same length.
            setAllChecked(false);
            Books books = new Books();
            books.bookId = "0";
            bookList.add(books);
            checkedStates.add(false);
        } else {
            // Expects the last entry to be the placeholder, which is the case after a browse-mode
            // setMode or setBooks. Removing the last flag as well keeps the lists parallel.
            bookList.remove(bookList.size() - 1);
            checkedStates.remove(checkedStates.size() - 1);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置数据
     */
    public void setBooks(List<Books> bookEntities) {
        // A null argument leaves no books, so in browse mode the shelf shows only the add-books
        // tile.
        bookList.clear();
        if (bookEntities != null)
            bookList.addAll(bookEntities);

        checkedStates.clear();
        selectedIds.clear();
        for (int i = 0; i < bookList.size(); i++)
            checkedStates.add(false);
        // The placeholder is appended only in browse mode, so data loaded during editing has no
        // add-books tile.
        if (mode == View.GONE) {
            Books books = new Books();
            books.bookId = "0";
            bookList.add(books);
            checkedStates.add(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    /**
     * 创建viewholder
     */
    public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(com.telsario.boxreader.R.layout.item_bookshelf, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * 数据绑定
     */
    public void bindItem(final ViewHolder holder, final int position) {

        // Positions past the end of bookList leave the holder unchanged.
        if (position > bookList.size() - 1) return;

        final Books books = bookList.get(position);
        // The placeholder is recognised only by its id "0". It shows the add tile and hides the
        // book layout, since recycled holders may hold either.
        if (books.bookId.equals("0")) {
            holder.rlAddBooks.setVisibility(View.VISIBLE);
            holder.rlBooks.setVisibility(View.GONE);
            holder.rlAddBooks.setOnClickListener(new AddBooksClickListener(books));
        } else {
            holder.rlBooks.setVisibility(View.VISIBLE);
            holder.rlAddBooks.setVisibility(View.GONE);
            holder.ivCover.setImageURI(books.smallCover);
            holder.tvTtile.setText(books.bookTitle);
            //编辑模式checkbox
            holder.cbCheck.setVisibility(mode);
            // Relies on checkedStates being the same length as bookList.
            holder.cbCheck.setChecked(checkedStates.get(position));

            // The record's chapter becomes the one ReadActivity opens. Without a record,
            // chapterCode keeps whatever the Books object already held.
            BookReadRecord record = BookRepository.getInstance().getReadRecord(books.bookId);
            if (record != null) {
                books.chapterCode = String.valueOf(record.chapterCode);
            }
            //阅读进度
            books.reading = BookRepository.getInstance().getReadProgress(books.bookId);
            holder.tvReading.setText(String.format(readingLabel, books.reading));


            // The listener keeps the position and Books from this bind. checkedStates.set
            // therefore writes the flag of the row as it was when bound.
            holder.rlBooks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In edit mode a tap flips the checkbox and updates checkedStates and
                    // selectedIds in step. The contains checks stop an id from being added twice
                    // or removed when absent.
                    if (mode == View.VISIBLE) {
                        boolean check = !holder.cbCheck.isChecked();
                        holder.cbCheck.setChecked(check);
                        checkedStates.set(position, check);
                        if (check) {
                            if (!selectedIds.contains(books.bookId)) {
                                selectedIds.add(books.bookId);
                            }
                        } else {
                            if (selectedIds.contains(books.bookId)) {
                                selectedIds.remove(books.bookId);
                            }
                        }

                    } else {
                        // Example: lastClickTime 10000 and a tap at 11500 gives 1500, which is not
                        // over 2000, so the tap is ignored. A tap at 12500 opens the book. Since
                        // lastClickTime starts at 0, the first tap always passes.
                        long curTime = System.currentTimeMillis();
                        if (curTime - lastClickTime > 2000) {
                            ReadActivity.start(BoxrdApplication.appContext, books.bookId, books.chapterCode, books.bookTitle,true);
                            // Opening a book clears its update check, so the update badge below is
                            // not shown for it on a later bind.
                            BookRepository.getInstance().deleteUpdateCheck(books.bookId);
                            lastClickTime = System.currentTimeMillis();
                        }
                    }
                }
            });

            // The recommend badge takes priority over the update badge. When neither applies the
            // badge is hidden, because a recycled holder may still show a previous row's badge.
            if (books.isRecommend) {
                holder.tvState.setVisibility(View.VISIBLE);
                holder.tvState.setBackgroundResource(com.telsario.boxreader.R.mipmap.ic_book_recommend);
                holder.tvState.setText("推荐");
            } else {
                if (BookRepository.getInstance().hasUpdateCheck(books.bookId)) {
                    holder.tvState.setVisibility(View.VISIBLE);
                    holder.tvState.setBackgroundResource(com.telsario.boxreader.R.mipmap.ic_book_update);
                    holder.tvState.setText("更新");
                } else {
                    holder.tvState.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return bookList.size();
    }

    /**
     * Returns the adapter's own list, so the caller sees later selection changes, and changes the
     * caller makes affect the adapter.
     */
    public ArrayList<String> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Linear scan that returns the first match or null. bookId must be non-null, since equals is
     * called on it. Passing "0" finds the placeholder when it is present.
     */
    public Books findBook(String bookId) {
        for (Books book : bookList) {
            if (bookId.equals(book.bookId)) {
                return book;
            }
        }
        return null;
    }

    /**
     * 添加书本的点击事件
     */
    class AddBooksClickListener implements View.OnClickListener {

        private Books book;

        public AddBooksClickListener(Books book) {
            this.book = book;
        }

        @Override
        public void onClick(View v) {
            // Acts only on a click on the add-books tile.
            switch (v.getId()) {
                case com.telsario.boxreader.R.id.rlAddBooks:
                    // A logged-in user's request goes out as an AddBooksEvent on the default
                    // EventBus. Otherwise the login screen opens.
                    if (BoxrdApplication.isLogin) {
                        EventBus.getDefault().post(new BookEvents.AddBooksEvent());
                    } else {
                        LoginActivity.start(context);
                    }
                    break;
            }
        }
    }

    //===================================ViewHolder-start=================================================
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(com.telsario.boxreader.R.id.rlBooks)
        RelativeLayout rlBooks;
        @BindView(R.id.tvTitle)
        TextView tvTtile;
        @BindView(com.telsario.boxreader.R.id.tvReading)
        TextView tvReading;
        @BindView(com.telsario.boxreader.R.id.ivCover)
        SimpleDraweeView ivCover;
        @BindView(com.telsario.boxreader.R.id.cbBook)
        CheckBox cbCheck;
        @BindView(com.telsario.boxreader.R.id.tvSate)
        TextView tvState;
        @BindView(com.telsario.boxreader.R.id.rlAddBooks)
        RelativeLayout rlAddBooks;

        public ViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills the annotated fields from the inflated row. tvTtile's id
            // comes from com.telsario.reader.R and the others from com.telsario.boxreader.R.
            ButterKnife.bind(this, view);
        }
    }
}
