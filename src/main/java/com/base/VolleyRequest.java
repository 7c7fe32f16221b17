/*
 * Volley request that POSTs a JSON object and parses the reply into the given class with Gson.
 * When an app key is set, the body is an envelope holding the device UUID and the AES-encrypted
 * JSON; otherwise the JSON is sent as is. A reply that is not plain JSON is AES-decrypted first.
 * Its head code then chooses between a parsed result for the listener and a ServerError carrying
 * the head.
 */
package com.base;

import android.text.TextUtils;

import com.fenvizo.ddpzforb.MApplication;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.utils.crypt.AESUtil;
import com.utils.data.PhoneInfo;
import com.utils.tools.XLogger;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyRequest<T> extends Request<T> {

		private JSONObject 							mJsonObj;
		private final Response.Listener<T> 			mListener;
		private Class<T> 							mClazz;
		private static final String 				PROTOCOL_CHARSET = "UTF-8";
		private static final Gson					GSON = new Gson();
		
		public VolleyRequest(int method, String url,JSONObject json, Class<T> clazz,
				Response.Listener<T> listener, Response.ErrorListener errorListener) {
			super(method, url, errorListener);
			this.mClazz = clazz;
			this.mJsonObj = json;
			this.mListener = listener;
		}
		
		@Override
		public byte[] getBody() {
			byte[] postParametersByteArray = null;
			String postParameters = "";
			try{
				if(mJsonObj != null){
						if(TextUtils.isEmpty(MApplication.getAPPKEY())){
							postParameters = mJsonObj.toString();
						}else{
							JSONObject envelope = new JSONObject();
							String img = "";
							try {
								envelope.put("uuid", PhoneInfo.getUUID());
								envelope.put("data", AESUtil.Encrypt(mJsonObj.toString()));
								if (!TextUtils.isEmpty(img)) {
									envelope.put("img", img);
								}
							} catch (JSONException e) { e.printStackTrace(); } catch (Exception e) {e.printStackTrace();}
							postParameters = envelope.toString();
						}
						
						XLogger.d("VolleyRequest", "Volley mJsonObj = " + mJsonObj);
					// With no JSON object, getBody returns null.
					postParametersByteArray = postParameters.getBytes(PROTOCOL_CHARSET);
				}
			}catch (UnsupportedEncodingException e){
				VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", postParameters, PROTOCOL_CHARSET);
			}
			return postParametersByteArray;
		}

		@Override
		protected Response<T> parseNetworkResponse(NetworkResponse response) {
			String jsonString;
			try {
				// The charset comes from the response's Content-Type header, and HttpHeaderParser
				// uses its default when none is given.
				jsonString = new String(response.data,HttpHeaderParser.parseCharset(response.headers));
			} catch (UnsupportedEncodingException e1) {
				return Response.error(new ParseError(e1));
			}
			// 非明文JSON时按加密数据解密
			try {
				// This parse only tests whether the text is plain JSON and its result is
				// discarded. If decryption then throws, the original text is kept, and the parse
				// below turns it into a ParseError.
				new JSONObject(jsonString);
			} catch (Exception e) {
				try {
					jsonString = AESUtil.Decrypt(jsonString);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			Response<T> result;
			try {
				XLogger.d("VolleyRequest","Volley Url = " + getUrl() + ", jsonString = " + jsonString);
				JSONObject jsonObj = new JSONObject(jsonString);
				// A reply without a head object throws JSONException here and becomes a
				// ParseError.
				JSONObject headObj = jsonObj.getJSONObject("head");
				// Only code 1 counts as success. Any other code turns the head into a ServerError
				// whose response (status 200) body GetDataManager reads for "desc".
				if (headObj.optInt("code") == 1){//正常返回
					String body = jsonObj.optString("body");
					// If body is missing or empty, the head itself is parsed into mClazz. For
					// example, {"head":{"code":1}} yields an object built from {"code":1}.
					if (TextUtils.isEmpty(body)) {
						body = jsonObj.optString("head");
					}
					result = Response.success(GSON.fromJson(body, mClazz),HttpHeaderParser.parseCacheHeaders(response));
				} else {//服务器错误数据返回
					// The head is re-encoded as UTF-8 bytes. An encoding failure there falls to
					// the generic catch and becomes a ParseError.
					result = Response.error(new ServerError(new NetworkResponse(headObj.toString().getBytes(PROTOCOL_CHARSET))));
				}
			} catch (JSONException e) {
				// Every parse failure, whether JSON, Gson or other, ends as a ParseError. By
				// default onErrorListener then shows the generic wangluocuowu toast, since this is
				// not a ServerError.
				result = Response.error(new ParseError(e));
			} catch (JsonSyntaxException e) {
				result = Response.error(new ParseError(e));
			} catch (Exception e) {
				result = Response.error(new ParseError(e));
			}
			return result;
		}

		@Override
		protected void deliverResponse(T response) {
			// Volley calls this on its delivery thread, the main thread by default, with the value
			// built in parseNetworkResponse.
			mListener.onResponse(response);
		}
		
}
