/*
 * When called, loads one URI into memory and decodes it to a Bitmap. A data source comes from the
 * loader's b factory, the full stream is read into a growing buffer, and the bytes are decoded
 * with the loader's c options. The source is closed on both success and failure.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.media3.datasource.BitmapUtil;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSourceBitmapLoader;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.DefaultDataSource;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.Callable;

public final class BitmapLoadCallable implements Callable {
    public final DataSourceBitmapLoader loader;
    public final Uri uri;

    public BitmapLoadCallable(DataSourceBitmapLoader loader, Uri uri) {
        this.loader = loader;
        this.uri = uri;
    }

    @Override
    public final Object call() throws IOException {
        // The source is created before the try, so a failure here needs no close.
        DataSource dataSource = this.loader.b.createDataSource();
        BitmapFactory.Options options = this.loader.c;
        DefaultDataSource defaultDataSource;
        Bitmap bitmap;
        try {
            DataSpec dataSpec = new DataSpec(this.uri);
            // The cast assumes the factory yields a DefaultDataSource, and any other type throws
            // ClassCastException.
            defaultDataSource = (DefaultDataSource) dataSource;
            defaultDataSource.open(dataSpec);
            // read the whole source, doubling the buffer whenever it fills up
            byte[] buffer = new byte[1024];
            int bytesRead = 0;
            int length = 0;
            while (bytesRead != -1) {
                // The buffer doubles before a read whenever it is full, so read never gets a
                // zero-length request. For example, a 3000-byte source read in full chunks grows
                // the buffer from 1024 to 2048 to 4096, then read returns -1.
                if (length == buffer.length) {
                    buffer = Arrays.copyOf(buffer, buffer.length * 2);
                }
                bytesRead = defaultDataSource.read(buffer, length, buffer.length - length);
                if (bytesRead != -1) {
                    length += bytesRead;
                }
            }
            // Trims to the bytes actually read, so an empty source gives a zero-length array to
            // decode.
            byte[] data = Arrays.copyOf(buffer, length);
            bitmap = BitmapUtil.decode(data, data.length, options);
        } catch (Throwable e) {
            ((DefaultDataSource) dataSource).close();
            throw e;
        }
        defaultDataSource.close();
        return bitmap;
    }
}
