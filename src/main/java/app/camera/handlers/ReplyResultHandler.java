package app.camera.handlers;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.camerax.PigeonApiCamera;

import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

// Kind 0 replies to a message channel with a Long result or the wrapped error;
// any other kind passes a String on to a method channel result.
public final class ReplyResultHandler implements Function1 {
  public final int kind;
  public final Object reply;

  public ReplyResultHandler(Object reply, int kind) {
    this.kind = kind;
    this.reply = reply;
  }

  @Override
  public final Object invoke(Object argument) {
    switch (this.kind) {
      case 0:
        // Kind 0 expects a Result and a BasicMessageChannel.Reply in this.reply; other kinds
        // expect a MethodChannel.Result there.
        Result result = (Result) argument;
        Throwable exc = Results.exceptionOf(result);
        BasicMessageChannel.Reply reply = (BasicMessageChannel.Reply) this.reply;
        if (exc != null) {
          reply.reply(PigeonApiCamera.wrapError(exc));
        } else {
          Object value = Results.valueOf(result);
          // A successful value that is not a Long throws ClassCastException here.
          reply.reply(CollectionsKt.listOf((Long) value));
        }
        break;
      default:
        // Other kinds take a String, not a Result, and always report success, even for null.
        ((MethodChannel.Result) this.reply).success((String) argument);
        break;
    }
    return Unit.INSTANCE;
  }
}
