// Stand-in for media3's DefaultAudioSink: holds only what this project calls (the shrunk statics of its
// release executor: m0 the lock, n0 the executor, o0 the count of pending releases).
package androidx.media3.exoplayer.audio;

import java.util.concurrent.ExecutorService;

public class DefaultAudioSink {
  public static final Object m0 = new Object();
  public static ExecutorService n0;
  public static int o0;
}
