// Stand-in for the member the shrinker merged into media3's FileTypes: the shared_preferences
// (async) pigeon error helper. Only what this project calls.
package androidx.media3.common;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public final class FileTypes {
  /** The error reply for a failed call: class name, text, stack. */
  public static List<Object> _access$wrapError(Throwable e) {
    return Arrays.asList(e.getClass().getSimpleName(), e.toString(), android.util.Log.getStackTraceString(e));
  }

  /** Whether the name is a video file's, by the media type its extension gives. */
  public static boolean isVideoFile(String name) {
    String type = java.net.URLConnection.guessContentTypeFromName(name);
    return type != null && type.startsWith("video/");
  }
}
