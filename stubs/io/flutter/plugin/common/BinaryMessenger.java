// Stand-in for the Flutter engine (host), written for this project: no Dart runs.
package io.flutter.plugin.common;

/**
 * Works at the MethodCall level since no Dart runs: native code registers a handler per channel,
 * and the Dart side's part (a test) sends a call with send().
 */
public interface BinaryMessenger {

    /** A null handler clears the channel. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Calls the channel's handler, or result.notImplemented() when it has none. */
    void send(String channel, MethodCall call, MethodChannel.Result result);
}
