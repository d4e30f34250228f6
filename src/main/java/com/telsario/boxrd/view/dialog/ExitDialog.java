/*
 * A confirm-or-cancel dialog fragment whose two buttons report to an optional ExitDialogListener
 * and then always dismiss. The caller sets the listener with setListener. onCreateView binds the
 * buttons and keeps the Unbinder, which onDestroyView uses to release them.
 */
package com.telsario.boxrd.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telsario.boxreader.R;

public class ExitDialog extends DialogFragment implements View.OnClickListener {
    Unbinder unbinder;
    @BindView(R.id.btnCancel)
    Button mBtnCancel;
    @BindView(R.id.btnOK)
    Button mBtnOK;
    private ExitDialog.ExitDialogListener listener;


    public void setListener(ExitDialog.ExitDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on onCreateView having stored the unbinder; it drops the button references once
        // the view is gone.
        unbinder.unbind();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requested here, before the fragment's view is placed into the dialog, because window
        // features must be requested before content is added.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_exit, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.btnCancel, R.id.btnOK})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                // Without a listener the tap still dismisses the dialog but reports nothing.
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.btnOK:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
        this.dismiss();
    }

    public interface ExitDialogListener {
        void onCancel();

        void onConfirm();
    }
}
