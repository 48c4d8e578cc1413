// Stand-in for commons-io's IOFunction: only what this project calls.
package org.apache.commons.io.function;

import java.io.IOException;

public interface IOFunction<T, R> {
  R apply(T t) throws IOException;
}
