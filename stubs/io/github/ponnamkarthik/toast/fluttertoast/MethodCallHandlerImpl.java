// Stand-in for fluttertoast's MethodCallHandlerImpl: only what this project calls. It keeps its current toast
// (b).
package io.github.ponnamkarthik.toast.fluttertoast;

import android.widget.Toast;

public class MethodCallHandlerImpl {
  public Toast b;
}
