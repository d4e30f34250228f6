/*
 * Lists fans or followed users and lets the viewer, named by userName, toggle following each one.
 * The follow state is derived from userState: any value other than "none" counts as followed.
 * Tapping an unfollowed row calls follow at once. Tapping a followed row first opens
 * PersonalDialog, whose onAction calls follow with false. follow runs the UserService request on
 * the io scheduler, then on the main thread updates userState, shows a toast and redraws only that
 * row.
 */
package com.telsario.boxrd.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.boxrd.base.BaseRecyclerViewAdapter;
import com.telsario.boxrd.base.BaseRecyclerViewHolder;
import com.telsario.boxrd.model.bean.Fans;
import com.telsario.boxrd.model.remote.repo.UserService;
import com.telsario.boxrd.network.ApiException;
import com.telsario.boxrd.utils.ToastUtils;
import com.telsario.boxrd.view.dialog.PersonalDialog;
import com.telsario.boxreader.R;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Fan and follow rows of FansActivity: icon, name, introduction and the viewer's follow state,
 * which the viewer (userName) toggles; unfollowing asks first.
 */
public class FansAdapter extends BaseRecyclerViewAdapter {

    private Activity activity;
    private String userName;
    /**
     * Null until setFans is called; getItem would throw before then, while getItemCount reports 0.
     */
    private List<Fans> fans;

    public FansAdapter(Activity activity, String userName) {
        this.activity = activity;
        this.userName = userName;
    }

    public void setFans(List<Fans> fans) {
        this.fans = fans;
        notifyDataSetChanged();
    }

    public Fans getItem(int position) {
        return fans.get(position);
    }

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder(inflater.inflate(R.layout.item_record_readed, parent, false));
    }

    @Override
    protected void onBindItem(BaseRecyclerViewHolder holder, final int position) {
        final Fans item = fans.get(position);
        View view = holder.itemView;
        ((SimpleDraweeView) view.findViewById(R.id.ivHeadicon)).setImageURI(item.userIcon);
        ((TextView) view.findViewById(R.id.tvName)).setText(item.nickName);
        ((TextView) view.findViewById(R.id.tvContent)).setText(item.userIntroduce);
        TextView status = view.findViewById(R.id.tvAttentionstatus);
        // The test is only against "none", so a null or unknown userState also shows as followed,
        // for example null gives "已关注".
        final boolean following = !"none".equals(item.userState);
        status.setText(following ? "已关注" : "关注");
        // A guest, or the viewer's own row, has nothing to toggle.
        status.setVisibility(TextUtils.isEmpty(userName) || userName.equals(item.userName) ? View.GONE : View.VISIBLE);
        status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!following) {
                    // Following needs no confirmation; only unfollowing goes through the dialog.
                    follow(position, item, true);
                    return;
                }
                PersonalDialog dialog = new PersonalDialog(activity, activity, PersonalDialog.cancelAttentionKey);
                dialog.setData(new PersonalDialog.PersonalDialogListener() {
                    @Override
                    public void onAction(int position, Fans fans) {
                        follow(position, fans, false);
                    }
                }, position, item);
                dialog.show();
            }
        });
    }

    /**
     * Chooses followUser or unfollowUser by the follow flag. Both calls take the viewer's userName
     * and the row's userId.
     */
    private void follow(final int position, final Fans item, final boolean follow) {
        (follow ? UserService.getInstance().followUser(userName, item.userId)
                : UserService.getInstance().unfollowUser(userName, item.userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean ok) {
                        // The emitted Boolean is not inspected: any emitted value counts as
                        // success. "single" is written only because it differs from "none", so the
                        // row then reads as followed.
                        item.userState = follow ? "single" : "none";
                        ToastUtils.show(activity, follow ? "关注成功" : "取消关注成功");
                        // Redraws only this row, which rebinds the label, the visibility and a
                        // listener that captures the new state.
                        notifyItemChanged(position);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // An ApiException carries the server's message; any other error falls back
                        // to a fixed failure text for the action.
                        if (e instanceof ApiException) {
                            ToastUtils.show(activity, ((ApiException) e).getErrorMessage());
                        } else {
                            ToastUtils.show(activity, follow ? "关注失败" : "取消关注失败");
                        }
                    }
                });
    }

    @Override
    public int getItemCount() {
        return fans == null ? 0 : fans.size();
    }
}
