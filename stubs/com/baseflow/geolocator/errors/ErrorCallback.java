// Stand-in for the geolocator plugin's ErrorCallback: only what this project implements.
package com.baseflow.geolocator.errors;

public interface ErrorCallback {
  void onError(ErrorCodes errorCode);
}
