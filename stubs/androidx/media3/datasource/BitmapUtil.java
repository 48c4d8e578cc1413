// Stand-in for media3's BitmapUtil: holds only what this project calls. decode hands the bytes to
// BitmapFactory.
package androidx.media3.datasource;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.IOException;

public final class BitmapUtil {
  private BitmapUtil() {}

  /**
   * Unlike media3, this stub applies no EXIF orientation to the decoded bitmap.
   */
  public static Bitmap decode(byte[] data, int length, BitmapFactory.Options options) throws IOException {
    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, length, options);
    if (bitmap == null) {
      throw new IOException("Could not decode image data");
    }
    return bitmap;
  }
}
