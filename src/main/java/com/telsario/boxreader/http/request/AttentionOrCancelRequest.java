/*
 * Posts params to a URL chosen by the caller and reports the outcome through
 * AttentionOrCancelListener. post records the listener before handing off to the parent client, so
 * the parent's callbacks reach the listener passed most recently. Every failure path funnels into
 * sendEroMsg.
 */
package com.telsario.boxreader.http.request;

import com.telsario.pzlibrary.http.request.PZAsynnClientJson;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttentionOrCancelRequest extends PZAsynnClientJson {

	private AttentionOrCancelListener mListener;

	public RequestHandle post(String url, RequestParams params, AttentionOrCancelListener listener) {
		mListener = listener;
		return super.post(url, params);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		if (mListener != null) {
			sendEroMsg(statusCode, "修改信息接口失败");
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		if (mListener != null) {
			sendEroMsg(statusCode, "修改信息接口失败");
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		if (mListener != null) {
			sendEroMsg(statusCode, "修改信息接口失败");
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		int ret_code = 0;
		String ret_message = "";
		try {
			if (response == null) {
				sendEroMsg(statusCode, "数据加载失败");
			} else {
				JSONObject resultJson;

				// A missing ret_result, ret_code or ret_message throws JSONException and ends as
				// fail(0, ...); a ret_result that is not an object throws ClassCastException and
				// is caught the same way.
				resultJson = (JSONObject) response.get("ret_result");
				ret_code = resultJson.getInt("ret_code");
				ret_message = resultJson.getString("ret_message");
				// Here a ret_code of 0 counts as failure and the server message is passed to fail;
				// any other code, such as 1, goes to success with its message unchanged.
				if (ret_code == 0) {

					sendEroMsg(ret_code, ret_message);
				} else {
					if (mListener != null) {

						mListener.success(ret_code, ret_message);
					}
				}
			}
		} catch (JSONException e) {
			sendEroMsg(0, "数据解析失败!");
		} catch (Exception e) {
			sendEroMsg(0, "数据解析失败!");
		}
	}

	/**
	 * 错误处理方法
	 */
	public void sendEroMsg(int ret_code, String ret_message) {

		// Public and null-checked, so it can be called before post has set a listener. The
		// onFailure overrides pass the HTTP status as the code.
		if (mListener != null) {

			mListener.fail(ret_code, ret_message);
		}
	}

	/**
	 * 请求结果监听接口
	 */
	public interface AttentionOrCancelListener {

		public void fail(int ret_code, String ret_message);

		public void success(int ret_code, String ret_message);

	}
}
