/*
 * Shows a list of RecommendBooks as novel rows with cover, title, author line, description and up
 * to three tag chips. The adapter holds the list passed to setBooks, and addBooks appends into
 * that same list or a new one. context2 is taken from the parent in inflateViewHolder, so
 * onBindItem and bindTags, which read it, depend on a holder having been created first. Tapping
 * the author line opens CommunityCenterActivity for that author and novel.
 */
package com.telsario.boxrd.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.boxrd.base.BaseRecyclerViewAdapter;
import com.telsario.boxrd.base.BaseRecyclerViewHolder;
import com.telsario.boxrd.model.bean.RecommendBooks;
import com.telsario.boxrd.ui.bookdetail.community.CommunityCenterActivity;
import com.telsario.boxrd.utils.ToastUtils;
import com.telsario.boxreader.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ChoinessListAdapter extends BaseRecyclerViewAdapter {

    private List<RecommendBooks> books;
    private Context context2;

    public void setBooks(List<RecommendBooks> books) {
        // Stores the caller's list without copying it, so later addBooks calls append into the
        // caller's list.
        this.books = books;
        notifyDataSetChanged();
    }

    public void addBooks(List<RecommendBooks> books) {
        // Creates the list when none exists, so addBooks works without an earlier setBooks.
        if (this.books == null) this.books = new ArrayList<>();
        this.books.addAll(books);
        notifyDataSetChanged();
    }

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // The parent's context is kept for binding and for building tag views.
        context2 = parent.getContext();
        return new ViewHolder(inflater.inflate(R.layout.item_novel, parent, false));
    }

    @Override
    protected void onBindItem(BaseRecyclerViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final RecommendBooks book = books.get(position);
        viewHolder.mTvBookName.setText(book.novelTitle);
        // The author name is placed into a string resource format rather than shown on its own.
        viewHolder.mTvAuthor.setText(String.format(context2.getResources().getString(R.string.classify_detail_author), book.author));
        viewHolder.mTvDesc.setText(book.recDescription);
        bindTags(book.tags, viewHolder);
        viewHolder.mIvCover.setImageURI(Uri.parse(book.smallCover));
        viewHolder.mTvAuthor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click uses the book bound to this row to pass the author and novel ids.
                CommunityCenterActivity.start(context2, book.authorId, book.novelId);
            }
        });
    }

    public RecommendBooks getBook(int position) {
        // Returns null before any data is set. Otherwise the position must be inside the list.
        if (books != null)
            return books.get(position);
        return null;
    }

    @Override
    public int getItemCount() {
        // With no data the list is empty rather than failing.
        if (books != null)
            return books.size();
        return 0;
    }

    public class ViewHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.ivCover)
        SimpleDraweeView mIvCover;
        @BindView(R.id.tvBookName)
        TextView mTvBookName;
        @BindView(R.id.tvAuthor)
        TextView mTvAuthor;
        @BindView(R.id.tvDesc)
        TextView mTvDesc;
        @BindView(R.id.llTags)
        LinearLayout mLlTags;

        public ViewHolder(View view) {
            super(view);
        }
    }

    private void bindTags(String tags, ViewHolder holder) {
        // Tags from a previous binding of this recycled holder are removed first.
        holder.mLlTags.removeAllViews();
        String[] gs = null;
        if (!TextUtils.isEmpty(tags))
            gs = Pattern.compile("[;]").split(tags);

        if (gs != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every chip gets a 5 dp left margin, which spaces the chips apart.
            params.leftMargin = ToastUtils.dpToPx(context2, 5);

            //显示设置的tag数目，最多只显示3个
            int len = 3;
            // len ends up as the smaller of 3 and the tag count, for example 2 for "a;b".
            if (gs.length <= 3) len = gs.length;
            for (int i = 0; i < len; i++) {
                TextView textView = new TextView(context2);
                // Padding is 6 dp left and right and 3 dp top and bottom, converted to pixels for
                // this context.
                textView.setPadding(ToastUtils.dpToPx(context2, 6), ToastUtils.dpToPx(context2, 3), ToastUtils.dpToPx(context2, 6), ToastUtils.dpToPx(context2, 3));
                textView.setTextColor(context2.getResources().getColor(com.telsario.reader.R.color.gray_a2));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                textView.setText(gs[i]);
                textView.setGravity(Gravity.CENTER);
                textView.setLines(1);
                textView.setBackgroundResource(R.drawable.rectangle_gray_bg);
                holder.mLlTags.addView(textView, params);
            }
        }
    }
}
