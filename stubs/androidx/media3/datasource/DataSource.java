// Stand-in for media3's DataSource: holds only what this project calls.
package androidx.media3.datasource;

import java.io.IOException;

public interface DataSource {
  interface Factory {
    DataSource createDataSource();
  }

  long open(DataSpec dataSpec) throws IOException;

  int read(byte[] buffer, int offset, int length) throws IOException;

  void close() throws IOException;
}
