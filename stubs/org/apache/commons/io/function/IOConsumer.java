// Stand-in for commons-io's IOConsumer: only what this project calls.
package org.apache.commons.io.function;

import java.io.IOException;

public interface IOConsumer<T> {
  void accept(T t) throws IOException;
}
