// Stand-in for protobuf's InvalidProtocolBufferException: only what this project calls.
package com.google.crypto.tink.shaded.protobuf;

import java.io.IOException;

public class InvalidProtocolBufferException extends IOException {
  public InvalidProtocolBufferException(String description) {
    super(description);
  }
}
