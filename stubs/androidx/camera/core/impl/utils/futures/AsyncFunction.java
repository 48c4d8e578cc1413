// Stand-in for CameraX's AsyncFunction: only what this project implements.
package androidx.camera.core.impl.utils.futures;

import com.google.common.util.concurrent.ListenableFuture;

public interface AsyncFunction<I, O> {
  ListenableFuture<O> apply(I input) throws Exception;
}
