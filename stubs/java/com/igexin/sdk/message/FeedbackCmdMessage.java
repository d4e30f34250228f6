// Stand-in for the unserved Getui push SDK: only the members this app calls.
package com.igexin.sdk.message;

public class FeedbackCmdMessage extends GTCmdMessage {
    private String actionId;
    private String result;
    private long timeStamp;

    public FeedbackCmdMessage(String appid, String taskId, String clientId, String actionId, String result, long timeStamp) {
        super(10006, appid, taskId, clientId);
        this.actionId = actionId;
        this.result = result;
        this.timeStamp = timeStamp;
    }

    public String getActionId() {
        return actionId;
    }

    public String getResult() {
        return result;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
