package com.bratedex.hairuyi_flutter_comm

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.PluginRegistry
import kotlin.jvm.JvmStatic

/** HairuyiFlutterCommPlugin */
class HairuyiFlutterCommPlugin: FlutterPlugin {

  /**
   * Registers the native handler on the engine's Dart executor (FlutterPlugin embedding).
   */
  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
      // Both registration paths call getInstance(), so either embedding registers through the same
      // object.
      HairuyiFlutterCommNative.getInstance().registerWith(flutterPluginBinding.flutterEngine.dartExecutor);
  }

  /**
   * Nothing is undone on detach; whatever registerWith set up stays in place.
   */
  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
  }

  companion object {
    /**
     * Registers the native handler on the registrar's messenger (Registrar embedding).
     */
    @JvmStatic
    fun registerWith(registrar: PluginRegistry.Registrar) {
        HairuyiFlutterCommNative.getInstance().registerWith(registrar.messenger())
    }
  }
}
