// Stand-in for Tink's AesGcmKey proto message: only what this project calls. Its wire form has the
// same two fields as AesGcmSivKey's (version and key_value), so it is read the same way.
package com.google.crypto.tink.proto;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class AesGcmKey {
  private final AesGcmSivKey fields;

  private AesGcmKey(AesGcmSivKey fields) {
    this.fields = fields;
  }

  public static AesGcmKey parseFrom(ByteString data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
    // Reads through the SIV message's parser, so its strictness on unknown fields applies.
    return new AesGcmKey(AesGcmSivKey.parseFrom(data, registry));
  }

  public int getVersion() {
    return fields.getVersion();
  }

  public ByteString getKeyValue() {
    return fields.getKeyValue();
  }
}
