// Stand-in for commons-io's UnsynchronizedByteArrayOutputStream: only what this project names.
package org.apache.commons.io.output;

import java.io.ByteArrayOutputStream;

/**
 * Commons-io's class does no locking, but this one inherits ByteArrayOutputStream's synchronized
 * writes.
 */
public class UnsynchronizedByteArrayOutputStream extends ByteArrayOutputStream {
}
