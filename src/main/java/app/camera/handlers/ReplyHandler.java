package app.camera.handlers;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.camerax.PigeonApiCamera;

import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

// Replies with the wrapped error on failure, otherwise with a null result.
public final class ReplyHandler implements Function1 {
  public final BasicMessageChannel.Reply reply;

  public ReplyHandler(BasicMessageChannel.Reply reply) {
    this.reply = reply;
  }

  @Override
  public final Object invoke(Object result) {
    // A wrapped error is replied whenever the result holds an exception.
    Throwable exc = Result.exceptionOrNull_impl(((Result) result).value);
    if (exc != null) {
      this.reply.reply(PigeonApiCamera._access$wrapError(exc));
    } else {
      // On success the result's value is discarded and null is replied.
      this.reply.reply(CollectionsKt.s(null));
    }
    return Unit.INSTANCE;
  }
}
