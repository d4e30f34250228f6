/*
 * Fetches the signed-in user's recharge record list from ADDMONEY_URL with an asynchronous GET and
 * reports it to a DataLoadedListener. getAddMoneyInfos must run first, because it stores the
 * listener that every later callback uses. The parent client then routes a JSON object reply to
 * onSuccess, which unwraps ret_result and the list block, and sends each transport failure through
 * sendFailMsg.
 */
package com.telsario.boxreader.http.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsario.boxreader.ChatReaderApplication;
import com.telsario.boxreader.bean.AddMoneyInfo;
import com.telsario.boxreader.http.HttpComm;
import com.telsario.pzlibrary.http.request.PZAsynnClientJson;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddMoneyInfoRequest extends PZAsynnClientJson {

	/**
	 * Single slot overwritten by each getAddMoneyInfos call, so two overlapping requests on one
	 * instance both report to the latest listener; while it is null, results are dropped silently.
	 */
	private DataLoadedListener listener;

	public void getAddMoneyInfos(RequestParams params, DataLoadedListener listener) {

		this.listener = listener;
		// Writes into the caller's own params object, adding the username (an empty string when it
		// is null) and the fixed Status flag before sending.
		params.put("UN", ChatReaderApplication.userInfo.username != null ? ChatReaderApplication.userInfo.username
				: "");
		params.put("Status", "yes");
		get(HttpComm.ADDMONEY_URL, params);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);

		int pagecount = 0;
		JSONObject retJson;
		List<AddMoneyInfo> addMoneyInfos = null;
		try {
			if (!response.isNull("ret_result")) {
				retJson = response.getJSONObject("ret_result");
				// A ret_code of 0 is reported as a success with no data, while any other code, or
				// a missing one, falls through to parsing the list. When ret_result itself is
				// absent, no listener method is called at all.
				if (!retJson.isNull("ret_code") && retJson.getInt("ret_code") == 0) {
					if (listener != null) {
						listener.onSuccess(String.valueOf(retJson.optInt("ret_code")),
								retJson.optString("ret_message"), null);
					}
				} else {
					if (response.has("list")) {
						// A list value that is not a JSON object raises ClassCastException, which
						// the generic catch turns into the parse-failure message.
						JSONObject object = (JSONObject) response.get("list");
						// For example, {"list":{"pagecount":3,"item":[...]}} ends as
						// onSuccess("1", ..., 3, records); without pagecount the count stays 0.
						if (object.has("pagecount")) {
							pagecount = object.getInt("pagecount");
						}
						if (object.isNull("item")) {
							sendFailMsg(String.valueOf(statusCode), "充值记录列表数据为空");
							return;
						}
						JSONArray array = object.getJSONArray("item");

						if (array != null) {
							Gson gson = new Gson();
							addMoneyInfos = gson.fromJson(array.toString(), new TypeToken<List<AddMoneyInfo>>() {
							}.getType());
						}
						if (listener != null) {
							listener.onSuccess("1", "加载成功!", pagecount, addMoneyInfos);
						}
					} else {
						sendFailMsg(String.valueOf(statusCode), "充值记录列表数据为空");
					}
				}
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
