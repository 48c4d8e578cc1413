// Stand-in for Play services' SuccessContinuation: only what this project calls.
package com.google.android.gms.tasks;

public interface SuccessContinuation<T, R> {
  Task<R> then(T result) throws Exception;
}
