/*
 * Receives WeChat SDK callbacks for a payment. onCreate builds the API object from
 * ShareConfig.wechatAppId and hands it the launching intent, and onNewIntent does the same for an
 * intent delivered to an existing instance, so onResp runs for each delivered result. Only
 * responses of the pay command type are acted on: the activity finishes, then success posts a
 * PaySuccessEvent on the default EventBus and shows the success toast, while any other error code
 * shows the failure toast. Other response types leave the activity open.
 */
package com.telsario.boxreader.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telsario.boxrd.BoxrdApplication;
import com.telsario.boxrd.event.BookEvents;
import com.telsario.boxrd.utils.share.ShareConfig;
import com.telsario.boxrd.view.toast.ToastManager;
import com.telsario.boxreader.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, ShareConfig.wechatAppId);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            // The toasts use the application instance as context, so showing them after finish
            // does not depend on this activity.
            finish();
            if(resp.errCode == BaseResp.ErrCode.ERR_OK){
                EventBus.getDefault().post(new BookEvents.PaySuccessEvent());
                ToastManager.getInstance().showToast(BoxrdApplication.instance, "充值成功", R.mipmap.ic_recharge_success);
            }else {
                String err = "充值失败";
                ToastManager.getInstance().showToast(BoxrdApplication.instance, err.toString(), R.mipmap.ic_rechare_fail);
            }
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the intent keeps getIntent consistent with the response being handled.
        setIntent(intent);
        wxApi.handleIntent(intent,this);
    }
}
