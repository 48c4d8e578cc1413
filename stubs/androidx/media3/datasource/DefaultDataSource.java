// Stand-in for media3's DefaultDataSource: holds only what this project calls. It reads the uri through
// the context's content resolver.
package androidx.media3.datasource;

import android.content.Context;
import java.io.IOException;
import java.io.InputStream;

public final class DefaultDataSource implements DataSource {
  private final Context context;
  private InputStream stream;

  public DefaultDataSource(Context context) {
    this.context = context;
  }

  @Override
  public long open(DataSpec dataSpec) throws IOException {
    stream = context.getContentResolver().openInputStream(dataSpec.uri);
    if (stream == null) {
      throw new IOException("Cannot open " + dataSpec.uri);
    }
    return -1;
  }

  @Override
  public int read(byte[] buffer, int offset, int length) throws IOException {
    return stream.read(buffer, offset, length);
  }

  @Override
  public void close() throws IOException {
    if (stream != null) {
      stream.close();
      stream = null;
    }
  }
}
