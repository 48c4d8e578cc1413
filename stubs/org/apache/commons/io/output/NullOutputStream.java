// Stand-in for commons-io's NullOutputStream: only what this project calls (a: the shared instance,
// shrunk name). It drops what is written to it.
package org.apache.commons.io.output;

import java.io.OutputStream;

public class NullOutputStream extends OutputStream {
  public static final NullOutputStream a = new NullOutputStream();

  @Override
  public void write(int b) {
  }
}
