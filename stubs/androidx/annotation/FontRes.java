// Stand-in for androidx.annotation.FontRes: holds only what this project uses (a marker annotation).
package androidx.annotation;

public @interface FontRes {}
