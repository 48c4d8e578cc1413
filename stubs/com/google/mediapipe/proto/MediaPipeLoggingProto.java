// Stand-in for MediaPipe's logging protos: only what this project calls. A log extension keeps its
// serialized bytes.
package com.google.mediapipe.proto;

public final class MediaPipeLoggingProto {
  public static final class MediaPipeLogExtension {
    private final byte[] bytes;

    public MediaPipeLogExtension(byte[] bytes) {
      this.bytes = bytes.clone();
    }

    public byte[] toByteArray() {
      return bytes.clone();
    }
  }
}
