// Stand-in for androidx's ContentInfoCompat: holds only what this project calls (its type).
package androidx.core.view;

public final class ContentInfoCompat {}
