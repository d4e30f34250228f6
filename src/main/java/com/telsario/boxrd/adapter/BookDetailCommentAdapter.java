/*
 * Lists book comments with avatar, name, time, text, like count, reply count and an optional
 * reward line. The host supplies the list with setComments and then patches single rows by
 * position through replaceComment and the update methods, each of which refreshes only that row.
 * Taps on the like view go through ViewHolder.onClick, which checks login and like state before
 * calling the CommentGoodListener. Taps on the name open CommentDetailActivity with the comment id
 * and position.
 */
package com.telsario.boxrd.adapter;

import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.boxrd.BoxrdApplication;
import com.telsario.boxrd.base.BaseRecyclerViewAdapter;
import com.telsario.boxrd.base.BaseRecyclerViewHolder;
import com.telsario.boxrd.model.bean.Comment;
import com.telsario.boxrd.ui.comment.CommentDetailActivity;
import com.telsario.boxrd.ui.mine.login.LoginActivity;
import com.telsario.boxreader.R;

import java.util.List;

public class BookDetailCommentAdapter extends BaseRecyclerViewAdapter {
    /**
     * The list is held by reference, not copied, so the replace and update methods change this
     * same list.
     */
    private List<Comment> comments;
    private CommentGoodListener listener;

    /**
     * This does not notify the RecyclerView. getItemCount reads comments.size(), so this must be
     * called before the adapter is shown.
     */
    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public void replaceComment(Comment comment, int position) {
        // Positions at or past the end are ignored. For a 5-item list, position 5 returns without
        // any change.
        if (comments == null || comments.size() <= position) {
            return;
        }
        // Removing and then adding at the same index keeps every other comment at its position.
        comments.remove(position);
        comments.add(position, comment);
        notifyItemChanged(position);
    }

    public void updateReplyCount(int replyCount, int position) {
        if (comments == null || comments.size() <= position) {
            return;
        }
        // Counts are stored as strings, so 12 becomes "12" and can be shown directly in the row.
        comments.get(position).replyCount = "" + replyCount;
        notifyItemChanged(position);
    }

    public void updateReplyAndGood(int replyCount, int goodCount, int position) {
        if (comments == null || comments.size() <= position) {
            return;
        }
        comments.get(position).replyCount = "" + replyCount;
        comments.get(position).goodCount = "" + goodCount;
        // Marking the comment liked makes the rebind show the selected icon and disable the like
        // view.
        comments.get(position).goodStatus = "yes";
        notifyItemChanged(position);
    }

    public void updateGood(int goodCount, int position) {
        if (comments == null || comments.size() <= position) {
            return;
        }
        comments.get(position).goodCount = "" + goodCount;
        comments.get(position).goodStatus = "yes";
        notifyItemChanged(position);
    }

    public void setOnItemClickListener(CommentGoodListener listener) {
        this.listener = listener;
    }

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_bookdetail_comment, null));
    }

    @Override
    protected void onBindItem(BaseRecyclerViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final Comment comment = comments.get(position);
        viewHolder.mIvHead.setImageURI(Uri.parse(comment.userIcon));
        viewHolder.mTvName.setText(comment.nickName);
        viewHolder.mTvTime.setText(comment.addTime);
        // fromHtml followed by toString keeps only the text of the message and drops its markup.
        viewHolder.mTvMsg.setText(Html.fromHtml(comment.message).toString());
        viewHolder.mTvGood.setText(comment.goodCount);
        // onClick reads this position tag to find which comment was liked.
        viewHolder.mTvGood.setTag(position);
        // Rewarded comments show the reward line and a grey message at size 11. Others hide the
        // line and use a black message at size 13. Both branches set every property because row
        // views are recycled and would otherwise keep the previous comment's styling.
        if (comment.propsCount > 0 ) {
            viewHolder.tvRewards.setVisibility(View.VISIBLE);
            viewHolder.tvRewards.setText("打赏:"
                    + "   " + "“"+comment.author+"”" + "   " + comment.propsCount+"个" + "   " + "“"+comment.propsName+"”");
            viewHolder.mTvMsg.setTextSize(Float.parseFloat("11"));
            viewHolder.mTvMsg.setTextColor(context.getResources().getColor(com.telsario.reader.R.color.gray_99));
        } else {
            viewHolder.tvRewards.setVisibility(View.GONE);
            viewHolder.mTvMsg.setTextColor(context.getResources().getColor(com.telsario.reader.R.color.black_33));
            viewHolder.mTvMsg.setTextSize(Float.parseFloat("13"));
        }
        // Liked comments show the selected icon, and their like view cannot be clicked.
        if ("yes".equals(comment.goodStatus)) {
            viewHolder.mTvGood.setClickable(false);
            viewHolder.mTvGood.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_comment_good_selected, 0, 0, 0);
        } else {
            viewHolder.mTvGood.setClickable(true);
            viewHolder.mTvGood.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_comment_good_normal, 0, 0, 0);
        }
        viewHolder.mTvComment.setText(comment.replyCount);

        // Each bind creates a new listener that captures this row's comment and position.
        viewHolder.mTvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommentDetailActivity.start(context, comment.commentId, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * The class is non-static so that onClick can reach the adapter's comments, listener and
     * context.
     */
    public class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.ivHead)
        SimpleDraweeView mIvHead;
        @BindView(R.id.tvName)
        TextView mTvName;
        @BindView(R.id.tvTime)
        TextView mTvTime;
        @BindView(R.id.tvMsg)
        TextView mTvMsg;
        @BindView(R.id.tvGood)
        TextView mTvGood;
        @BindView(com.telsario.reader.R.id.tvComment)
        TextView mTvComment;
        @BindView(R.id.tvRewards)
        TextView tvRewards;

        public ViewHolder(View view) {
            super(view);
        }

        @OnClick(R.id.tvGood)
        public void onClick(View view) {
            // With no listener set, a tap does nothing, not even the login prompt.
            if (listener == null) {
                return;
            }
            if (view.getId() == R.id.tvGood) {
                // Users who are not logged in are sent to login instead of liking.
                if (!BoxrdApplication.isLogin) {
                    LoginActivity.start(context);
                } else {
                    // The tag holds the position as it was at bind time.
                    int position = (int) view.getTag();
                    // Comments that are already liked are skipped here too. This covers a tap that
                    // arrives before the row is rebound after updateGood.
                    if ("yes".equals(comments.get(position).goodStatus)) {
                        return;
                    }
                    String commentId = comments.get(position).commentId;
                    listener.onGoodClick(commentId, position);
                }
            }
        }
    }

    public interface CommentGoodListener {
        void onGoodClick(String commentId, int position);
    }
}
