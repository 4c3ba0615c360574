package com.bratedex.hairuyi_flutter_comm;

import java.util.HashMap;
import java.util.Map;

/**
 * Reply maps sent back to Flutter: {"success": "1", "msg", "data"} on success and
 * {"success": "0", "msg"} on failure.
 */
public class HairuyiFlutterCommNativeResult {

    public static Map<String, Object> success(String msg) {
        return success(msg, null);
    }

    /** A null data becomes an empty map. */
    public static Map<String, Object> success(String msg, Map data) {
        Map<String, Object> result = new HashMap<>();
        result.put("success", "1");
        result.put("msg", msg);
        result.put("data", data == null ? new HashMap<String, Object>() : data);
        return result;
    }

    public static Map<String, Object> failed(String msg) {
        Map<String, Object> result = new HashMap<>();
        result.put("success", "0");
        result.put("msg", msg);
        return result;
    }
}
