/*
 * Sends form POSTs through one lazily created Volley queue bound to the application context. post
 * copies the params, adds the token, and reports the outcome once through NetAccessListener with
 * the caller's flag: on success with the body decoded as UTF-8, on error with the VolleyError.
 */
package com.talvonex.hry.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.talvonex.hry.utils.Token;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * POSTs form params, with the stored token, through Volley. The answer comes back on the main
 * thread with the request's flag.
 */
public class NetAccess {
    private static RequestQueue queue;

    public interface NetAccessListener {
        void onAccessComplete(boolean success, String result, VolleyError error, String flag);
    }

    /**
     * synchronized so two first calls cannot create two queues; the application context keeps the
     * queue from holding on to an activity.
     */
    public static synchronized RequestQueue getQueue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }

    public static void post(Context context, String url, Map<String, String> params, final String flag,
                            final NetAccessListener listener) {
        final Map<String, String> form = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Volley refuses null values in a form.
                form.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        // Put in last, so a "token" key in params is overwritten by the stored token.
        form.put("token", Token.getToken(context));
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Volley delivers both listeners on the main thread; the flag is the caller's,
                // echoed back untouched.
                listener.onAccessComplete(true, response, null, flag);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onAccessComplete(false, null, error, flag);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return form;
            }

            @Override
            protected Response<String> parseNetworkResponse(com.android.volley.NetworkResponse response) {
                // The server answers UTF-8 JSON whatever its header says.
                return Response.success(new String(response.data, StandardCharsets.UTF_8),
                        com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        // No cache, so each call goes out to the server.
        request.setShouldCache(false);
        // Timeout of 10000 ms, zero retries and backoff multiplier 1: a POST is sent once and
        // fails after ten seconds with no answer.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        getQueue(context).add(request);
    }
}
