// Stand-in for Flutter's EventChannel: only what this project calls. The listening side sends
// "listen" / "cancel" method calls; events come back as {event}, {code, message, details} or null
// (end of stream). listen() is the Dart side's half, used by the start and the tests.
package io.flutter.plugin.common;

public final class EventChannel {
  public interface EventSink {
    void success(Object event);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void endOfStream();
  }

  public interface StreamHandler {
    void onListen(Object arguments, EventSink events);

    void onCancel(Object arguments);
  }

  private final BinaryMessenger messenger;
  private final String name;

  public EventChannel(BinaryMessenger messenger, String name) {
    this.messenger = messenger;
    this.name = name;
  }

  public void setStreamHandler(StreamHandler handler) {
    // Unlike Flutter, a second listen does not cancel the first, a cancel without a stream still
    // succeeds, and a sink still sends after endOfStream or cancel.
    messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
      MethodCall call = (MethodCall) message;
      if ("listen".equals(call.method)) {
        handler.onListen(call.arguments, new EventSink() {
          @Override
          public void success(Object event) {
            messenger.send(name, new Object[] {event}, null);
          }

          @Override
          public void error(String errorCode, String errorMessage, Object errorDetails) {
            messenger.send(name, new Object[] {errorCode, errorMessage, errorDetails}, null);
          }

          @Override
          public void endOfStream() {
            messenger.send(name, null, null);
          }
        });
      } else {
        handler.onCancel(call.arguments);
      }
      reply.reply(new Object[] {null});
    });
  }

  public void listen(Object arguments, EventSink sink) {
    messenger.setMessageHandler(name, (message, reply) -> {
      Object[] envelope = (Object[]) message;
      if (envelope == null) {
        sink.endOfStream();
      } else if (envelope.length == 1) {
        sink.success(envelope[0]);
      } else {
        sink.error((String) envelope[0], (String) envelope[1], envelope[2]);
      }
    });
    messenger.send(name, new MethodCall("listen", arguments), null);
  }
}
