// Stand-in for the unserved Getui push SDK: only the members this app calls.
package com.igexin.sdk.message;

/** The result of a command; action 10009 is a SetTagCmdMessage, 10006 a FeedbackCmdMessage. */
public class GTCmdMessage extends GTPushMessage {
    private int action;

    public GTCmdMessage(int action, String appid, String taskId, String clientId) {
        super(appid, taskId, null, null, clientId);
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
