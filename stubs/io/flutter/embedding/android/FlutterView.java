// Stand-in for the Flutter engine (host), written for this project: no Dart runs.
package io.flutter.embedding.android;

public class FlutterView {

    public enum RenderMode {
        surface,
        texture
    }
}
