// Stand-in for the video_player plugin: only what this project calls. Its channel handlers keep
// the last message and reply they were handed.
package io.flutter.plugins.videoplayer;

import android.util.LongSparseArray;
import io.flutter.plugin.common.BasicMessageChannel;

public class VideoPlayerPlugin {
  /** The players by texture id. */
  public final LongSparseArray<VideoPlayer> a = new LongSparseArray<>();
  /** The plugin's options. */
  public final Options c = new Options();
  public Object message;
  public BasicMessageChannel.Reply<?> reply;

  public static class Options {
    /** Whether to mix with other audio. */
    public Boolean a;
  }

  /** The create messages it got; a player's id is its message's place. */
  public final java.util.List<Messages.CreateMessage> created = new java.util.ArrayList<>();

  /**
   * The plugin builds a player and answers its id. Here no player is made, and the id is the count
   * of create calls so far, so the first call gives 1.
   */
  public Long create(Messages.CreateMessage message) {
    created.add(message);
    return (long) created.size();
  }

  public static void g(VideoPlayerPlugin plugin, Object message, BasicMessageChannel.Reply<?> reply) {
    plugin.message = message;
    plugin.reply = reply;
  }

  public static void b(VideoPlayerPlugin plugin, Object message, BasicMessageChannel.Reply<?> reply) {
    plugin.message = message;
    plugin.reply = reply;
  }

  public static void a(VideoPlayerPlugin plugin, Object message, BasicMessageChannel.Reply<?> reply) {
    plugin.message = message;
    plugin.reply = reply;
  }

  public Object cMessage;
  public BasicMessageChannel.Reply<Object> cReply;

  public static void c(VideoPlayerPlugin plugin, Object message, BasicMessageChannel.Reply<Object> reply) {
    plugin.cMessage = message;
    plugin.cReply = reply;
  }

  public static void e(VideoPlayerPlugin plugin, Object message, BasicMessageChannel.Reply<?> reply) {
    plugin.message = message;
    plugin.reply = reply;
  }
}
