// Stand-in for commons-io's IOIntConsumer: only what this project calls.
package org.apache.commons.io.function;

import java.io.IOException;

public interface IOIntConsumer {
  void accept(int value) throws IOException;
}
