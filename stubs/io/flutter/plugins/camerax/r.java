// Stand-in for the camerax plugin's shrunk r: only what this project calls (b: the permissions
// result callback it holds).
package io.flutter.plugins.camerax;

public class r {
  public final Object b;

  public r(Object callback) {
    this.b = callback;
  }
}
