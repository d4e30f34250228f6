/*
 * Shows a row of recommended books, each with a cover image and a title, using the
 * layout_choiness_hor item. The host supplies books through setBooks or updateBooks, and it can
 * read back the book at a tapped position with getBook.
 */
package com.telsario.boxrd.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.boxrd.base.BaseRecyclerViewAdapter;
import com.telsario.boxrd.base.BaseRecyclerViewHolder;
import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxrd.utils.StringUtils;
import com.telsario.boxreader.R;

import java.util.List;

public class BookDetailLikeAdapter extends BaseRecyclerViewAdapter {
    private List<Books> books;

    /**
     * Stores the list by reference without refreshing the rows. updateBooks does the same and also
     * refreshes them.
     */
    public void setBooks(List<Books> books) {
        this.books = books;
    }

    public void updateBooks(List<Books> books) {
        this.books = books;
        notifyDataSetChanged();
    }

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.layout_choiness_hor, null));
    }

    @Override
    protected void onBindItem(BaseRecyclerViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final Books book = books.get(position);
        viewHolder.mTvBookName.setText(book.bookTitle);
        // smallCover is parsed as a URI for the image view to load.
        viewHolder.mIvCover.setImageURI(Uri.parse(book.smallCover));
    }

    @Override
    public int getItemCount() {
        // A list that StringUtils.isListEmpty reports as empty yields zero rows, so the adapter
        // can be attached before the books arrive.
        return StringUtils.isListEmpty(books) ? 0 : books.size();
    }

    /**
     * Throws for a position outside the current list.
     */
    public Books getBook(int position) {
        return books.get(position);
    }

    public static class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.ivCover)
        SimpleDraweeView mIvCover;
        @BindView(R.id.tvBookName)
        TextView mTvBookName;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
