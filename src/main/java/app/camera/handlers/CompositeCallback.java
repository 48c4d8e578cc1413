/*
 * One object serves as a permissions-error handler, a future resolver, a ListenerSet event and an
 * image listener. Each entry point casts first and second to the types it needs. An instance
 * therefore only works through the entry point that matches the objects it was built with; any
 * other call throws ClassCastException.
 */
package app.camera.handlers;

import androidx.camera.core.CameraX;
import androidx.camera.core.imagecapture.NoMetadataImageReader;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.transformer.Composition;
import androidx.media3.transformer.ExportException;
import androidx.media3.transformer.Transformer;

import app.dispatch.DispatchingCallback;

import io.flutter.plugins.camerax.CameraPermissionsError;
import io.flutter.plugins.camerax.CameraPermissionsManager;

// Shared callback holding two captured objects; the method that gets called decides their types.
public final class CompositeCallback implements ImageReaderProxy.OnImageAvailableListener, CallbackToFutureAdapter.Resolver, ListenerSet.Event {
  public final Object first;
  public final Object second;

  public CompositeCallback(Object first, Object second) {
    this.first = first;
    this.second = second;
  }

  /**
   * The manager's a flag is cleared before the dispatching callback runs, so the callback already
   * sees it as false.
   */
  public void handlePermissionsError(CameraPermissionsError error) {
    ((CameraPermissionsManager) first).a = false;
    ((DispatchingCallback) second).onPermissionsResult(error);
  }

  @Override
  public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
    // Resolution is delegated to the provider's static c helper with the CameraX instance and the
    // completer, and its return value is passed back as the resolver's result.
    return ProcessCameraProvider.c((ProcessCameraProvider) first, (CameraX) second, completer);
  }

  @Override
  public void invoke(Object argument) {
    Transformer.Listener listener = (Transformer.Listener) argument;
    Transformer transformer = (Transformer) first;
    Composition composition = transformer.s;
    // getClass() throws NullPointerException here if transformer.s is null, so onError is never
    // reached with a missing composition.
    composition.getClass();
    // The listener receives the composition, a result freshly built from transformer.p, and the
    // export error held in second.
    listener.onError(composition, transformer.p.build(), (ExportException) second);
  }

  @Override
  public void onImageAvailable(ImageReaderProxy imageReaderProxy) {
    // Forwards to NoMetadataImageReader's static a helper with the reader, the wrapped listener
    // and the proxy that signalled the new image.
    NoMetadataImageReader.a((NoMetadataImageReader) first, (ImageReaderProxy.OnImageAvailableListener) second, imageReaderProxy);
  }
}
