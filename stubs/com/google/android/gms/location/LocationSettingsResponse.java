// Stand-in for Play services' LocationSettingsResponse: only what this project reads (a: its result).
package com.google.android.gms.location;

public class LocationSettingsResponse {
  public LocationSettingsResult a;
}
