// Stand-in for Play services' Continuation: only what this project calls.
package com.google.android.gms.tasks;

public interface Continuation<TResult, TContinuationResult> {
  TContinuationResult then(Task<TResult> task) throws Exception;
}
