package com.talvonex.hry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.bratedex.hairuyi_flutter_comm.HairuyiFlutterCommNative;
import com.idlefish.flutterboost.FlutterBoost;
import com.talvonex.hry.network.NetAccess;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Shared by the tests: the backend stand-in, and waiting for answers that arrive on the main
 * thread from Volley's threads.
 */
public final class TestSupport {
    private TestSupport() {
    }

    private static final AtomicInteger pending = new AtomicInteger();
    /** Requests whose network call has not ended yet: they may still reach the backend. */
    private static final AtomicInteger unserved = new AtomicInteger();
    private static RequestQueue watched;

    /**
     * Starts the backend once (before Urls is read), lets an earlier test's requests reach it and
     * their answers be handled, puts its data back to the start, and counts the app's requests
     * until their answers have been handled. An answer posted before an earlier test's main looper
     * was reset is never handled: the count starts again from 0.
     */
    public static void backend() {
        Backend.start();
        waitFor("earlier requests served", () -> {
            if (unserved.get() > 0) {
                return false;
            }
            idle();
            return unserved.get() <= 0;
        });
        Backend.reset();
        pending.set(0);
        RequestQueue queue = NetAccess.getQueue(RuntimeEnvironment.getApplication());
        if (queue != watched) {
            watched = queue;
            queue.addRequestEventListener((request, event) -> {
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                    pending.incrementAndGet();
                    unserved.incrementAndGet();
                } else if (event == RequestQueue.RequestEvent.REQUEST_NETWORK_DISPATCH_FINISHED) {
                    unserved.decrementAndGet();
                } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                    pending.decrementAndGet();
                }
            });
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Waits until the backend got n requests of ctrl and every answer has been handled. */
    public static void waitRequests(String ctrl, int n) {
        waitFor(n + " x " + ctrl, () -> requests(ctrl) >= n);
        waitAnswers();
    }

    /** Waits until every request the app has made so far has been answered and handled. */
    public static void waitAnswers() {
        waitFor("every answer", () -> pending.get() <= 0);
    }

    public static int requests(String ctrl) {
        int count = 0;
        for (Map<String, String> request : Backend.requests()) {
            if (ctrl.equals(request.get("ctrl"))) {
                count++;
            }
        }
        return count;
    }

    public static Map<String, String> lastRequest(String ctrl) {
        List<Map<String, String>> all = Backend.requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (ctrl.equals(all.get(i).get("ctrl"))) {
                return all.get(i);
            }
        }
        return null;
    }

    /**
     * The n-th search of a community screen without searches left, paid with the given row of the
     * payment popup.
     */
    public static void payWith(Activity activity, int row, int n) {
        activity.findViewById(R.id.iv_search_btn).performClick();
        waitRequests("pay_type", n);
        assertEquals("查询次数不足，请充值！", toast());
        Dialog popup = ShadowDialog.getLatestDialog();
        ((RecyclerView) popup.findViewById(R.id.rv_payment_type)).getChildAt(row).performClick();
        assertFalse(popup.isShowing());
        waitRequests("pay", n);
    }

    /** A map of the given keys and values, in turn. */
    @SafeVarargs
    public static <T> Map<String, T> map(T... keyValues) {
        Map<String, T> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** What the native side answered a channel call. */
    public static class Answer implements MethodChannel.Result {
        public boolean answered;
        public Object value;
        public String errorCode;

        @Override
        public void success(Object result) {
            answered = true;
            value = result;
        }

        @Override
        public void error(String code, String message, Object details) {
            answered = true;
            errorCode = code;
        }

        @Override
        public void notImplemented() {
            answered = true;
            errorCode = "notImplemented";
        }

        @SuppressWarnings("unchecked")
        public Map<String, Object> map() {
            return (Map<String, Object>) value;
        }
    }

    /** The Dart side's part: sends a call on the plug-in's channel of the running engine. */
    public static Answer call(String method, Object arguments) {
        Answer answer = new Answer();
        FlutterBoost.instance().engineProvider().getDartExecutor()
                .send(HairuyiFlutterCommNative.CHANNEL, new MethodCall(method, arguments), answer);
        return answer;
    }
}
