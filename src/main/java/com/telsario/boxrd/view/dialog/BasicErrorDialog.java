/*
 * Shows an error card with an image, a message, an action button and a close icon. showError packs
 * the three values into the fragment arguments and shows the fragment. onCreateView reads them
 * back under the same keys and fills the views. The action button's listener is kept in a field
 * and set in onCreateView, so setGotoClickListener has to be called before the view is created.
 */
package com.telsario.boxrd.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telsario.boxreader.R;

public class BasicErrorDialog extends DialogFragment {
    private int drawableRes;
    private String errorContent;
    private String buttonText;
    @BindView(R.id.ivErrorImg)
    ImageView ivErrorImg;
    @BindView(R.id.tvErrorContent)
    TextView tvErrorContent;
    @BindView(R.id.tvGoto)
    TextView tvGoto;
    private View.OnClickListener gotoClickListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setStyle comes before super.onCreateDialog, which builds the dialog using the theme set
        // here.
        setStyle(STYLE_NORMAL, R.style.BasicDialog);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.dialog_basic_error, container);
        ButterKnife.bind(this, rootView);
        Bundle bundle = getArguments();
        // Without arguments the fields keep their defaults: drawableRes stays 0 and the two texts
        // stay null.
        if (bundle != null) {
            errorContent = bundle.getString("intentKeyErrorContent");
            drawableRes = bundle.getInt("intentKeydrawable");
            buttonText = bundle.getString("intentKeyBtnMsg");
        }
        ivErrorImg.setImageResource(drawableRes);
        tvErrorContent.setText(errorContent);
        tvGoto.setText(buttonText);
        tvGoto.setOnClickListener(gotoClickListener);
        return rootView;
    }

    /**
     * The keys written here must match those read in onCreateView; renaming one side leaves the
     * views empty. The fragment is shown under the tag "ContentValues".
     */
    public void showError(FragmentManager childFragmentManager, int drawableRes, String errorContent, String buttonText) {
        Bundle bundle = new Bundle();
        bundle.putInt("intentKeydrawable", drawableRes);
        bundle.putString("intentKeyErrorContent", errorContent);
        bundle.putString("intentKeyBtnMsg", buttonText);
        setArguments(bundle);
        show(childFragmentManager, "ContentValues");
    }

    /**
     * Returns this so it can be chained before showError, for example new
     * BasicErrorDialog().setGotoClickListener(l).showError(fm, res, msg, btn).
     */
    public BasicErrorDialog setGotoClickListener(View.OnClickListener listener) {
        this.gotoClickListener = listener;
        return this;
    }

    @OnClick(R.id.ivCloseDialog)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivCloseDialog:
                dismiss();
                break;
            default:
                break;
        }
    }
}
