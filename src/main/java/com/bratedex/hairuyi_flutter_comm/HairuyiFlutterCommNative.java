/*
 * Dispatches Flutter method calls on one channel to the most recently registered native page.
 * Pages call regist to join or move to the end of the list, and unregist sweeps out activities
 * that are finishing or destroyed; onMethodCall targets the last entry. Most calls are answered
 * right away, while onClickCall, openAlipay, openWechatpay and unknown methods get a
 * HairuyiFlutterCommHandler so the page can answer once, now or later. Argument helpers turn loose
 * Flutter arguments into the Map or String shapes the Nativable methods take.
 */
package com.bratedex.hairuyi_flutter_comm;

import android.app.Activity;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Routes calls on the "hairuyi_flutter_comm" channel by method name to the newest registered
 * Nativable still open (the current Flutter page). With none registered, calls are answered with
 * a "no_activity" error.
 */
public class HairuyiFlutterCommNative implements MethodChannel.MethodCallHandler {
    public static final String CHANNEL = "hairuyi_flutter_comm";

    /**
     * Single shared router; the private constructor means every channel and every registration
     * shares this one page list.
     */
    private static final HairuyiFlutterCommNative INSTANCE = new HairuyiFlutterCommNative();

    /** The pages that registered, oldest first. */
    private final List<HairuyiFlutterCommNativable> pages = new CopyOnWriteArrayList<>();

    private HairuyiFlutterCommNative() {
    }

    public static HairuyiFlutterCommNative getInstance() {
        return INSTANCE;
    }

    /**
     * Sets this instance as the handler for the channel name on the given messenger, so calls from
     * each messenger registered this way reach the same page list.
     */
    public void registerWith(BinaryMessenger messenger) {
        new MethodChannel(messenger, CHANNEL).setMethodCallHandler(this);
    }

    /**
     * Removing first keeps a page in the list at most once, and re-registering moves it to the end
     * so it becomes the call target. Example: list [A, B] and regist(A) gives [B, A].
     */
    public void regist(HairuyiFlutterCommNativable nativable) {
        pages.remove(nativable);
        pages.add(nativable);
    }

    /** Drops the closing pages (activities finishing or destroyed). */
    public void unregist() {
        // The CopyOnWriteArrayList iterator walks a snapshot, so removing inside the loop does not
        // throw; pages that are not Activities are never removed here.
        for (HairuyiFlutterCommNativable page : pages) {
            if (page instanceof Activity && (((Activity) page).isFinishing() || ((Activity) page).isDestroyed())) {
                pages.remove(page);
            }
        }
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // The last element is the newest registration; an empty list yields null and the error
        // reply below instead of an index exception.
        HairuyiFlutterCommNativable target = pages.isEmpty() ? null : pages.get(pages.size() - 1);
        if (target == null) {
            result.error("no_activity", "no native page is registered for " + call.method, null);
            return;
        }
        // Names without a case fall through to invokeMethod, so adding a case here takes that name
        // away from the page's invokeMethod.
        switch (call.method) {
            case "getToken":
                result.success(target.getToken());
                break;
            case "getSetting":
                result.success(target.getSetting());
                break;
            // These calls answer null to Flutter once the page method has returned.
            case "openPage":
                target.openPage(mapArguments(call));
                result.success(null);
                break;
            case "openGoodsDetail":
                target.openGoodsDetail(mapArguments(call));
                result.success(null);
                break;
            case "openNativePage":
                target.openNativePage(mapArguments(call));
                result.success(null);
                break;
            case "onClick":
                target.onClick(mapArguments(call));
                result.success(null);
                break;
            case "onClickTask":
                target.onClickTask(mapArguments(call));
                result.success(null);
                break;
            case "onPagePush":
                // Only a Boolean true counts; null, false or any other value passes false.
                target.onPagePush(Boolean.TRUE.equals(call.arguments));
                result.success(null);
                break;
            case "onPagePop":
                target.onPagePop(Boolean.TRUE.equals(call.arguments));
                result.success(null);
                break;
            case "onClickCall": {
                // A non-null answer from the page is sent at once through the handler, which also
                // makes any later handle from the page a no-op; with null the page must call
                // handle itself.
                HairuyiFlutterCommHandler handler = new HairuyiFlutterCommHandler(result);
                Map answer = target.onClickCall(mapArguments(call), handler);
                if (answer != null) {
                    handler.handle(answer);
                }
                break;
            }
            case "openAlipay":
                // For payments the page owns the answer through the handler; this router sends
                // none.
                target.openAlipay(alipayCode(call), new HairuyiFlutterCommHandler(result));
                break;
            case "openWechatpay":
                target.openWechatpay(stringMap(mapArguments(call)), new HairuyiFlutterCommHandler(result));
                break;
            default: {
                HairuyiFlutterCommHandler handler = new HairuyiFlutterCommHandler(result);
                // The return value goes straight to handle, so a null return answers the call with
                // null and any later handler.handle from the page is ignored.
                handler.handle(target.invokeMethod(call.method, mapArguments(call), handler));
                break;
            }
        }
    }

    /** The call's Map argument; an empty map when the argument is missing or not a Map. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> mapArguments(MethodCall call) {
        // The Map is passed on as is, not copied; a null or non-Map argument gives a fresh empty
        // HashMap, so page methods never receive null here.
        if (call.arguments instanceof Map) {
            return (Map<String, Object>) call.arguments;
        }
        return new HashMap<>();
    }

    /** The code is sent either as the argument itself or under "code" in a Map. */
    private static String alipayCode(MethodCall call) {
        // Example: arguments {"code": "abc"} give "abc"; the argument "abc" alone gives "abc"; a
        // Map without "code" or a null argument gives null.
        Object code = call.arguments instanceof Map ? ((Map) call.arguments).get("code") : call.arguments;
        return code == null ? null : code.toString();
    }

    /** Values as strings (Flutter may send numbers, e.g. the timestamp); nulls stay null. */
    private static Map<String, String> stringMap(Map<String, Object> map) {
        // Keys go through String.valueOf and values through toString, so {"timestamp": 42} becomes
        // {"timestamp": "42"}; a null value stays null.
        Map<String, String> strings = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            strings.put(String.valueOf(entry.getKey()), value == null ? null : value.toString());
        }
        return strings;
    }
}
