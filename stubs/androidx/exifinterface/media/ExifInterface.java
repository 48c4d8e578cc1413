// Stand-in for androidx's ExifInterface: holds only what this project calls. It reads the orientation
// through the platform's ExifInterface and gives it in degrees.
package androidx.exifinterface.media;

import java.io.IOException;
import java.io.InputStream;

public class ExifInterface {
  private final android.media.ExifInterface exif;

  public ExifInterface(InputStream in) throws IOException {
    exif = new android.media.ExifInterface(in);
  }

  public int getRotationDegrees() {
    switch (exif.getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION, 1)) {
      case 3:
      case 4:
        return 180;
      case 5:
      case 6:
        return 90;
      case 7:
      case 8:
        return 270;
      default:
        return 0;
    }
  }
}
