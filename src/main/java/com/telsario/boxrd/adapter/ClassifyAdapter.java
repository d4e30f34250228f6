/*
 * Binds a list of RecommendBooks to one shared row layout and uses each item's type field as the
 * RecyclerView view type. Type 0 shows the icon and opens NovelListActivity with classId as the
 * sort value. Type 1 shows only the class name and is not clickable. Any other type shows the
 * novel title and cover and opens BookDetailActivity for novelId. setBooks replaces the whole list
 * and redraws it.
 */
package com.telsario.boxrd.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.boxrd.base.BaseRecyclerViewAdapter;
import com.telsario.boxrd.base.BaseRecyclerViewHolder;
import com.telsario.boxrd.model.bean.NovelParam;
import com.telsario.boxrd.model.bean.RecommendBooks;
import com.telsario.boxrd.ui.bookdetail.BookDetailActivity;
import com.telsario.boxrd.ui.novellist.NovelListActivity;
import com.telsario.boxreader.R;

import java.util.List;

/**
 * Category grid: type 0 a rank entry (opens the ranked list), 1 a section title, 2 a book (opens
 * book detail).
 */
public class ClassifyAdapter extends BaseRecyclerViewAdapter {

    /**
     * Null until setBooks is called; getItemCount reports 0 for null, so the other methods are
     * only reached once a list is set.
     */
    private List<RecommendBooks> books;

    public ClassifyAdapter(Context context) {
        this.context = context;
    }

    public void setBooks(List<RecommendBooks> books) {
        this.books = books;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return books.get(position).type;
    }

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_classify, parent, false);
        // Visibility is fixed per view type when the row is inflated. RecyclerView only reuses a
        // holder for the same view type, so binding never has to reset it.
        view.findViewById(R.id.ivIcon).setVisibility(viewType == 0 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.ivCover).setVisibility(viewType == 2 ? View.VISIBLE : View.GONE);
        return new BaseRecyclerViewHolder(view);
    }

    @Override
    protected void onBindItem(BaseRecyclerViewHolder holder, int position) {
        final RecommendBooks book = books.get(position);
        View view = holder.itemView;
        TextView name = (TextView) view.findViewById(R.id.tvName);
        // Clears any listener left by an earlier binding, so a recycled row bound as a section
        // title (type 1) does not keep a click action.
        view.setOnClickListener(null);
        if (book.type == 0) {
            name.setText(book.className);
            ((ImageView) view.findViewById(R.id.ivIcon)).setImageResource(book.resourceId);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NovelParam param = new NovelParam();
                    // The class id travels to the ranked list as its sort value.
                    param.sort = book.classId;
                    NovelListActivity.start(context, book.className, param);
                }
            });
        } else if (book.type == 1) {
            name.setText(book.className);
        } else {
            name.setText(book.novelTitle);
            // An empty or null cover sets a null URI, so a recycled row does not keep the previous
            // book's image.
            if (!TextUtils.isEmpty(book.smallCover)) {
                ((SimpleDraweeView) view.findViewById(R.id.ivCover)).setImageURI(book.smallCover);
            } else {
                ((SimpleDraweeView) view.findViewById(R.id.ivCover)).setImageURI((String) null);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BookDetailActivity.start(context, book.novelId);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return books == null ? 0 : books.size();
    }
}
