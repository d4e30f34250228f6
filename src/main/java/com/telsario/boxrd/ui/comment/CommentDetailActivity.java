/*
 * Shows one comment with its replies and lets the user answer it. initViews reads commentId,
 * attaches CommentAdapter, and starts two independent requests: the comment's own header and the
 * reply list. Both run on an io thread and deliver on the main thread. replyId is shared state:
 * the adapter's listener sets it when a reply is tapped, the send call uses it, and success resets
 * it and reloads the replies. Every failure is shown as a toast by showError.
 */
package com.telsario.boxrd.ui.comment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.boxrd.adapter.CommentAdapter;
import com.telsario.boxrd.base.BaseActivity;
import com.telsario.boxrd.model.bean.Comment;
import com.telsario.boxrd.model.bean.CommentReply;
import com.telsario.boxrd.model.bean.ListData;
import com.telsario.boxrd.model.remote.repo.CommentRepository;
import com.telsario.boxrd.network.ApiException;
import com.telsario.boxrd.ui.mine.login.LoginActivity;
import com.telsario.boxrd.utils.ToastUtils;
import com.telsario.boxreader.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 评论详情：评论、回复列表（含楼中回复）、发送回复
 */
public class CommentDetailActivity extends BaseActivity {
    @BindView(R.id.ivHead) SimpleDraweeView mIvHead;
    @BindView(R.id.tvName) TextView mTvName;
    @BindView(R.id.tvTime) TextView mTvTime;
    @BindView(R.id.tvMsg) TextView mTvMsg;
    @BindView(R.id.lvReply) ListView mLvReply;
    @BindView(R.id.etReply) EditText mEtReply;

    private String commentId;
    /** The reply being answered; empty answers the comment itself. */
    private String replyId = "";
    CommentAdapter adapter;

    /**
     * Only commentId is read back, in initViews.
     */
    public static void start(Context context, String commentId, int position) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("commentId", commentId);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_detail;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "评论详情";
    }

    @Override
    protected void initViews() {
        super.initViews();
        commentId = getIntent().getStringExtra("commentId");
        // The adapter receives commentId so it can tell the comment's own replies from replies
        // nested inside a row.
        adapter = new CommentAdapter(this, commentId);
        mLvReply.setAdapter(adapter);
        adapter.setListener(new CommentAdapter.ReplyListener() {
            @Override
            public void onReplyClick(int index, String contentId, CommentReply reply) {
                // A reply inside a row is answered under that row, so it stays in sight.
                replyId = commentId.equals(contentId) ? reply.id : contentId;
                // The hint names the person being answered and goes back to "回复评论" after a
                // successful send.
                mEtReply.setHint("回复@" + reply.nickname);
            }
        });
        // The header and the replies load independently, so either one can fail on its own with a
        // toast.
        CommentRepository.getInstance().getCommentDetail(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Comment>() {
                    @Override
                    public void accept(Comment comment) throws Exception {
                        mIvHead.setImageURI(Uri.parse(comment.userIcon));
                        mTvName.setText(comment.nickName);
                        mTvTime.setText(comment.addTime);
                        // Html.fromHtml parses the markup, and toString keeps only the plain text.
                        mTvMsg.setText(Html.fromHtml(comment.message).toString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showError(throwable);
                    }
                });
        loadReplies();
    }

    private void loadReplies() {
        // Always asks for page 1 with 20 replies and an empty second argument. Each result
        // replaces the adapter's list, so only that one page is shown.
        CommentRepository.getInstance().getCommentReplies(commentId, "", 1, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ListData<CommentReply>>() {
                    @Override
                    public void accept(ListData<CommentReply> data) throws Exception {
                        adapter.setComments(data.list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showError(throwable);
                    }
                });
    }

    private void showError(Throwable throwable) {
        // An ApiException shows its own error message, and any other failure shows "网络错误".
        ToastUtils.showToast(this, throwable instanceof ApiException ? ((ApiException) throwable).getErrorMessage() : "网络错误");
    }

    @OnClick(R.id.tvSend)
    public void onClick(View view) {
        if (!isAppReady()) {
            LoginActivity.start(this);
            return;
        }
        CommentRepository.getInstance().sendReply(commentId, replyId, mEtReply.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean ok) throws Exception {
                        mEtReply.setText("");
                        mEtReply.setHint("回复评论");
                        replyId = "";
                        loadReplies();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showError(throwable);
                    }
                });
    }
}
