/*
 * Shows the props for one book, lets the user pick exactly one and sends it as a reward.
 * showPropDialog packs the prop list and book id into the fragment arguments, and onCreateView
 * reads them back, preselects a default prop and wires single-choice selection on the adapter.
 * onViewClicked either reports a short balance or calls rewardProp. Outcomes leave the dialog only
 * as BookEvents.PropResultEvent posts on the default EventBus, and the dialog dismisses itself
 * after the give tap whatever the outcome.
 */
package com.telsario.boxrd.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telsario.boxrd.BoxrdApplication;
import com.telsario.boxrd.adapter.PropDialogAdapter;
import com.telsario.boxrd.base.BaseRecyclerViewHolder;
import com.telsario.boxrd.event.BookEvents;
import com.telsario.boxrd.model.bean.Prop;
import com.telsario.boxrd.model.remote.repo.RewardRepository;
import com.telsario.boxrd.network.ApiException;
import com.telsario.boxrd.utils.manager.UserManager;
import com.telsario.boxreader.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 道具赠送弹框
 */
public class BookDetailPropDialog extends DialogFragment {
    @BindView(R.id.vBlank)
    View vBlank;
    @BindView(R.id.ivCloseProp)
    ImageView ivCloseProp;
    @BindView(R.id.rvProp)
    RecyclerView rvProp;
    @BindView(R.id.tvPropHint)
    TextView tvPropHint;
    @BindView(R.id.tvGiveProp)
    TextView tvGiveProp;

    /**
     * Comes from the arguments; the isChecked flag on its items is the visual selection, and only
     * the item click listener changes it.
     */
    private List<Prop> propList;
    /**
     * The prop the give button sends; while null, the give tap does nothing and leaves the dialog
     * open.
     */
    private Prop selectedProp;
    private PropDialogAdapter propAdapter;
    private String bookId;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Set before super builds the dialog, so the BasicDialog theme applies to the window it
        // creates.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BasicDialog);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_bookdetail_prop, container);
        ButterKnife.bind(this, view);
        // These keys must match the ones written in showPropDialog.
        Bundle bundle = getArguments();
        if (bundle != null) {
            bookId = bundle.getString("intentKeyBookId");
            propList = bundle.getParcelableArrayList("intentKeyPropList");
        }
        // Without props or a book id there is nothing to give, so the dialog dismisses itself and
        // skips the adapter setup below.
        if (propList == null || propList.size() == 0 || TextUtils.isEmpty(bookId)) {
            dismiss();
            return view;
        }
        // Preselects the first prop whose name equals the fixed literal, so giving works before
        // any tap; if none matches, selectedProp stays null until a row is tapped.
        for (Prop prop : propList) {
            if (prop.propName.equals("饭团")) {
                selectedProp = prop;
                break;
            }
        }
        rvProp.setLayoutManager(new LinearLayoutManager(getContext()));
        propAdapter = new PropDialogAdapter(getActivity(), propList);
        rvProp.setAdapter(propAdapter);
        propAdapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping an already checked row does nothing. Otherwise every flag is cleared and
                // only the tapped row is set, so at most one row is checked. For example, with row
                // 0 checked, tapping row 2 clears row 0, checks row 2, makes row 2 the
                // selectedProp and redraws the whole list.
                if (!propList.get(position).isChecked) {
                    for (Prop prop : propList) {
                        prop.isChecked = false;
                    }
                    propList.get(position).isChecked = true;
                    selectedProp = propList.get(position);
                    propAdapter.notifyDataSetChanged();
                }
            }
        });
        return view;
    }

    /**
     * Arguments must be set before show so that onCreateView can read them; the fragment is added
     * under the tag "ContentValues".
     */
    public void showPropDialog(FragmentManager fragmentManager, ArrayList<Prop> props, String bookId) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("intentKeyPropList", props);
        bundle.putString("intentKeyBookId", bookId);
        setArguments(bundle);
        show(fragmentManager, "ContentValues");
    }

    /**
     * 赠送道具
     */
    private void rewardProp() {
        // Runs on the io scheduler and delivers on the main thread; the key is built from the book
        // id, so book "42" gives "novel_reward_42". The value passed to onNext is ignored, and
        // success is judged only by onComplete.
        RewardRepository.getInstance().sendReward(UserManager.getInstance().getLoginName(), selectedProp.propId, bookId,
                "novel_reward_" + bookId, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An ApiException carries a server message to pass on; any other failure
                        // is reported with a fixed network-error text. Both flags are false on
                        // this path.
                        if (e instanceof ApiException) {
                            EventBus.getDefault().post(new BookEvents.PropResultEvent(false,false, ((ApiException) e).getErrorMessage(), selectedProp.propId, selectedProp.propFee));
                        } else {
                            EventBus.getDefault().post(new BookEvents.PropResultEvent(false,false, "网络错误", selectedProp.propId, selectedProp.propFee));
                        }
                        dismiss();
                    }

                    @Override
                    public void onComplete() {
                        // Only this path sets the second flag true, together with the success
                        // string from resources.
                        EventBus.getDefault().post(new BookEvents.PropResultEvent(false,true, BoxrdApplication.instance.getResources().getString(com.telsario.reader.R.string.book_detail_reward_success), selectedProp.propId, selectedProp.propFee));
                        dismiss();
                    }
                });
    }

    @OnClick({R.id.vBlank, R.id.ivCloseProp, R.id.tvGiveProp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vBlank:
                dismiss();
                break;
            case R.id.ivCloseProp:
                dismiss();
                break;
            case R.id.tvGiveProp:
                if (selectedProp == null) {
                    break;
                }
                // propFee is a string and must parse as an int, or parseInt throws. With fee "50"
                // and a balance of 30, an event with the first flag true is posted and nothing is
                // sent; with a balance of 80, rewardProp runs instead. In both cases the dialog
                // then dismisses while any request keeps running.
                if (Integer.parseInt(selectedProp.propFee) > UserManager.getInstance().getUserInfo().userFee) {
                    EventBus.getDefault().post(new BookEvents.PropResultEvent(true,false, "", selectedProp.propId, selectedProp.propFee));
                } else {
                    rewardProp();
                }
                dismiss();
                break;
        }
    }
}
