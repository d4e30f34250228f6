/*
 * Supplies one vlayout DelegateAdapter section listing a user's collected books, each row showing
 * a cover, a status tag, a title and an author. The row count comes from the count given to the
 * base constructor or setCount, not from books, so it must not exceed books.list size. Every
 * position reports view type 7, and createCollectionHolder inflates listitem_collected for it.
 * bindMainItem lets the base set layout params, then, once setBooks has been called, fills the row
 * and makes a tap open the book detail screen by bookId.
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

public class UserCollectionsAdapter extends UserDetailAdapter{

    /**
     * View type for every row, distinct from the 5 used by UserFeedAdapter. createCollectionHolder
     * returns null for any other value.
     */
    private int type = 7;

    public UserCollectionsAdapter(Context context, LayoutHelper layoutHelper, int count){
        super(context, layoutHelper, count);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        return createCollectionHolder(parent, viewType);
    }

    /**
     * Null until setBooks is called. While it is null, rows get only their layout params and keep
     * whatever content recycled views held.
     */
    private ListData<Books> books;

    /**
     * Does not notify, so the caller must refresh for new books to appear.
     */
    public void setBooks(ListData<Books> books){
        this.books = books;
    }

    @Override
    public int getItemViewType(int position){
        return type;
    }

    public MainViewHolder createCollectionHolder(ViewGroup parent, int viewType){
        // getItemViewType always reports type, so calls coming through onCreateViewHolder take
        // this branch.
        if(viewType == type){
            // Passing the parent with attach false applies the layout's root params without adding
            // the view yet.
            return new CollectionHolder(LayoutInflater.from(getContext())
                    .inflate(R.layout.listitem_collected, parent, false));
        }
        return null;
    }

    @Override
    public void bindMainItem(MainViewHolder holder, int position){
        super.bindMainItem(holder, position);
        if(books != null){
            RelativeLayout rlBookItem = (RelativeLayout)holder.itemView.findViewById(R.id.rlBookItem);
            // A new listener replaces the old one on each bind. It captures position but reads
            // books when tapped, so it follows whatever list is current then.
            rlBookItem.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    BookDetailActivity.start(getContext(), books.list.get(position)
                            .bookId);
                }
            });
            SimpleDraweeView ivBookIcon = (SimpleDraweeView)holder.itemView.findViewById(R.id.ivCover);

            // Views are found by id on every bind because CollectionHolder keeps no references.
            ivBookIcon.setImageURI(Uri.parse(books.list.get(position).largeCover));
            ImageView newIcon = (ImageView)holder.itemView.findViewById(R.id.ivNew);
            // recycled views may have been hidden by an earlier item
            newIcon.setVisibility(View.VISIBLE);
            // Tested in order "连载", "完结", "更新", so a status containing several gets the first
            // match. A null updateStatus throws.
            if(books.list.get(position).updateStatus.contains("连载")){
                newIcon.setImageResource(R.drawable.lianzai_tag);
            }else if(books.list.get(position).updateStatus.contains("完结")){
                newIcon.setImageResource(R.drawable.cmplete_tag);
            }else if(books.list.get(position).updateStatus.contains("更新")){
                newIcon.setImageResource(R.drawable.update_tag);
            }else{
                newIcon.setVisibility(View.GONE);
            }
            TextView tvName = (TextView)holder.itemView.findViewById(R.id.tvName);
            tvName.setText(books.list.get(position).bookTitle);
            TextView tvContent = (TextView)holder.itemView.findViewById(R.id.tvAuthor);
            tvContent.setText(books.list.get(position).author);
        }
    }

    /**
     * Required by the View.OnClickListener that the base class implements; rows use their own
     * listeners instead.
     */
    @Override
    public void onClick(View v){
    }

    /**
     * Adds nothing to MainViewHolder; it exists only as the holder type created for view type 7.
     */
    class CollectionHolder extends MainViewHolder{
        public CollectionHolder(View itemView){
            super(itemView);
        }
    }
}
