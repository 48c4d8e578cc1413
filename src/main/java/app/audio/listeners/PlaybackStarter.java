/*
 * Kotlin no-argument callback that starts the wrapped player's e member only when the player's n
 * flag is set, and always returns Unit.
 */
package app.audio.listeners;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import xyz.luan.audioplayers.player.PlayerWrapper;
import xyz.luan.audioplayers.player.WrappedPlayer;

public final class PlaybackStarter implements Function0 {
    public final WrappedPlayer player;

    public PlaybackStarter(WrappedPlayer wrappedPlayer) {
        this.player = wrappedPlayer;
    }

    @Override
    public final Object invoke() {
        WrappedPlayer wrappedPlayer = this.player;
        // If n is false or e is null, invoke() does nothing instead of failing.
        if (wrappedPlayer.n) {
            PlayerWrapper playerWrapper = wrappedPlayer.e;
            if (playerWrapper != null) {
                playerWrapper.start();
            }
        }
        return Unit.INSTANCE;
    }
}
