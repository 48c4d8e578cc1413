// Stand-in for the gallery plugin's GalPlugin: only what this project calls.
package studio.midoridesign.gal;

import android.net.Uri;

public class GalPlugin {
  public static Uri e;
}
