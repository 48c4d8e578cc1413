// Stand-in for Play services' OnSuccessListener: only what this project calls.
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
  void onSuccess(T result);
}
