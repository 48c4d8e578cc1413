// Stand-in for the image compress plugin's FormatHandler: holds only what this project calls.
package com.fluttercandies.flutter_image_compress.handle;

import android.content.Context;
import java.io.OutputStream;

public interface FormatHandler {
  void handleFile(Context context, String path, OutputStream outputStream, int minWidth, int minHeight, int quality, int rotate, boolean keepExif, int inSampleSize, int numberOfRetries);
}
