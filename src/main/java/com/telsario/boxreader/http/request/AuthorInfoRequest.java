/*
 * Loads one user's profile by id from USER_INFO_URL and turns the userinfo block of the reply into
 * an AuthorInfo for a DataLoadedListener. getAuthorInfo sets the listener and builds a fresh
 * parameter set, so unlike the recharge request it does not touch params owned by the caller. The
 * parent client's callbacks then land in onSuccess or the onFailure overrides, and all failures go
 * through sendFailMsg.
 */
package com.telsario.boxreader.http.request;

import com.google.gson.Gson;
import com.telsario.boxreader.ChatReaderApplication;
import com.telsario.boxreader.bean.AuthorInfo;
import com.telsario.boxreader.http.HttpComm;
import com.telsario.pzlibrary.http.request.PZAsynnClientJson;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthorInfoRequest extends PZAsynnClientJson {

	private DataLoadedListener listener;

	public void getAuthorInfo(String userId, DataLoadedListener listener) {

		this.listener = listener;
		RequestParams params = new RequestParams();
		params.put("UserId", userId);
		params.put("UN", ChatReaderApplication.userInfo.username != null ? ChatReaderApplication.userInfo.username : "");
		get(HttpComm.USER_INFO_URL, params);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);

		JSONObject retJson;
		AuthorInfo author = null;
		try {
			if (!response.isNull("ret_result")) {
				retJson = response.getJSONObject("ret_result");
				// A ret_code of 0 is reported as a success with a null payload and returns early,
				// so the generic success call below is skipped.
				if (!retJson.isNull("ret_code") && retJson.getInt("ret_code") == 0) {
					if (listener != null) {
						listener.onSuccess(String.valueOf(retJson.optInt("ret_code")),
								retJson.optString("ret_message"), null);
					}
					return;
				} else {
					if (response.has("userinfo")) {
						Gson gson = new Gson();
						// optString returns the userinfo object as JSON text, which Gson maps onto
						// the fields of AuthorInfo.
						author = gson.fromJson(response.optString("userinfo"), AuthorInfo.class);
					}
				}

			}
			// Also reached when ret_result or userinfo is absent, so the listener can get a "1"
			// success whose author is null and must check for it.
			if (listener != null) {
				listener.onSuccess("1", "加载成功!", author);
			}

		} catch (JSONException e) {
			sendFailMsg("0", "数据解析失败!");
		} catch (Exception e) {
			sendFailMsg("0", "数据解析失败!");
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
		super.onSuccess(statusCode, headers, response);
		// A reply whose top level is an array is only printed, and no listener method is called
		// for it.
		System.out.println(response);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		sendFailMsg(String.valueOf(statusCode), "请求失败");
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		sendFailMsg(String.valueOf(statusCode), "请求失败");
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		sendFailMsg(String.valueOf(statusCode), "请求失败");
	}

	private void sendFailMsg(String errorCode, String errorMessage) {
		if (listener != null) {
			listener.onFailure(errorCode, errorMessage);
		}
	}
}
