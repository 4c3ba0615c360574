package com.bratedex.hairuyi_flutter_comm;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

/**
 * Answers one Flutter call later. Only the first handle() reaches Flutter; later calls are
 * ignored, since a call can be answered only once.
 */
public class HairuyiFlutterCommHandler {
    private final MethodChannel.Result result;
    private boolean handled;

    public HairuyiFlutterCommHandler(MethodChannel.Result result) {
        this.result = result;
    }

    public void handle(Map result) {
        synchronized (this) {
            if (handled) {
                return;
            }
            handled = true;
        }
        this.result.success(result);
    }
}
