// Stand-in for media3's DataSpec: holds only what this project calls (the uri it was made for).
package androidx.media3.datasource;

import android.net.Uri;

public final class DataSpec {
  public final Uri uri;

  public DataSpec(Uri uri) {
    this.uri = uri;
  }
}
