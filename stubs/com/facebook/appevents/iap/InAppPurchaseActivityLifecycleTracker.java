// Stand-in for the Facebook SDK's InAppPurchaseActivityLifecycleTracker: only what this project
// calls (g: the billing service object it queries with). It keeps each purchase list it is asked to
// log, with whether it holds subscriptions.
package com.facebook.appevents.iap;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class InAppPurchaseActivityLifecycleTracker {
  public static Object g;
  public static final List<Map.Entry<ArrayList<String>, Boolean>> logged = new ArrayList<>();

  public static void _access$logPurchase(Context context, ArrayList<String> purchases, boolean isSubscription) {
    logged.add(Map.entry(purchases, isSubscription));
  }
}
