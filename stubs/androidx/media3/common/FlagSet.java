// Stand-in for media3's FlagSet: holds only what this project calls (a type here).
package androidx.media3.common;

public final class FlagSet {}
