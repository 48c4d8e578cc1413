// Stand-in for the audioplayers plugin's WrappedPlayer: only what this project calls, under the
// shrunk field names the project reads (n: playing, e: the platform player, j: release mode,
// b: the event handler).
package xyz.luan.audioplayers.player;

import xyz.luan.audioplayers.EventHandler;
import xyz.luan.audioplayers.ReleaseMode;

public class WrappedPlayer {
  public boolean n;
  public PlayerWrapper e;
  public ReleaseMode j;
  public final EventHandler b;
  public boolean prepared;

  public WrappedPlayer(EventHandler eventHandler) {
    this.b = eventHandler;
  }

  public void stop() {
    n = false;
  }

  public void pause() {
    // Only clears the flag, whereas the plugin's pause also pauses the platform player.
    n = false;
  }

  public void onPrepared() {
    prepared = true;
  }
}
