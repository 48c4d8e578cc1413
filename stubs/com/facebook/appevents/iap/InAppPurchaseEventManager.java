// Stand-in for the Facebook SDK's InAppPurchaseEventManager: only what this project calls. No
// billing service is here: the purchases are the ones set here, none unless a caller adds some.
package com.facebook.appevents.iap;

import android.content.Context;
import java.util.ArrayList;

public final class InAppPurchaseEventManager {
  public static final ArrayList<String> inapp = new ArrayList<>();
  public static final ArrayList<String> subs = new ArrayList<>();

  public static ArrayList<String> getPurchasesInapp(Context context, Object inAppBillingObj) {
    return new ArrayList<>(inapp);
  }

  public static ArrayList<String> getPurchasesSubs(Context context, Object inAppBillingObj) {
    return new ArrayList<>(subs);
  }
}
