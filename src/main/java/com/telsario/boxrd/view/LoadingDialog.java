/*
 * A modal loading dialog that uses the BasicDialog style and the dialog_progressing layout. A tap
 * outside does not dismiss it, though the back key still can by default.
 */
package com.telsario.boxrd.view;

import android.app.Dialog;
import android.content.Context;

import com.telsario.boxreader.R;

/**
 * 加载菊花对话框
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.BasicDialog);
        setContentView(R.layout.dialog_progressing);
        setCanceledOnTouchOutside(false);
    }
}
