// Stand-in for Tink's AesGcmSivKey proto message: only what this project calls. It reads the wire
// form of its two fields: version (1, varint) and key_value (3, bytes).
package com.google.crypto.tink.proto;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import java.io.ByteArrayInputStream;

public final class AesGcmSivKey {
  private int version;
  private ByteString keyValue = ByteString.copyFrom(new byte[0]);

  public static AesGcmSivKey parseFrom(ByteString data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
    AesGcmSivKey key = new AesGcmSivKey();
    ByteArrayInputStream in = new ByteArrayInputStream(data.toByteArray());
    while (in.available() > 0) {
      long tag = varint(in);
      if (tag == (1 << 3)) {
        key.version = (int) varint(in);
      } else if (tag == ((3 << 3) | 2)) {
        byte[] value = new byte[(int) varint(in)];
        if (in.read(value, 0, value.length) != value.length) throw new InvalidProtocolBufferException("Truncated key value");
        key.keyValue = ByteString.copyFrom(value);
      } else {
        // Any other field throws here, where protobuf's generated parser would skip an unknown
        // field and keep it.
        throw new InvalidProtocolBufferException("Unexpected tag " + tag);
      }
    }
    return key;
  }

  private static long varint(ByteArrayInputStream in) throws InvalidProtocolBufferException {
    long value = 0;
    for (int shift = 0; shift < 64; shift += 7) {
      int b = in.read();
      if (b < 0) throw new InvalidProtocolBufferException("Truncated varint");
      value |= (long) (b & 0x7f) << shift;
      if ((b & 0x80) == 0) return value;
    }
    throw new InvalidProtocolBufferException("Malformed varint");
  }

  public int getVersion() {
    return version;
  }

  public ByteString getKeyValue() {
    return keyValue;
  }
}
