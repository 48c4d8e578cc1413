/*
 * Answers a Pigeon call that returns no value. A failed Result is replied as
 * PigeonApiCamera.wrapError; a successful one as a single-element list.
 */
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
    Throwable exc = Results.exceptionOf(result);
    if (exc != null) {
      this.reply.reply(PigeonApiCamera.wrapError(exc));
    } else {
      // The cast to Object selects listOf's single-element overload, which gives a list holding
      // one null.
      this.reply.reply(CollectionsKt.listOf((Object) null));
    }
    return Unit.INSTANCE;
  }
}
