// Stand-in for media3's DefaultExtractorsFactory: holds only what this project calls.
package androidx.media3.extractor;

import java.lang.reflect.Constructor;

public final class DefaultExtractorsFactory {
  public static final class ExtensionLoader {
    public interface ConstructorSupplier {
      Constructor<? extends Extractor> getConstructor() throws ClassNotFoundException, NoSuchMethodException;
    }
  }
}
