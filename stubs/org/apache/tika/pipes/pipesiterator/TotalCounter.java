// Stand-in for Apache Tika's TotalCounter: only what this project calls.
package org.apache.tika.pipes.pipesiterator;

public interface TotalCounter {
}
