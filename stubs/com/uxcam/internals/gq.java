// Stand-in for UXCam's shrunk gq (the session's global state): only what this project calls. n: the
// session start time; h: the session record (d: its ANR records, f(): the current screen); l: the
// event log, which keeps the events it is given.
package com.uxcam.internals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;

public class gq {
  public static long n;
  public final Session h = new Session();
  public final EventLog l = new EventLog();

  public static class Session {
    public final JSONArray d = new JSONArray();
    public String screen;

    public String f() {
      return screen;
    }
  }

  public static class EventLog {
    public final List<List<Object>> events = new ArrayList<>();

    public void a(String name, float time, HashMap<String, ?> properties) {
      events.add(Arrays.asList(name, time, properties));
    }
  }
}
