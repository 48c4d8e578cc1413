// Stand-in for Flutter's MethodChannel: only what this project calls. A call goes to the other end of
// the messenger as a MethodCall; the reply is null (not implemented), {result} or {code, message, details}.
package io.flutter.plugin.common;

public class MethodChannel {
  public interface Result {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
  }

  public interface MethodCallHandler {
    void onMethodCall(MethodCall call, Result result);
  }

  private final BinaryMessenger messenger;
  private final String name;

  public MethodChannel(BinaryMessenger messenger, String name) {
    this.messenger = messenger;
    this.name = name;
  }

  public void invokeMethod(String method, Object arguments) {
    invokeMethod(method, arguments, null);
  }

  public void invokeMethod(String method, Object arguments, Result callback) {
    messenger.send(name, new MethodCall(method, arguments), callback == null ? null : reply -> {
      Object[] envelope = (Object[]) reply;
      if (envelope == null) {
        callback.notImplemented();
      } else if (envelope.length == 1) {
        callback.success(envelope[0]);
      } else {
        callback.error((String) envelope[0], (String) envelope[1], envelope[2]);
      }
    });
  }

  public void setMethodCallHandler(MethodCallHandler handler) {
    // Unlike Flutter, which answers a throwing handler with an error envelope, this lets the
    // exception reach the sender.
    messenger.setMessageHandler(name, handler == null ? null : (message, reply) ->
        handler.onMethodCall((MethodCall) message, new Result() {
          @Override
          public void success(Object result) {
            reply.reply(new Object[] {result});
          }

          @Override
          public void error(String errorCode, String errorMessage, Object errorDetails) {
            reply.reply(new Object[] {errorCode, errorMessage, errorDetails});
          }

          @Override
          public void notImplemented() {
            reply.reply(null);
          }
        }));
  }
}
