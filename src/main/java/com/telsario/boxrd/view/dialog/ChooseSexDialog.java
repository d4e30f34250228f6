/*
 * Shows a full-screen dialog with three tappable views and stores one boolean preference from the
 * tap. The boy view saves true, while the girl view and the tvOver view both save false. Any tap
 * on the three then dismisses the dialog, so each showing records at most one choice.
 */
package com.telsario.boxrd.view.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telsario.boxrd.model.local.ConfigPrefs;
import com.telsario.boxreader.R;

/**
 * 选择性别
 */

public class ChooseSexDialog extends DialogFragment implements View.OnClickListener{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NORMAL with the platform fullscreen no-title theme makes the dialog cover the
        // whole screen.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_choose_sex, null);
        view.findViewById(R.id.tvGirl).setOnClickListener(this);
        view.findViewById(R.id.tvBoy).setOnClickListener(this);
        view.findViewById(R.id.tvOver).setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // A click from any other id saves nothing but still reaches dismiss below.
        switch (v.getId()) {
            case R.id.tvBoy:
                ConfigPrefs.getInstance().saveSexChoose(true);
                break;
            case R.id.tvGirl:
            case R.id.tvOver:
                ConfigPrefs.getInstance().saveSexChoose(false);
                break;
        }
        dismiss();
    }
}
