// Stand-in for Flutter's DartExecutor: the engine's messenger. It has two ends: this one for the
// plugins and `dartSide` for the Dart code that the start and the tests play; a message sent on one end
// reaches the handler set for its channel on the other (no handler: the reply is null).
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import java.util.HashMap;
import java.util.Map;

public final class DartExecutor implements BinaryMessenger {
  private final Map<String, BinaryMessageHandler> platformHandlers = new HashMap<>();
  private final Map<String, BinaryMessageHandler> dartHandlers = new HashMap<>();

  public final BinaryMessenger dartSide = new BinaryMessenger() {
    @Override
    public void send(String channel, Object message, BinaryReply callback) {
      route(platformHandlers, channel, message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
      put(dartHandlers, channel, handler);
    }
  };

  @Override
  public void send(String channel, Object message, BinaryReply callback) {
    route(dartHandlers, channel, message, callback);
  }

  @Override
  public void setMessageHandler(String channel, BinaryMessageHandler handler) {
    put(platformHandlers, channel, handler);
  }

  private static void put(Map<String, BinaryMessageHandler> handlers, String channel, BinaryMessageHandler handler) {
    if (handler == null) {
      handlers.remove(channel);
    } else {
      handlers.put(channel, handler);
    }
  }

  /**
   * Handlers and replies run at once on the caller's thread, unlike Flutter, which delivers
   * messages asynchronously through the engine.
   */
  private static void route(Map<String, BinaryMessageHandler> handlers, String channel, Object message, BinaryReply callback) {
    BinaryReply reply = callback == null ? r -> { } : callback;
    BinaryMessageHandler handler = handlers.get(channel);
    if (handler == null) {
      reply.reply(null);
    } else {
      handler.onMessage(message, reply);
    }
  }
}
