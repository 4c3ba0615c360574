// Stand-in for the Flutter engine (host), written for this project: no Dart runs.
package io.flutter.plugin.common;

public interface PluginRegistry {

    interface Registrar {
        BinaryMessenger messenger();
    }
}
