// Stand-in for Guava's ListenableFuture (a type here): only what this project calls.
package com.google.common.util.concurrent;

public interface ListenableFuture<V extends @org.jspecify.annotations.Nullable Object> {
}
