// Stand-in for media3's DataSourceBitmapLoader: holds only what this project calls (b: the data
// source factory, c: the decoding options).
package androidx.media3.datasource;

import android.graphics.BitmapFactory;

public final class DataSourceBitmapLoader {
  public final DataSource.Factory b;
  public final BitmapFactory.Options c;

  public DataSourceBitmapLoader(DataSource.Factory dataSourceFactory, BitmapFactory.Options options) {
    this.b = dataSourceFactory;
    this.c = options;
  }
}
