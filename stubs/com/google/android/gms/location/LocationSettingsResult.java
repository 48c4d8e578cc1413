// Stand-in for Play services' LocationSettingsResult: only what this project reads (b: its states).
package com.google.android.gms.location;

public class LocationSettingsResult {
  public LocationSettingsStates b;
}
