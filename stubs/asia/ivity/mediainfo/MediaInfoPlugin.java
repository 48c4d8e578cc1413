// Stand-in for the media info plugin: holds only what this project calls. d: the plugin's handler;
// e: its player; f: the GL surface that thumbnails are read from.
package asia.ivity.mediainfo;

import android.os.Handler;
import com.google.android.exoplayer2.Player;
import java.nio.ByteBuffer;

public class MediaInfoPlugin {
  public Handler d;
  public Player e;
  public OutputSurface f;

  /** The GL output surface: n x o pixels, read back into v; counts the frames waited for and drawn. */
  public static class OutputSurface {
    public int n;
    public int o;
    public ByteBuffer v;
    public int framesAwaited;
    public int framesDrawn;

    public void awaitNewImage() {
      framesAwaited++;
    }

    public void drawImage() {
      framesDrawn++;
    }
  }

  public int aRuns;

  public static void a(MediaInfoPlugin target) {
    target.aRuns++;
  }

  public int dRuns;

  public static void d(MediaInfoPlugin target) {
    target.dRuns++;
  }

  /** The paths whose details were asked for (shrunk lookup c). */
  public final java.util.List<String> lookups = new java.util.ArrayList<>();

  public static void c(MediaInfoPlugin plugin, android.content.Context context, String path, java9.util.concurrent.CompletableFuture<?> detail) {
    plugin.lookups.add(path);
  }
}
