// Stand-in for androidx.annotation.NonNull: holds only what this project uses (a marker annotation).
package androidx.annotation;

public @interface NonNull {}
