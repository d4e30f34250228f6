/*
 * Keeps one process-wide custom toast, centred and short, whose text and icon are replaced on each
 * call. The holder class creates the single instance the first time getInstance runs.
 */
package com.telsario.boxrd.view.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telsario.boxreader.R;

/**
 * Toast管理类
 */
public class ToastManager {

    public static ToastManager getInstance() {
        return InstanceHolder.instance;
    }

    private TextView contentView;
    private ImageView iconView;
    private Toast toast;

    private static class InstanceHolder {
        private static final ToastManager instance = new ToastManager();

    }

    public void showToast(Context context, String content, int resId) {
        // The toast and its view are built only on the first call, from that call's context; later
        // calls reuse them and do not use their own context.
        if (toast == null) {
            toast = new Toast(context);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            View v = LayoutInflater.from(context).inflate(R.layout.custom_toast_success, null);
            contentView = v.findViewById(R.id.tvToastContent);
            iconView = v.findViewById(R.id.ivToastImg);
            toast.setView(v);
        }

        // Both views are updated before show, so the reused toast always displays the latest text
        // and the drawable given by resId.
        contentView.setText(content);
        iconView.setImageResource(resId);
        toast.show();
    }
}
