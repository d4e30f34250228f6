/*
 * Shows an advert as a DialogFragment with no title and a transparent window. Tapping the close
 * icon dismisses it. Tapping the advert opens a fixed promotional web address in whatever app
 * handles ACTION_VIEW and then dismisses. Views are bound in onCreateView and released in
 * onDestroyView through the stored unbinder.
 */
package com.telsario.boxrd.view.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telsario.boxreader.R;

public class AdvertDialog extends DialogFragment implements View.OnClickListener {

    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned in onCreateView; unbinding removes the click listeners the binding
        // put on the two images.
        unbinder.unbind();
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        // The window changes are made on the dialog before its content view is returned, so the
        // layout shows without a title bar over a transparent background.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View inflate = inflater.inflate(R.layout.dialog_advert, null);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    @OnClick({R.id.ivDelete, R.id.ivAdvert})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ivDelete:
                dismiss();
                break;
            case R.id.ivAdvert:

                Uri uri = Uri.parse("http://promo.example/landing?channelId=CHANNEL_ID");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
                break;
        }
        // Reached for both ids, so every handled click ends with the dialog closed.
        dismiss();
    }
}
