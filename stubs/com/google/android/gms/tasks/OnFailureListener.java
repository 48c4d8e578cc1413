// Stand-in for Play services' OnFailureListener: only what this project calls.
package com.google.android.gms.tasks;

public interface OnFailureListener {
  void onFailure(Exception e);
}
