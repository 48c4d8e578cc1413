// Stand-in for geolocator's NmeaClient: only what this project calls (the last GGA message and its time).
package com.baseflow.geolocator.location;

import java.util.Calendar;

public class NmeaClient {
  public String f;
  public Calendar i;
}
