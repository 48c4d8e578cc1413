// Stand-in for media3's UnstableApi marker: only what this project names.
package androidx.media3.common.util;

public @interface UnstableApi {
}
