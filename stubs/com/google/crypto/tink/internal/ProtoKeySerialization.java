// Stand-in for Tink's ProtoKeySerialization: only what this project calls (a: type URL, c: value,
// e: output prefix type, f: id requirement).
package com.google.crypto.tink.internal;

import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.ByteString;

public final class ProtoKeySerialization {
  public final String a;
  public final ByteString c;
  public final OutputPrefixType e;
  public final Integer f;

  /**
   * Unchecked; Tink's create rejects an id requirement that mismatches the prefix type.
   */
  public ProtoKeySerialization(String typeUrl, ByteString value, OutputPrefixType outputPrefixType, Integer idRequirement) {
    this.a = typeUrl;
    this.c = value;
    this.e = outputPrefixType;
    this.f = idRequirement;
  }
}
