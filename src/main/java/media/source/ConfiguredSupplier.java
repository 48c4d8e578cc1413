package media.source;

import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

import com.google.common.base.Supplier;
import com.google.common.graph.AbstractNetwork;

public final class ConfiguredSupplier implements Supplier {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public ConfiguredSupplier(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        // The kind decides how owner and argument are cast: kind 0 needs a Class and a
        // DataSource.Factory, any other kind an AbstractNetwork owner.
        switch (this.kind) {
            case 0:
                return DefaultMediaSourceFactory._access$100((Class) this.owner, (DataSource.Factory) this.argument);
            default:
                return AbstractNetwork.a((AbstractNetwork) this.owner, this.argument);
        }
    }
}
