// Stand-in for media3's ImageAssetLoader: holds only what this project calls. Its shrunk static task
// keeps the frame and format it is given.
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
}
