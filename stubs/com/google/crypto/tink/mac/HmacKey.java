// Stand-in for Tink's HmacKey: only what this project calls (the type).
package com.google.crypto.tink.mac;

import com.google.crypto.tink.Key;

public class HmacKey extends Key {
}
