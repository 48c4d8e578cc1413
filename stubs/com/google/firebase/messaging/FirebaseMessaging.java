// Stand-in for Firebase's FirebaseMessaging: holds only what this project calls. One instance keeps
// the delivery-metrics setting.
package com.google.firebase.messaging;

public class FirebaseMessaging {
  private static final FirebaseMessaging instance = new FirebaseMessaging();
  public boolean deliveryMetricsExportToBigQuery;

  public static FirebaseMessaging getInstance() {
    return instance;
  }

  public void setDeliveryMetricsExportToBigQuery(boolean enable) {
    deliveryMetricsExportToBigQuery = enable;
  }
}
