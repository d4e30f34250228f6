/*
 * Shows and edits one user's avatar, nickname, sex and introduction. initViews builds the
 * presenter for the userName extra and asks it to load, and the presenter answers through
 * showUserInfo and the single-field show methods. Each row tap opens a chooser or text dialog
 * whose result goes to the presenter's matching update call. The avatar row instead opens
 * PersonalDialog, whose camera or album pick returns in onActivityResult; there the image is
 * re-encoded as JPEG and passed to updateIcon.
 */
package com.telsario.boxrd.ui.mine.personalsetting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.boxrd.base.BaseActivity;
import com.telsario.boxrd.model.bean.UserInfo;
import com.telsario.boxrd.utils.EncodeUtils;
import com.telsario.boxrd.utils.ToastUtils;
import com.telsario.boxrd.utils.manager.UserManager;
import com.telsario.boxrd.view.dialog.PersonalDialog;
import com.telsario.boxreader.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 个人设置：头像（拍照或相册）、昵称、性别、简介，每项保存到服务器和本地
 */
public class PersonalSettingActivity extends BaseActivity implements PersonalSettingContract.View2 {

    @BindView(R.id.ivHead)
    SimpleDraweeView ivHead;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.tvIntroduce)
    TextView tvIntroduce;

    private PersonalSettingContract.Presenter presenter;

    /**
     * userName goes to the presenter, and editable false makes every row tap a no-op.
     */
    public static void start(Context context, String userName, boolean editable) {
        Intent intent = new Intent(context, PersonalSettingActivity.class);
        intent.putExtra("userName", userName);
        intent.putExtra("editable", editable);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        presenter = new PersonalSettingPresenter(context, this, getIntent().getStringExtra("userName"));
        presenter.loadUserInfo();
    }

    @OnClick({R.id.rlHead, R.id.rlNickName, R.id.rlSex, R.id.rlIntroduce})
    public void onClick(View view) {
        // A missing editable extra counts as true, so only an explicit false locks the rows.
        if (!getIntent().getBooleanExtra("editable", true)) {
            return;
        }
        switch (view.getId()) {
            case R.id.rlHead:
                new PersonalDialog(activity, context, PersonalDialog.userIconKey).show();
                break;
            case R.id.rlNickName:
                edit("修改昵称", tvNickName.getText().toString(), false);
                break;
            case R.id.rlSex:
                final String[] sexes = {"男", "女"};
                new AlertDialog.Builder(context).setTitle("选择性别").setItems(sexes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped item's index into sexes, so tapping the second item
                        // sends 女.
                        presenter.updateSex(sexes[which]);
                    }
                }).show();
                break;
            case R.id.rlIntroduce:
                edit("修改简介", tvIntroduce.getText().toString(), true);
                break;
        }
    }

    /**
     * One dialog serves both text fields: it starts with the current text, Cancel only closes it,
     * and introduce decides which presenter update receives the edited text.
     */
    private void edit(String title, String text, final boolean introduce) {
        final EditText input = new EditText(context);
        input.setText(text);
        new AlertDialog.Builder(context).setTitle(title).setView(input).setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (introduce) {
                            presenter.updateIntroduce(input.getText().toString());
                        } else {
                            presenter.updateNickName(input.getText().toString());
                        }
                    }
                }).show();
    }

    /** 100: a picture from the album, 101: the photo the camera wrote (PersonalDialog). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || (requestCode != 100 && requestCode != 101)) {
            return;
        }
        // Code 101 reads the fixed file on external storage and code 100 opens the picked content
        // Uri; try-with-resources closes either stream.
        try (InputStream in = requestCode == 101
                ? new FileInputStream(new File(Environment.getExternalStorageDirectory(), "readerheadcover.jpg"))
                : getContentResolver().openInputStream(data.getData())) {
            // decodeStream returns null for data it cannot decode. The resulting
            // NullPointerException, like a null data intent for code 100, is caught below as a
            // RuntimeException and shown as a failure toast.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The image is recompressed as JPEG at quality 90 whatever its source format, and the
            // bytes are encoded before updateIcon gets them.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            presenter.updateIcon(EncodeUtils.encode(out.toByteArray()));
        } catch (IOException | RuntimeException e) {
            ToastUtils.show(context, "修改失败");
        }
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // A null info leaves every field as it was.
        if (userInfo == null) {
            return;
        }
        ivHead.setImageURI(userInfo.userIcon);
        showNickName(userInfo.nickName);
        showSex(userInfo.userSex);
        showIntroduce(userInfo.userIntroduce);
    }

    @Override
    public void refreshView() {
        // Reads the icon from UserManager rather than from an argument, so it shows whatever the
        // stored user info holds at that moment.
        ivHead.setImageURI(UserManager.getInstance().getUserInfo().userIcon);
    }

    @Override
    public void showNickName(String nickName) {
        tvNickName.setText(nickName);
    }

    @Override
    public void showSex(String sex) {
        tvSex.setText(sex);
    }

    @Override
    public void showIntroduce(String introduce) {
        tvIntroduce.setText(introduce);
    }

    @Override
    protected void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_setting;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "个人设置";
    }
}
