// Stand-in for Apache Tika's AsyncProcessor: only what this project calls. Its shrunk static task keeps the
// counter it was given.
package org.apache.tika.pipes.async;

import org.apache.tika.pipes.pipesiterator.TotalCounter;

public class AsyncProcessor {
  public TotalCounter aCounter;

  public static void a(AsyncProcessor processor, TotalCounter counter) {
    processor.aCounter = counter;
  }
}
