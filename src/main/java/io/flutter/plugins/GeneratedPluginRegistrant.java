/*
 * Adds each plugin instance to the engine's plugin registry in call order: the chat plugin first,
 * then the face SDK plugin.
 */
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

/** Registers the project's plugins with the engine that the activity creates. */
public final class GeneratedPluginRegistrant {
  public static void registerWith(FlutterEngine flutterEngine) {
    flutterEngine.getPlugins().add(new com.example.isometrik_chat_flutter.IsometrikChatFlutterPlugin());
    flutterEngine.getPlugins().add(new br.com.dalterio.dalterio_face_sdk.DalterioFaceSdkPlugin());
  }
}
