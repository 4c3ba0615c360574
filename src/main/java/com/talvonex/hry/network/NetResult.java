package com.talvonex.hry.network;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.talvonex.hry.utils.T;

/**
 * Tells whether an answer can be used: the request went through and the server said success "1".
 * Otherwise the server's msg, or the network error, is shown and false is returned.
 */
public class NetResult {
    public static boolean isSuccess(Context context, boolean success, String result, VolleyError error) {
        if (!success) {
            String message = error == null ? null : error.getMessage();
            if (TextUtils.isEmpty(message) && error != null && error.getCause() != null) {
                message = error.getCause().getMessage();
            }
            show(context, TextUtils.isEmpty(message) ? "网络错误，请稍后重试" : "网络错误：" + message);
            return false;
        }
        try {
            JSONObject object = JSON.parseObject(result);
            if ("1".equals(object.getString("success"))) {
                return true;
            }
            show(context, object.getString("msg"));
        } catch (Exception e) {
            show(context, "数据解析错误");
        }
        return false;
    }

    private static void show(Context context, String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            T.showMessage(context, message);
        }
    }
}
