// Stand-in for the audioplayers plugin's EventHandler: only what this project calls. It keeps each
// event it is asked to send, in order.
package xyz.luan.audioplayers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EventHandler {
  public final List<Map.Entry<String, Map<String, Object>>> sent = new ArrayList<>();

  public void success(String event, Map<String, Object> arguments) {
    // Records the event, whereas the plugin sends it to Flutter.
    sent.add(Map.entry(event, arguments));
  }
}
