/*
 * Dialog that shows a version's comment text with update and cancel buttons and a checkbox whose
 * state is stored in ConfigPrefs. setVersion, setListener and setCheckVisibility can be called
 * before the view exists; onCreateView then binds the views, applies the stored visibility and
 * text, and wires the checkbox to the preferences. Both buttons notify the listener and dismiss.
 */
package com.telsario.boxrd.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telsario.boxrd.model.bean.gsonData.VersonData;
import com.telsario.boxrd.model.local.ConfigPrefs;
import com.telsario.boxreader.R;

public class UpdateDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    private VersonData.Version version;
    private UpdateListener listener;
    /**
     * Kept in a field so a value set before the view exists is applied when onCreateView runs.
     */
    private int checkVisibility = View.VISIBLE;

    /**
     * This id comes from the skin.support R class, not the app's R.
     */
    @BindView(skin.support.R.id.title)
    TextView mTitle;
    @BindView(R.id.updateContent)
    TextView mUpdateContent;
    @BindView(R.id.updateCancel)
    Button mUpdateCancel;
    @BindView(R.id.updateOK)
    Button mUpdateOK;
    @BindView(R.id.cbIsUpdate)
    CheckBox mCbIsUpdate;

    public void setVersion (VersonData.Version version) {
        this.version = version;
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; this runs each time the view is destroyed.
        unbinder.unbind();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Comes before the view is returned, since a window feature has to be requested before the
        // dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_update_version, null);
        unbinder = ButterKnife.bind(this, view);

        mUpdateContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        mCbIsUpdate.setVisibility(checkVisibility);

        // With no version, the content text stays as the layout defines it.
        if (version != null) {
            mUpdateContent.setText(version.comment);
        }

        // Each toggle saves the version's latest value as the skipped version when a version is
        // set, plus the check state.
        mCbIsUpdate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (version != null) {
                    ConfigPrefs.getInstance().putStringPref("noupdate_app_version", version.latest);
                }
                ConfigPrefs.getInstance().putBooleanPref("is_update_app", isChecked);
            }
        });
        return view;
    }

    /**
     * The view binding wires both buttons to this method.
     */
    @OnClick({R.id.updateOK, R.id.updateCancel})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel leaves the preferences untouched and only tells the listener.
            case R.id.updateCancel:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.updateOK:
                // OK empties the skipped version and re-saves the checkbox state, so ticking and
                // then pressing OK still leaves is_update_app true.
                ConfigPrefs.getInstance().putStringPref("noupdate_app_version", "");
                ConfigPrefs.getInstance().putBooleanPref("is_update_app", mCbIsUpdate.isChecked());

                if (listener != null) {
                    listener.onUpdate();
                }
                break;
        }
        // Every path dismisses, including unknown ids, and always after the listener call.
        dismiss();
    }

    /**
     * May be called before show(); onCreateView applies the stored value.
     */
    public void setCheckVisibility(int visible) {
        checkVisibility = visible;
        // Before onCreateView the checkbox field is null, so the value is only stored.
        if (mCbIsUpdate != null) mCbIsUpdate.setVisibility(visible);
    }

    public interface UpdateListener {
        void onCancel();
        void onUpdate();
    }
}
