// Stand-in for Play services' LocationSettingsStates: only what this project reads (shrunk names a and
// b: whether location is usable).
package com.google.android.gms.location;

public class LocationSettingsStates {
  public boolean a;
  public boolean b;
}
