// Stand-in for Flutter's BinaryMessenger: only what this project calls. Messages travel in process as
// objects (no codec bytes) between the plugins and the "Dart side" of the engine stand-in.
package io.flutter.plugin.common;

public interface BinaryMessenger {
  interface BinaryReply {
    void reply(Object reply);
  }

  interface BinaryMessageHandler {
    void onMessage(Object message, BinaryReply reply);
  }

  void send(String channel, Object message, BinaryReply callback);

  void setMessageHandler(String channel, BinaryMessageHandler handler);
}
