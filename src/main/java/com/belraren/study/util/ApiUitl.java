/*
 * Sends form-encoded POST requests and returns the response body as text. It is the one network
 * entry point the tests also use to call the server directly.
 */
package com.belraren.study.util;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 接口请求工具
 */
public class ApiUitl {
    private static final String TAG = "ApiUitl";

    /**
     * 以表单(UTF-8)方式POST请求，返回服务器响应内容；请求失败时返回空字符串
     */
    public static String httpPost(String url, Map<String, String> params) {
        HttpPost httpRequest = new HttpPost(url);
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        // A null map sends an empty form instead of failing.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
        }
        try {
            httpRequest.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
            // Each call creates a new DefaultHttpClient and blocks until the response arrives.
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                return EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
            }
            // A non-200 status is only logged, and the method then falls through to the
            // empty-string result.
            Log.i(TAG, url + " status=" + httpResponse.getStatusLine().getStatusCode());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Callers cannot tell a failed request from an empty body. For example, the test helper
        // post() passes "" to new JSONObject, which throws, and that is reported as an
        // AssertionError.
        return "";
    }
}
