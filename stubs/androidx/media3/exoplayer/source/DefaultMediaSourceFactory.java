// Stand-in for media3's DefaultMediaSourceFactory: only what this project calls. Its shrunk static helper
// makes an instance of the class through its constructor that takes a data source factory.
package androidx.media3.exoplayer.source;

import androidx.media3.datasource.DataSource;

public final class DefaultMediaSourceFactory {
  public static Object _access$100(Class<?> clazz, DataSource.Factory factory) {
    try {
      return clazz.getConstructor(DataSource.Factory.class).newInstance(factory);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
}
