/*
 * Receives push SDK callbacks as a GTIntentService and passes two kinds of data on to the app
 * through BoxrdApplication.sendMessage: pass-through payload text with what 0 and a new client id
 * with what 1. Before a payload is posted, its text is split into the static PushExtras fields, so
 * they are filled by the time the message goes out. The remaining callbacks (service pid, online
 * state, set-tag and feedback command results) are only logged.
 */
package com.telsario.boxrd.getui;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.telsario.boxrd.BoxrdApplication;
import com.telsario.boxrd.utils.StringUtils;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class GetuiIntentService extends GTIntentService {

    private static final String TAG = "GetuiSdkDemo";

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.d(TAG, "onReceiveServicePid -> " + pid);
    }
    /**
     * Sends a feedback receipt for every message, whatever its payload, before any parsing, then
     * logs the ids. A null payload is only logged and nothing is posted.
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        Log.d(TAG, "call sendFeedbackMessage = " + (result ? "success" : "failed"));

        Log.d(TAG, "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid
            + "\npkg = " + pkg + "\ncid = " + cid);

        if (payload == null) {
            Log.e(TAG, "receiver payload = null");
        } else {
            String data = new String(payload);
            Log.d(TAG, "receiver payload = " + data);
            // An empty payload leaves PushExtras as the previous message set it but is still
            // posted below; a payload containing "type=props" returns at once, so nothing is
            // parsed or posted.
            if(StringUtils.isEmpty(data)){
            }else if(data.contains("type=props")){
                return;
            } else {
                try{
                    String pushJson = data.toString().trim();
                    // The payload is read as type,target,extra, so "3,Hello,x" gives type 3,
                    // target "Hello" and extra "x". Fields after the third are dropped, so target
                    // and extra cannot hold commas.
                    String[] arr = pushJson.split(",");
                    // split drops trailing empty strings, so a payload of only commas such as ",,"
                    // gives an empty array and resets all three fields.
                    if(arr.length == 0) {
                        PushExtras.type = 0;
                        PushExtras.target = "";
                        PushExtras.extra = "";
                    } else if(arr.length == 1) {
                        PushExtras.type = Integer.parseInt(arr[0]);
                        PushExtras.target = "";
                        PushExtras.extra = "";
                    } else if (arr.length == 2) {
                        PushExtras.type = Integer.parseInt(arr[0]);
                        PushExtras.target = arr[1];
                        PushExtras.extra = "";
                    } else if (arr.length >= 3) {
                        PushExtras.type = Integer.parseInt(arr[0]);
                        PushExtras.target = arr[1];
                        PushExtras.extra = arr[2];
                    }
                } catch (Exception ex) {
                    // parseInt throws for a non-numeric or empty first field, e.g. "abc,x" or
                    // ",x"; all three fields are then reset, and the raw text is still posted
                    // below.
                    ex.printStackTrace();
                    PushExtras.type = 0;
                    PushExtras.target = "";
                    PushExtras.extra = "";
                    Log.e("TAG", "透传数据中可能含有异常字符");
                }
            }
            // Posts the original untrimmed text, whether or not parsing succeeded.
            buildMessage(data, 0);
        }
        Log.d(TAG, "---------透传数据16842798");
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
        // what 1 lets the receiving handler tell a client id from payload text.
        buildMessage(clientid, 1);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d(TAG, "onReceiveCommandResult -> " + cmdMessage);

        int action = cmdMessage.getAction();

        // Only these two actions get further handling, each after a cast to the matching message
        // type: 10009 as a set-tag result and 10006 as a feedback result; others are just logged
        // above.
        if (action == 10009) {
            handleSetTagResult((SetTagCmdMessage) cmdMessage);
        } else if ((action == 10006)) {
            handleFeedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    private void handleSetTagResult(SetTagCmdMessage cmdMessage) {
        String sn = cmdMessage.getSn();
        String code = cmdMessage.getCode();

        String text = "设置标签失败, 未知异常";
        // Integer.valueOf throws if code is not numeric; a numeric code with no case keeps the
        // default unknown-failure text.
        switch (Integer.valueOf(code)) {
            case 0:
                text = "设置标签成功";
                break;

            case 20001:
                text = "设置标签失败, tag数量过大, 最大不能超过200个";
                break;

            case 20002:
                text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次";
                break;

            case 20003:
                text = "设置标签失败, 标签重复";
                break;

            case 20004:
                text = "设置标签失败, 服务未初始化成功";
                break;

            case 20005:
                text = "设置标签失败, 未知异常";
                break;

            case 20006:
                text = "设置标签失败, tag 为空";
                break;

            case 20008:
                text = "还未登陆成功";
                break;

            case 20009:
                text = "该应用已经在黑名单中,请联系售后支持!";
                break;

            case 20010:
                text = "已存 tag 超过限制";
                break;

            default:
                break;
        }

        Log.d(TAG, "settag result sn = " + sn + ", code = " + code + ", text = " + text);
    }

    private void handleFeedbackResult(FeedbackCmdMessage cmdMessage) {
        String appid = cmdMessage.getAppid();
        String taskid = cmdMessage.getTaskId();
        String actionid = cmdMessage.getActionId();
        String result = cmdMessage.getResult();
        long timestamp = cmdMessage.getTimeStamp();
        String cid = cmdMessage.getClientId();

        Log.d(TAG, "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = " + result
            + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }

    /**
     * 组织消息生成 Message
     * @param data 消息数据
     * @param what handler 消息差异化区分
     */
    private void buildMessage(String data, int what) {
        // Message.obtain takes a pooled Message; what marks the kind of data (0 payload, 1 client
        // id) and obj carries the string.
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = data;
        BoxrdApplication.sendMessage(msg);
    }
}
