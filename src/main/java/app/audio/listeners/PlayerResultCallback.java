package app.audio.listeners;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.camerax.PigeonApiCamera;

import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import xyz.luan.audioplayers.player.PlayerWrapper;
import xyz.luan.audioplayers.player.WrappedPlayer;

/**
 * One callback class serving two targets: variant 0 expects a WrappedPlayer target and Boolean
 * argument, any other variant expects a Reply target and Result argument.
 */
public final class PlayerResultCallback implements Function1 {
    public final int variant;
    public final Object target;

    public PlayerResultCallback(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (variant) {
            case 0:
                {
                    // target is a WrappedPlayer; the argument tells whether to pause only the underlying player
                    boolean booleanValue = (Boolean) obj;
                    WrappedPlayer wrappedPlayer = (WrappedPlayer) this.target;
                    // True pauses only the wrapper in field e and skips WrappedPlayer.pause(); a
                    // missing wrapper makes it a no-op.
                    if (booleanValue) {
                        PlayerWrapper playerWrapper = wrappedPlayer.e;
                        if (playerWrapper != null) {
                            playerWrapper.pause();
                        }
                    } else {
                        wrappedPlayer.pause();
                    }
                    return Unit.a;
                }
            default:
                {
                    // target is a message channel reply receiving the result or the wrapped error
                    Object value = ((Result) obj).a;
                    // A failed Result is wrapped before replying.
                    Throwable exceptionOrNull = Result.exceptionOrNull_impl(value);
                    BasicMessageChannel.Reply reply = (BasicMessageChannel.Reply) this.target;
                    if (exceptionOrNull != null) {
                        reply.reply(PigeonApiCamera._access$wrapError(exceptionOrNull));
                    } else {
                        // Success replies with CollectionsKt.s applied to null, never the result
                        // value itself.
                        reply.reply(CollectionsKt.s((Object) null));
                    }
                    return Unit.a;
                }
        }
    }
}
