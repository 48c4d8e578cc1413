// Stand-in for the members the shrinker merged into com.uxcam.aa: the pdfx plugin's error map and
// the geolocator plugin's location map. Only what this project calls.
package com.uxcam;

import android.location.Location;
import java.util.HashMap;
import java.util.Map;

public class aa {
  public static final Helpers aa = new Helpers();

  public static final class Helpers {
    /** The error of a map-style pigeon reply. */
    public Map<String, Object> _access$000_2(Throwable e) {
      Map<String, Object> error = new HashMap<>();
      error.put("code", e.getClass().getSimpleName());
      error.put("message", e.toString());
      error.put("details", null);
      return error;
    }

    /** The location's values by name. */
    public Map<String, Object> toHashMap(Location location) {
      Map<String, Object> map = new HashMap<>();
      map.put("latitude", location.getLatitude());
      map.put("longitude", location.getLongitude());
      map.put("timestamp", location.getTime());
      map.put("altitude", location.getAltitude());
      map.put("accuracy", (double) location.getAccuracy());
      map.put("heading", (double) location.getBearing());
      map.put("speed", (double) location.getSpeed());
      return map;
    }
  }
}
