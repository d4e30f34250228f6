/*
 * Supplies one vlayout DelegateAdapter section of a user's comments. Each row shows the
 * commenter's avatar and nickname, a "评论了《…》" line, the message rendered from HTML, the book's
 * cover, name and author, and a time. The row count comes from the base class, not from comments,
 * so it must stay within comments.list size. Every position reports view type 5, which
 * createFeedHolder inflates. bindMainItem applies the base layout params and then, once
 * setComments has been called, fills the row and makes the book area open the book detail screen
 * by novelId.
 */
package com.telsario.boxrd.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.boxrd.model.bean.Comment;
import com.telsario.boxrd.model.bean.ListData;
import com.telsario.boxrd.ui.bookdetail.BookDetailActivity;
import com.telsario.boxreader.R;

public class UserFeedAdapter extends UserDetailAdapter{

    /**
     * View type for all rows; any other value makes createFeedHolder return null.
     */
    private int type = 5;

    public UserFeedAdapter(Context context, LayoutHelper layoutHelper, int count){
        super(context, layoutHelper, count);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        return createFeedHolder(parent, viewType);
    }

    /**
     * Null until setComments. Until then, rows get only layout params and recycled views keep old
     * content.
     */
    private ListData<Comment> comments;

    /**
     * No notify happens here; the caller must refresh for the rows to update.
     */
    public void setComments(ListData<Comment> comments){
        this.comments = comments;
    }

    @Override
    public int getItemViewType(int position){
        return type;
    }

    public MainViewHolder createFeedHolder(ViewGroup parent, int viewType){
        if(viewType == type){
            // Inflated against the parent without attaching, so the layout's root params take
            // effect.
            return new FeedHolder(LayoutInflater.from(getContext())
                    .inflate(R.layout.listitem_feed_comment, parent, false));
        }
        return null;
    }

    @Override
    public void bindMainItem(MainViewHolder holder, int position){
        super.bindMainItem(holder, position);
        if(comments != null){

            // Looked up on every bind, since FeedHolder stores no view references.
            SimpleDraweeView ivHeadImage =
                    (SimpleDraweeView)holder.itemView.findViewById(R.id.ivHeadimg);
            SimpleDraweeView ivBookIcon =
                    (SimpleDraweeView)holder.itemView.findViewById(R.id.ivBookIcon);
            TextView tvUserNickName =
                    (TextView)holder.itemView.findViewById(R.id.tvUserNickName);
            TextView tvCommentWho =
                    (TextView)holder.itemView.findViewById(R.id.tvCommentWho);
            TextView tvTime =
                    (TextView)holder.itemView.findViewById(R.id.tvTime);
            TextView tvContent =
                    (TextView)holder.itemView.findViewById(R.id.tvContent);
            TextView tvBookName =
                    (TextView)holder.itemView.findViewById(R.id.tvBookName);
            TextView tvBookWriter =
                    (TextView)holder.itemView.findViewById(R.id.tvBookWriter);

            RelativeLayout rlBookInfo =
                    (RelativeLayout)holder.itemView.findViewById(R.id.rlBookInfo);
            // Replaced on each bind. The listener keeps the bound position and reads comments at
            // tap time, so a swapped list changes which novel opens.
            rlBookInfo.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    BookDetailActivity.start(getContext(), comments.list.get(position)
                            .novelId);
                }
            });
            ivHeadImage.setImageURI(Uri.parse(comments.list.get(position).userIcon));
            ivBookIcon.setImageURI(Uri.parse(comments.list.get(position).largeCover));
            tvUserNickName.setText(comments.list.get(position).nickName);
            // Example: a novelName of X shows 评论了《X》.
            tvCommentWho.setText("评论了《"
                                 + comments.list.get(position).novelName + "》");
            // Html.fromHtml turns the message's HTML markup into styled text instead of showing
            // raw tags.
            tvContent.setText((Html.fromHtml(comments.list.get(position).message)));
            tvBookName.setText(comments.list.get(position).novelName);
            tvBookWriter.setText(comments.list.get(position).author);
            tvTime.setText(comments.list.get(position).addTime);
        }
    }

    /**
     * Satisfies the base class's View.OnClickListener; taps are handled by the per-row listener
     * set above.
     */
    @Override
    public void onClick(View v){
    }

    /**
     * Adds nothing to MainViewHolder; it is only the holder type built for view type 5.
     */
    class FeedHolder extends MainViewHolder{
        public FeedHolder(View itemView){
            super(itemView);
        }
    }
}
