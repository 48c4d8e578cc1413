// Stand-in for the geolocator plugin's PositionChangedCallback: holds only what this project calls.
package com.baseflow.geolocator.location;

import android.location.Location;

public interface PositionChangedCallback {
  void onPositionChanged(Location location);
}
