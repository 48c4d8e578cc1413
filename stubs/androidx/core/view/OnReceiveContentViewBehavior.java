// Stand-in for androidx's OnReceiveContentViewBehavior: holds only what this project calls.
package androidx.core.view;

public interface OnReceiveContentViewBehavior {
  ContentInfoCompat onReceiveContent(ContentInfoCompat payload);
}
