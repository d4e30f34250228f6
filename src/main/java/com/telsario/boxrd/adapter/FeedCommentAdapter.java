/*
 * Shows comments on novels. Each row has the commenter's avatar and name, the time, the message
 * rendered from HTML, and a block for the commented book. The adapter owns its list: setComments
 * replaces its contents and addComments appends to it, and both redraw everything. onBindItem
 * stores the row position in the book block's tag, and the holder's click handler reads it back to
 * pass that comment's novelId to the registered listener.
 */
package com.telsario.boxrd.adapter;

import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.boxrd.base.BaseRecyclerViewAdapter;
import com.telsario.boxrd.base.BaseRecyclerViewHolder;
import com.telsario.boxrd.model.bean.Comment;
import com.telsario.boxreader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 炫耀 评论
 */

public class FeedCommentAdapter extends BaseRecyclerViewAdapter {
    /**
     * Callers' lists are copied into this one and never kept. getComments hands out this same live
     * list.
     */
    private List<Comment> comments = new ArrayList<>();

    public void setComments(List<Comment> data) {
        // A null list is ignored, leaving the current comments and display unchanged.
        if (data != null) {
            comments.clear();
            comments.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void addComments( List<Comment> data) {
        if (data != null) {
            comments.addAll(data);
            notifyDataSetChanged();
        }
    }

    public List<Comment> getComments() {
        return comments;
    }

    /**
     * Optional. While it is null, taps on the book block do nothing.
     */
    private OnCommentClickListener listener;

    public void setOnItemClickListener(OnCommentClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.listitem_feed_comment, parent, false);
        CommentHolder holder = new CommentHolder(view);
        return holder;
    }

    @Override
    protected void onBindItem(BaseRecyclerViewHolder viewHolder, int position) {
        Comment comment = comments.get(position);
        CommentHolder holder = (CommentHolder) viewHolder;
        // onClick uses this tag to find the comment. It must be rewritten on every bind because
        // holders are reused for other positions.
        holder.rlBookInfo.setTag(position);
        holder.ivHeadimg.setImageURI(Uri.parse(comment.userIcon));
        holder.ivBookIcon.setImageURI(Uri.parse(comment.largeCover));
        holder.tvUserNickName.setText(comment.nickName);
        // The novel name appears twice: here inside book-title marks after a fixed prefix, and
        // plainly in the book block below.
        holder.tvCommentWho.setText("评论了《" + comment.novelName + "》");
        // The message is parsed as HTML, so markup in it is rendered as styling, not shown as
        // text.
        holder.tvContent.setText(Html.fromHtml(comment.message));
        holder.tvBookName.setText(comment.novelName);
        holder.tvBookWriter.setText(comment.author);
        holder.tvTime.setText(comment.addTime);
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    /**
     * Non-static so that its click handler can reach the adapter's listener and comment list.
     */
    class CommentHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.ivHeadimg)
        SimpleDraweeView ivHeadimg;
        @BindView(R.id.tvUserNickName)
        TextView tvUserNickName;
        @BindView(R.id.tvCommentWho)
        TextView tvCommentWho;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.rlBookInfo)
        RelativeLayout rlBookInfo;
        @BindView(R.id.ivBookIcon)
        SimpleDraweeView ivBookIcon;
        @BindView(R.id.tvBookName)
        TextView tvBookName;
        @BindView(R.id.tvBookWriter)
        TextView tvBookWriter;

        public CommentHolder(View itemView) {
            super(itemView);
        }

        @OnClick({R.id.rlBookInfo})
        public void onClick(View view) {
            if (listener == null) {
                return;
            }
            if (view.getId() == R.id.rlBookInfo) {
                // The tag holds the boxed position set in onBindItem. For example, a tap on the
                // row bound at position 2 sends comments.get(2).novelId.
                listener.onNovelClick(comments.get((int) view.getTag()).novelId);
            }
        }
    }

    public interface OnCommentClickListener {
        void onNovelClick(String novelId);
    }
}
