// Stand-in for the FFmpegKit Flutter plugin: only what this project calls (a: log events on, n: the
// event sink, o: the result handler with its main-thread handler).
package com.arthenica.ffmpegkit.flutter;
import com.arthenica.ffmpegkit.Statistics;

import android.os.Handler;
import com.arthenica.ffmpegkit.Log;
import io.flutter.plugin.common.EventChannel;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class FFmpegKitFlutterPlugin {
  public final AtomicBoolean a = new AtomicBoolean();
  public EventChannel.EventSink n;
  public final ResultHandler o;

  public FFmpegKitFlutterPlugin(Handler handler) {
    this.o = new ResultHandler(handler);
  }

  public static class ResultHandler {
    public final Handler a;

    public ResultHandler(Handler handler) {
      this.a = handler;
    }
  }

  /** The log's values by name. */
  public static Map<String, Object> toMap(Log log) {
    // Omits the log level, which the plugin's toMap also puts.
    Map<String, Object> map = new HashMap<>();
    map.put("sessionId", log.sessionId);
    map.put("message", log.message);
    return map;
  }

  /** Statistics events on. */
  public final AtomicBoolean b_2 = new AtomicBoolean();

  /** The statistics' values by name. */
  public static Map<String, Object> toMap(Statistics statistics) {
    Map<String, Object> map = new HashMap<>();
    // Only the time; the plugin also puts bitrate, speed and more.
    if (statistics != null) map.put("time", statistics.time);
    return map;
  }
}
