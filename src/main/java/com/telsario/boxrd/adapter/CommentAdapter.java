/*
 * Backs a ListView of top-level comments and shows a short block of replies under each one.
 * setComments replaces the rows and addComments appends to them; each wraps every CommentReply in
 * a CommentItem that keeps that row's reply state across view recycling. The first time getView
 * binds an item whose needsLoad flag is set, it requests page 1 of up to 10 replies on an io
 * thread. The result is delivered on the main thread, stored in the item, and followed by a
 * refresh, so the next getView pass draws the reply block through bindReplies. requestReplies sets
 * the flag again to force a new fetch, and clicks on a comment or a reply go to the ReplyListener.
 */
package com.telsario.boxrd.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.boxrd.model.bean.CommentReply;
import com.telsario.boxrd.model.bean.ListData;
import com.telsario.boxrd.model.remote.repo.CommentRepository;
import com.telsario.boxrd.ui.userdetail.UserDetailActivity;
import com.telsario.boxrd.utils.StringUtils;
import com.telsario.boxreader.R;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {

    private Context context;
    private String contentId;
    /**
     * Null until setComments or addComments supplies a list; while null, getCount reports 0 and
     * getItem returns null. List order is adapter position order.
     */
    private List<CommentItem> comments;
    private ReplyListener listener;

    /**
     * Per-comment state that outlives recycled row views. loading blocks a second request while
     * one is pending. needsLoad starts true, so each new item fetches once on its first bind.
     * totalCount starts at -1, and any value of 0 or less keeps the reply block hidden.
     */
    class CommentItem {
        CommentReply comment;
        List<CommentReply> replies;
        boolean loading;
        boolean expanded;
        int pageIndex;
        boolean needsLoad = true;
        int totalCount = -1;
    }

    /**
     * Sets the flag that getView checks, then refreshes so the row is rebound and fetches again if
     * no request is pending. index must be a valid position in a non-null list, or get throws.
     */
    public void requestReplies(int index) {
        comments.get(index).needsLoad = true;
        this.notifyDataSetChanged();
    }

    /**
     * index is the adapter position of the top-level comment. For a click on the comment row the
     * second argument is contentId; for a click on a reply row it is the parent comment's id.
     */
    public interface ReplyListener {
        public void onReplyClick(int index, String contentId, CommentReply reply);
    }

    public CommentAdapter(Context context, String contentId) {
        this.context = context;
        this.contentId = contentId;
    }

    /**
     * A null argument clears the list, so getCount drops to 0. Otherwise every entry starts with
     * needsLoad set.
     */
    public void setComments(List<CommentReply> comments) {
        if (comments != null) {
            this.comments = new ArrayList<>();
            for (CommentReply commentReply : comments) {
                CommentItem item = new CommentItem();
                item.comment = commentReply;
                this.comments.add(item);
            }
        } else {
            this.comments = null;
        }
        this.notifyDataSetChanged();
    }

    /**
     * Creates the list if there is none. A null argument adds nothing but still triggers a
     * refresh.
     */
    public void addComments(List<CommentReply> comments) {
        if (this.comments == null) {
            this.comments = new ArrayList<>();
        }
        if (comments != null) {
            for (CommentReply commentReply : comments) {
                CommentItem item = new CommentItem();
                item.comment = commentReply;
                this.comments.add(item);
            }
        }
        this.notifyDataSetChanged();
    }

    public void setListener(ReplyListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        if (comments != null) {
            return comments.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (comments != null) {
            return comments.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.comment_detail_item1, null);

            holder = new CommentHolder();
            holder.avatar = convertView.findViewById(R.id.ivCover);
            holder.levelIcon = convertView.findViewById(R.id.ivType);
            holder.content = convertView.findViewById(com.telsario.reader.R.id.tvComment);
            holder.nickname = convertView.findViewById(R.id.tvName);
            holder.time = convertView.findViewById(R.id.tvTime);
            holder.reading = convertView.findViewById(R.id.tvReading);
            holder.reply = convertView.findViewById(R.id.tvReply);

            holder.showAll = convertView.findViewById(R.id.tvShowAll);
            holder.childList = convertView.findViewById(R.id.llChilds);
            holder.childContainer = convertView.findViewById(R.id.llChild);

            // The click listener is attached only once, when the view is inflated. It reads its
            // row from the tag, which is reset on every bind, so a recycled view toggles the
            // comment it currently shows.
            holder.showAll.setTag(0);
            holder.showAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (Integer) v.getTag();
                    // Flipping expanded switches bindReplies between the first two replies and
                    // every loaded reply.
                    comments.get(index).expanded = !comments.get(index).expanded;
                    notifyDataSetChanged();
                }
            });

            convertView.setTag(holder);
        } else {
            holder = (CommentHolder) convertView.getTag();
        }
        holder.showAll.setTag(position);

        final CommentItem item = comments.get(position);
        if (StringUtils.isEmpty(item.comment.icon)) {
            holder.avatar.setImageResource(R.mipmap.ic_head_default);//用户默认头像
        } else {
            holder.avatar.setImageURI(Uri.parse(item.comment.icon));
        }

        // userType picks the badge. Values other than "author" and "owner" get the level drawable,
        // with the image level taken from levelInfo.level. Without levelInfo the icon is cleared,
        // so a recycled view does not keep an earlier badge.
        if ("author".equals(item.comment.userType)) {
            holder.levelIcon.setImageResource(R.mipmap.ic_author);//作者
        } else if ("owner".equals(item.comment.userType)) {
            holder.levelIcon.setImageResource(R.drawable.icon_official);//官方
        } else {
            if (item.comment.levelInfo != null) {
                holder.levelIcon.setImageResource(R.drawable.user_img_level);
                holder.levelIcon.setImageLevel(item.comment.levelInfo.level);
            } else {
                holder.levelIcon.setImageDrawable(null);
            }
        }
        // fromHtml followed by toString drops the markup and keeps the plain text.
        holder.content.setText(Html.fromHtml(item.comment.message).toString());
        holder.time.setText(item.comment.addTime);
        // An empty nickname is shown as the 游客 prefix followed by the userId.
        if (StringUtils.isEmpty(item.comment.nickname) ) {
            holder.nickname.setText("游客" + item.comment.userId);
        } else {
            holder.nickname.setText(item.comment.nickname);
        }
        holder.reading.setText("");

        // 子评论
        holder.childList.removeAllViews();
        holder.childContainer.setVisibility(View.GONE);

        // On a first bind, needsLoad is true and loading is false, so a request is sent. A rebind
        // while it is pending takes the else branch, and with totalCount still -1 the block stays
        // hidden.
        if (item.needsLoad && !item.loading) {
            item.loading = true;
            // A raw Observer is used, so onNext casts its value to ListData<CommentReply>.
            CommentRepository.getInstance().getCommentReplies(contentId, item.comment.id, 1, 10).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                @Override
                public void onNext(Object o) {
                    setReplies((ListData<CommentReply>) o);
                }

                @Override
                public void onError(Throwable throwable) {
                    // Only loading is reset. needsLoad stays true, so the next bind of this row
                    // sends the request again.
                    item.loading = false;
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onSubscribe(Disposable d) {
                }

                // Stores the returned page and its totals, clears both flags, and refreshes so the
                // else branch below can draw the replies.
                public void setReplies(ListData<CommentReply> data) {
                    if (data != null) {
                        item.replies = data.list;
                        item.needsLoad = false;
                        item.loading = false;
                        item.totalCount = data.totalCount;
                        item.pageIndex = data.pageIndex;
                        CommentAdapter.this.notifyDataSetChanged();
                    }
                }
            });
        } else {
            // With totalCount 1 or 2, every reply fits and showAll stays hidden. With totalCount 5
            // and the item collapsed, showAll is visible and bindReplies draws 2 rows.
            if (item.totalCount > 0) {
                holder.childContainer.setVisibility(View.VISIBLE);
                if (item.totalCount < 3) {
                    holder.showAll.setVisibility(View.GONE);
                } else {
                    if (item.expanded) {
                        holder.showAll.setVisibility(View.GONE);
                    } else {
                        holder.showAll.setVisibility(View.VISIBLE);
                    }
                }
                bindReplies(item.expanded, position, holder.childList, item.replies);
            } else {
                holder.childContainer.setVisibility(View.GONE);
            }
        }

        // A new listener is set on each bind, so it uses the position of the current bind.
        holder.reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReplyClick(position, contentId, comments.get(position).comment);
                }
            }
        });
        // Opens the profile of the comment's author using its userId.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDetailActivity.start(context,item.comment.userId);
            }
        });
        return convertView;
    }

    /**
     * Rebuilds the reply rows from scratch. A collapsed item with 10 loaded replies gets 2 rows;
     * expanded, it gets all 10. Only the first page is ever requested here.
     */
    private void bindReplies(boolean expanded, final int position, LinearLayout layout, final List<CommentReply> replies) {
        layout.removeAllViews();
        if (replies != null && replies.size() > 0) {
            int length = replies.size();
            if (length > 2) {
                if (!expanded) {
                    length = 2;
                }
            }
            LayoutInflater inflater = LayoutInflater.from(context);
            for (int i = 0; i < length; i++) {
                View chidrenView = inflater.inflate(R.layout.comment_detail_item2, null);
                TextView tvChidName = chidrenView.findViewById(R.id.tvUserName);
                tvChidName.setText(replies.get(i).nickname);
                String namePart,commentPart,replyTarget;
                // namePart is the display name followed by a full-width colon. It falls back to
                // the 游客 prefix plus the userId when there is no nickname.
                if (StringUtils.isEmpty(replies.get(i).userId)) {
                    namePart = "游客"+replies.get(i).userId+"："  ;
                } else {
                    namePart=StringUtils.isEmpty(replies.get(i).nickname) ? "游客"+replies.get(i).userId : replies.get(i).nickname;
                    namePart+="：";
                }

                // replyTarget is 回复@ plus the target's nickname, or 游客 plus toUserId. It is empty
                // when the reply has no toUserId, and then no extra colon is added.
                if (StringUtils.isEmpty(replies.get(i).toUserId)) {
                    replyTarget = "" ;
                } else {
                    replyTarget=StringUtils.isEmpty(replies.get(i).toNickname) ? "游客"+replies.get(i).toUserId : replies.get(i).toNickname;
                    replyTarget="回复@"+replyTarget;
                }
                commentPart=(replyTarget.isEmpty() ? "" : replyTarget+"：")+Html.fromHtml(replies.get(i).message).toString();
                String timePart = " " + replies.get(i).addTime;

                SpannableString spannableString = new SpannableString(namePart + commentPart + timePart);
                // The three spans cover consecutive ranges. With a name of length 4, a comment of
                // length 6 and a time part of length 6, they are [0,4), [4,10) and [10,16).
                spannableString.setSpan(new TextAppearanceSpan(context, R.style.styleName), 0, namePart.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TextAppearanceSpan(context, R.style.styleComment), namePart.length(), namePart.length() + commentPart.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TextAppearanceSpan(context, R.style.styleTime), namePart.length() + commentPart.length(), namePart.length() + commentPart.length() + timePart.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextView childContent = chidrenView.findViewById(R.id.tvConent);
                childContent.setText(spannableString, TextView.BufferType.SPANNABLE);
                chidrenView.setTag(i);
                // The loop index is copied into a final local so each row's listener reports its
                // own reply.
                final int tag = i;
                chidrenView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onReplyClick(position, comments.get(position).comment.id, replies.get(tag));
                        }
                    }
                });
                layout.addView(chidrenView);
            }
        }
    }

    /**
     * Caches the row's view lookups; it is stored as the convertView's tag and read back when a
     * view is recycled.
     */
    class CommentHolder {
        SimpleDraweeView avatar;
        ImageView levelIcon;
        TextView nickname;
        TextView content;
        TextView time;
        TextView reading;
        TextView reply;
        TextView showAll;

        LinearLayout childList;
        LinearLayout childContainer;
    }
}
