// Stand-in for media3's ConcatenatingMediaSource: only what this project calls. Its shrunk static message
// handler keeps the codes of the messages it handled.
package androidx.media3.exoplayer.source;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class ConcatenatingMediaSource {
  public final List<Integer> handledMessages = new ArrayList<>();

  public static void a(ConcatenatingMediaSource source, Message message) {
    source.handledMessages.add(message.what);
  }
}
