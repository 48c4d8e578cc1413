// Stand-in for commons-io's ThresholdingOutputStream: only what this project calls (the type).
package org.apache.commons.io.output;

import java.io.OutputStream;

public abstract class ThresholdingOutputStream extends OutputStream {
}
