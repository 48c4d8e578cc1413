// Stand-in for Tink's Key: only what this project calls (the type).
package com.google.crypto.tink;

public abstract class Key {
}
