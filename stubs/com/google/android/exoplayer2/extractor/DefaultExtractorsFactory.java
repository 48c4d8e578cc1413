// Stand-in for ExoPlayer 2's DefaultExtractorsFactory: holds only what this project calls.
package com.google.android.exoplayer2.extractor;

import java.lang.reflect.Constructor;

public final class DefaultExtractorsFactory {
  public static final class ExtensionLoader {
    public interface ConstructorSupplier {
      Constructor<? extends Extractor> getConstructor() throws ClassNotFoundException, NoSuchMethodException;
    }
  }
}
