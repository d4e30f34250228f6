/*
 * Lists books, each with a cover, title, author line, description and up to three tag chips built
 * from a semicolon-separated string. setBooks swaps in a list and addBooks appends to it, and both
 * redraw everything. When setShowRank is on, each row also gets a rank badge whose image level
 * follows its position and which is visible only for the first three rows. Tapping the author
 * opens CommunityCenterActivity with that book's author and book ids.
 */
package com.telsario.boxrd.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telsario.boxrd.base.BaseRecyclerViewAdapter;
import com.telsario.boxrd.base.BaseRecyclerViewHolder;
import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxrd.ui.bookdetail.community.CommunityCenterActivity;
import com.telsario.boxrd.utils.ToastUtils;
import com.telsario.boxreader.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 书籍适配器
 *
 */

public class NovelListAdapter extends BaseRecyclerViewAdapter {
    /**
     * Null until setBooks or addBooks runs. getItemCount and getBook treat null as an empty list.
     */
    private List<Books> books;
    private boolean showRank = false;

    public void setBooks(List<Books> books) {
        // The list is kept by reference, not copied, so a later addBooks appends into the caller's
        // list.
        this.books = books;
        notifyDataSetChanged();
    }

    public void addBooks(List<Books> books) {
        // Lets addBooks work before any setBooks call.
        if (this.books == null) {
            this.books = new ArrayList<>();
        }
        if (books != null) {
            this.books.addAll(books);
        }
        notifyDataSetChanged();
    }

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_novel, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindItem(BaseRecyclerViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        final Books book = books.get(position);
        holder.mTvBookName.setText(book.bookTitle);
        holder.mTvAuthor.setText(String.format(context.getResources().getString(R.string.classify_detail_author), book.author));
        holder.mTvDesc.setText(book.longDesc);
        // A new listener on each bind captures this row's book, so a reused holder opens the right
        // author.
        holder.mTvAuthor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommunityCenterActivity.start(context, book.authorId,book.bookId);
            }
        });
        addTags(book.tags, holder);
        holder.mIvCover.setImageURI(Uri.parse(book.smallCover));

        // When showRank is false, the rank view's visibility and level are left untouched.
        if(showRank){
            if(position<3){
                holder.mIvRank.setVisibility(View.VISIBLE);
            }else{
                holder.mIvRank.setVisibility(View.GONE);
            }
            // Levels start at 1: position 0 gets level 1 and position 2 gets level 3. Later rows
            // also get a level, but their badge is hidden.
            holder.mIvRank.setImageLevel(position+1);
        }
    }

    /**
     * Returns null only when no list has been set. A position out of range still throws.
     */
    public Books getBook(int position){
        if(books!=null){
            return books.get(position);
        }

        return null;
    }

    @Override
    public int getItemCount() {
        if(books!=null){
            return books.size();
        }
        return 0;
    }

    private void addTags(String tags, ViewHolder holder) {
        // Holders are reused, so the previous book's chips must be removed or they would pile up.
        holder.mLlTags.removeAllViews();
        String[] strs = null;
        if (!TextUtils.isEmpty(tags)) {
            // Splitting drops trailing empty pieces but keeps leading ones. For example, "a;b;"
            // gives two chips, while ";a" gives an empty chip before "a".
            Pattern p = Pattern.compile("[;]");
            strs = p.split(tags);
        }
        if (strs != null) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = ToastUtils.dpToPx(context, 5.0F);

            // at most three tags are shown
            int length = 3;
            // For "a;b;c;d" the length stays 3 and "d" is not shown. For "a;b" it becomes 2.
            if (strs.length <= 3) {
                length = strs.length;
            }
            for (int i = 0; i < length; i++) {
                TextView tagView = new TextView(context);
                tagView.setPadding(ToastUtils.dpToPx(context, 6.0F), ToastUtils.dpToPx(context, 3.0F),
                        ToastUtils.dpToPx(context, 6.0F), ToastUtils.dpToPx(context, 3.0F));
                tagView.setTextColor(context.getResources().getColor(com.telsario.reader.R.color.gray_a2));
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                tagView.setText(strs[i]);
                tagView.setGravity(Gravity.CENTER);
                tagView.setLines(1);
                tagView.setBackgroundResource(R.drawable.rectangle_gray_bg);
                holder.mLlTags.addView(tagView, lp);
            }
        }
    }

    public class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.ivCover)
        ImageView mIvCover;
        @BindView(R.id.ivRank)
        ImageView mIvRank;
        @BindView(R.id.tvBookName)
        TextView mTvBookName;
        @BindView(R.id.tvAuthor)
        TextView mTvAuthor;
        @BindView(R.id.tvDesc)
        TextView mTvDesc;
        @BindView(R.id.llTags)
        LinearLayout mLlTags;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Read during binding, so a change reaches visible rows only once they are rebound, for
     * example after setBooks.
     */
    public void setShowRank(boolean showRank) {
        this.showRank = showRank;
    }
}
