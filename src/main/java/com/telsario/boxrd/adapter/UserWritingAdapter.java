/*
 * Lists a user's books on the user detail page with listitem_collected rows. setBooks stores the
 * ListData, whose list gives the book for each position. bindMainItem fills in the cover, a status
 * tag, the title and the author, and opens BookDetailActivity on tap. setBooks does not refresh
 * the view itself, so callers must do that after it.
 */
package com.telsario.boxrd.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxrd.model.bean.ListData;
import com.telsario.boxrd.ui.bookdetail.BookDetailActivity;
import com.telsario.boxreader.R;

public class UserWritingAdapter extends UserDetailAdapter{
    /**
     * Must be set before any bind, because bindMainItem dereferences books without a null check.
     */
    private ListData<Books> books;
    /**
     * Every position reports this type, and createMainViewHolder inflates a row only for it.
     */
    private int viewType=3;
    public UserWritingAdapter(Context context, LayoutHelper layoutHelper, int headViewCount) {
        super(context, layoutHelper, headViewCount);
    }
    public void setBooks(ListData<Books> list){
        books=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMainViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }
    @Override
    public void onClick(View v) {
    }
    public MainViewHolder createMainViewHolder(ViewGroup parent, int viewType) {
        if (viewType==this.viewType){
            return new MainViewHolder(
                    LayoutInflater.from(getContext()).
                            inflate(R.layout.listitem_collected, parent, false));
        }
        return null;
    }

    @Override
    public void bindMainItem(MainViewHolder holder, int position) {
        super.bindMainItem(holder, position);
        // With a null list, only the base class binding runs.
        if (books.list!=null){
            RelativeLayout rlBookItem = holder.itemView.findViewById(R.id.rlBookItem);
            rlBookItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time to pick the book to open.
                    BookDetailActivity.start(getContext(), books.list.get(position).bookId);
                }
            });
            SimpleDraweeView draweeView=holder.itemView.findViewById(R.id.ivCover);
            draweeView.setImageURI(Uri.parse(books.list.get(position).largeCover));
            ImageView imageView = holder.itemView.findViewById(R.id.ivNew);
            // The tag is made visible before the checks, so a recycled row hidden by the last
            // branch shows it again.
            imageView.setVisibility(View.VISIBLE);
            // The first matching substring wins, checked in the order 连载, 完结, 更新. A status with
            // none of them hides the tag.
            if (books.list.get(position).updateStatus.contains("连载")) {
                imageView.setImageResource(R.drawable.lianzai_tag);//连载的标签
            } else if (books.list.get(position).updateStatus.contains("完结")) {
                imageView.setImageResource(R.drawable.cmplete_tag);//完结的标签
            } else if (books.list.get(position).updateStatus.contains("更新")) {
                imageView.setImageResource(R.drawable.update_tag);//更新的标签
            }else {
                imageView.setVisibility(View.GONE);
            }
            TextView tv = holder.itemView.findViewById(R.id.tvName);
            tv.setText(books.list.get(position).bookTitle);
            TextView author=holder.itemView.findViewById(R.id.tvAuthor);
            author.setText(books.list.get(position).author);

        }
    }

}
