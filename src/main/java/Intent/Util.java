/*
 * Talks to the WeChat OAuth endpoints. Each public method fetches a URL built by the caller
 * through httpGet, parses the JSON body and copies fields into a response object. Any failure
 * gives null, so callers must null-check. Failures include a non-200 status, an I/O error, an
 * empty body, malformed JSON and a missing key field. Access_token is the first step and yields
 * the token and openid that a userinfo request for personInformation would carry.
 */
package Intent;

import android.util.Log;

import com.belraren.study.api.response.Parameter;
import com.belraren.study.api.response.PersonInformation;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信授权登录：向微信OAuth服务器取 access_token 与用户信息。
 */
public class Util {
	private static final String TAG = "Util";

	/**
	 * 用授权code换取 access_token 与 openid，失败返回null
	 */
	public static Parameter Access_token(String url) {
		String result = httpGet(url);
		if (result == null || result.equals("")) {
			return null;
		}
		try {
			JSONObject object = new JSONObject(result);
			String accessToken = object.optString("access_token");
			// optString returns "" rather than null for an absent key, so a reply without
			// access_token ends here; the whole body is logged before null is returned.
			if (accessToken.equals("")) {
				Log.i(TAG, "access_token: " + result);
				return null;
			}
			Parameter parameter = new Parameter();
			parameter.setAccess_token(accessToken);
			parameter.setOpenid(object.optString("openid"));
			return parameter;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取微信用户个人信息，失败返回null
	 */
	public static PersonInformation personInformation(String path) {
		String result = httpGet(path);
		if (result == null || result.equals("")) {
			return null;
		}
		try {
			JSONObject object = new JSONObject(result);
			String openid = object.optString("openid");
			// A non-empty openid marks a usable userinfo reply; without it the body is logged and
			// null returned, and optInt below yields 0 when sex is absent.
			if (openid.equals("")) {
				Log.i(TAG, "userinfo: " + result);
				return null;
			}
			PersonInformation pi = new PersonInformation();
			pi.setOpenid(openid);
			pi.setNickname(object.optString("nickname"));
			pi.setSex(object.optInt("sex"));
			pi.setProvince(object.optString("province"));
			pi.setCity(object.optString("city"));
			pi.setCountry(object.optString("country"));
			pi.setHeadimgurl(object.optString("headimgurl"));
			return pi;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	private static String httpGet(String url) {
		HttpGet httpRequest = new HttpGet(url);
		try {
			HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
			// Only an HTTP 200 body is read, decoded as UTF-8; any other status or an IOException
			// falls through to null, and each call builds a fresh DefaultHttpClient.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
