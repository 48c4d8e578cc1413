// Stand-in for Facebook's b: only what this project calls. A shrunk holder of the seven values of a token
// refresh.
package com.facebook;

public class b {
  public Object a;
  public Object b;
  public Object c;
  public Object d;
  public Object e;
  public Object f;
  public Object g;
}
