// Stand-in for Play services' OnCompleteListener: only what this project calls.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
  void onComplete(Task<T> task);
}
