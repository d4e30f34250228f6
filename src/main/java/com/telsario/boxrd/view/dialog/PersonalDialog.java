/*
 * A two-button dialog that runs one of several flows, chosen by the type string given at
 * construction. For the user-icon type, the left button asks for camera permission and launches a
 * photo capture, and the right button opens an image picker. Both return to the activity's
 * onActivityResult under request codes 101 and 100. For the cancel-attention type, the right
 * button calls the listener set by setData with the stored position and fans entry. onCreate only
 * relabels the shared layout, so other types keep the layout's default texts.
 */
package com.telsario.boxrd.view.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telsario.boxrd.model.bean.Fans;
import com.telsario.boxrd.utils.FileUriUtils;
import com.telsario.boxrd.utils.ToastUtils;
import com.telsario.boxreader.R;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

/**
 * 修改头像 取消关注 dialog
 */
public class PersonalDialog extends Dialog {
    /**
     * Public type keys, compared with equals against the constructor's type; onCreate and onClick
     * branch only on the user-icon and cancel-attention keys.
     */
    public static String cleanCashKey = "cleancash";
    public static String userIconKey = "usericon";
    public static String cancelAttentionKey = "cancleattention";

    Context context;
    Activity activity;

    @BindView(R.id.tvHintMessage)
    TextView mTvHintMessage;
    @BindView(R.id.btCleanCancel)
    Button mBtCleanCancel;
    @BindView(R.id.btCleanOK)
    Button mBtCleanOK;


    private PersonalDialogListener listener;

    private String text = "";
    private String type = "";//dialog类型
    private Fans fans;
    private int position;

    /**
     * The activity is kept for permission requests and for launching activities whose results
     * return to it; activityContext themes the dialog and serves the toast and the file URI.
     */
    public PersonalDialog(Activity context, Context activityContext, String type) {
        super(activityContext, R.style.cleancash_dialog_style);
        this.context = activityContext;
        activity = context;
        this.type = type;
    }

    /**
     * Must be called before the confirm tap in cancel-attention mode, because onClick calls the
     * listener directly.
     */
    public void setData(PersonalDialogListener listener, int position, Fans fans) {
        this.listener = listener;
        this.fans = fans;
        this.position = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_clean_cache);
        ButterKnife.bind(this);
        //按钮初始化
        if (userIconKey.equals(type)) {
            mTvHintMessage.setText("选择编辑头像方式");
            mBtCleanCancel.setText("拍照");
            mBtCleanOK.setText("相册");
        } else if (cancelAttentionKey.equals(type)) {
            mTvHintMessage.setText("您确认取消关注？");
            mBtCleanCancel.setText("取消");
            mBtCleanOK.setText("确定");
        }
    }

    @OnClick({R.id.btCleanCancel, R.id.btCleanOK})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btCleanCancel:
                if (userIconKey.equals(type)) {
                    if (this.isShowing()) {
                        // The activity must be an AppCompatActivity for this cast. The dialog
                        // dismisses right after subscribing, so the grant result is handled after
                        // the dialog is gone.
                        new RxPermissions((AppCompatActivity) activity)
                                .requestEach(Manifest.permission.CAMERA)
                                .subscribe((Consumer<Permission>) permission -> {
                                    if (permission.granted) {
                                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        // The photo goes to a fixed file at the external storage
                                        // root; a null URI aborts without launching anything.
                                        Uri imageUri = FileUriUtils.getUriForFile(context, new File(Environment
                                                .getExternalStorageDirectory(), "readerheadcover.jpg"));
                                        if (imageUri != null) {
                                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                        } else {
                                            return;
                                        }

                                        // Launches only when some app can handle the capture
                                        // intent, so no start is attempted when none is installed.
                                        if (cameraIntent.resolveActivity(activity.getPackageManager()) !=
                                                null) {
                                            activity.startActivityForResult(cameraIntent, 101);
                                        }
                                    } else {
                                        ToastUtils.show(context, "请打开相机权限");
                                    }
                                });
                        dismiss();
                    }
                } else {
                    dismiss();
                }
                break;
            case R.id.btCleanOK:
                if (this.isShowing()) {
                    if (userIconKey.equals(type)) {
                        Intent albumIntent;
                        // From KitKat on, the document picker is used; older versions use
                        // GET_CONTENT wrapped in a chooser. Both ask for openable image content.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            albumIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                        } else {
                            albumIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        }
                        albumIntent.addCategory(Intent.CATEGORY_OPENABLE);
                        albumIntent.setType("image/*");
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            albumIntent = Intent.createChooser(albumIntent, "选择照片");
                        }
                        activity.startActivityForResult(albumIntent, 100);
                        dismiss();
                    } else if (cancelAttentionKey.equals(type)) {
                        listener.onAction(position, fans);
                        dismiss();
                    }
                }
                break;
        }
    }

    public interface PersonalDialogListener {
        void onAction(int position, Fans fans);
    }
}
