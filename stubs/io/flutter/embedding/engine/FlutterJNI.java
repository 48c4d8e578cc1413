// Stand-in for Flutter's FlutterJNI: holds only what this project calls. Its shrunk image header hook
// keeps the native decoder pointer and the header it was given.
package io.flutter.embedding.engine;

import android.graphics.ImageDecoder;

public class FlutterJNI {
  public static Object[] lastHeader;

  public static void a(long imageGeneratorPointer, ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
    lastHeader = new Object[] {imageGeneratorPointer, decoder, info, source};
  }
}
