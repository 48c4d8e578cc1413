// Stand-in for androidx.annotation.Keep: holds only what this project uses (a marker annotation).
package androidx.annotation;

public @interface Keep {}
