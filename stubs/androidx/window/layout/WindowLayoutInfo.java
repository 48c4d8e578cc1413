// Stand-in for androidx.window's WindowLayoutInfo: holds only what this project calls (a type here).
package androidx.window.layout;

public final class WindowLayoutInfo {}
