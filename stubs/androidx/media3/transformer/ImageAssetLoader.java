// Stand-in for media3's ImageAssetLoader: holds only what this project calls. Its shrunk static tasks
// (a, b) keep the frame and format they are given.
package androidx.media3.transformer;

import android.graphics.Bitmap;
import androidx.media3.common.Format;

public class ImageAssetLoader {
  public Bitmap bitmap;
  public Format format;

  public static void a(ImageAssetLoader loader, Bitmap bitmap, Format format) {
    loader.bitmap = bitmap;
    loader.format = format;
  }

  public static void b(ImageAssetLoader loader, Bitmap bitmap, Format format) {
    a(loader, bitmap, format);
  }
}
