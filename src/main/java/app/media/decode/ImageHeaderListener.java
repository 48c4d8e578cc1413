package app.media.decode;

import android.graphics.ImageDecoder;

import io.flutter.embedding.engine.FlutterJNI;

// Passes decoded image headers on to FlutterJNI together with the native pointer.
public final class ImageHeaderListener implements ImageDecoder.OnHeaderDecodedListener {
  public final long nativePointer;

  public ImageHeaderListener(long nativePointer) {
    this.nativePointer = nativePointer;
  }

  @Override
  public final void onHeaderDecoded(ImageDecoder imageDecoder, ImageDecoder.ImageInfo imageInfo, ImageDecoder.Source source) {
    // The pointer is fixed at construction, so every header from this listener reaches
    // FlutterJNI.a with the same value.
    FlutterJNI.a(this.nativePointer, imageDecoder, imageInfo, source);
  }
}
