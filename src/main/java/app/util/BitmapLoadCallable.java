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

    public BitmapLoadCallable(DataSourceBitmapLoader dataSourceBitmapLoader, Uri uri2) {
        this.loader = dataSourceBitmapLoader;
        this.uri = uri2;
    }

    @Override
    public final Object call() throws IOException {
        Uri uri2 = this.uri;
        DataSourceBitmapLoader dataSourceBitmapLoader = this.loader;
        DataSource createDataSource = dataSourceBitmapLoader.b.createDataSource();
        BitmapFactory.Options options = dataSourceBitmapLoader.c;
        DefaultDataSource defaultDataSource;
        Bitmap bitmap;
        try {
            DataSpec dataSpec = new DataSpec(uri2);
            // The cast assumes the loader's factory yields a DefaultDataSource; any other type
            // throws ClassCastException.
            defaultDataSource = (DefaultDataSource) createDataSource;
            defaultDataSource.open(dataSpec);
            // read the whole source, doubling the buffer whenever it fills up
            byte[] bArr = new byte[1024];
            int i = 0;
            int i2 = 0;
            while (i != -1) {
                if (i2 == bArr.length) {
                    // Grows 1024, 2048, 4096 bytes and so on; growing before the read keeps the
                    // requested length above zero.
                    bArr = Arrays.copyOf(bArr, bArr.length * 2);
                }
                i = defaultDataSource.read(bArr, i2, bArr.length - i2);
                if (i != -1) {
                    i2 += i;
                }
            }
            // Trims to the bytes actually read; an empty source gives a zero-length array to the
            // decoder.
            byte[] copyOf = Arrays.copyOf(bArr, i2);
            bitmap = BitmapUtil.decode(copyOf, copyOf.length, options);
        } catch (Throwable th) {
            ((DefaultDataSource) createDataSource).close();
            throw th;
        }
        // The source is closed only after decoding has finished.
        defaultDataSource.close();
        return bitmap;
    }
}
