// Stand-in for media3's Cue: only what this project names.
package androidx.media3.common.text;

public class Cue {
}
