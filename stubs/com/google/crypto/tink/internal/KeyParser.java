// Stand-in for Tink's KeyParser: only what this project calls.
package com.google.crypto.tink.internal;

import com.google.crypto.tink.Key;
import java.security.GeneralSecurityException;

public class KeyParser {
  public interface KeyParsingFunction<S> {
    Key parseKey(S serialization) throws GeneralSecurityException;
  }
}
