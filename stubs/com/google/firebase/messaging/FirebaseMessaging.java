// Stand-in for Firebase's FirebaseMessaging: holds only what this project calls. One instance keeps
// the delivery-metrics setting; each keeps the cloud messages handed to it; h: the task of its topics
// subscriber.
package com.google.firebase.messaging;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.ArrayList;
import java.util.List;

public class FirebaseMessaging {
  private static final FirebaseMessaging instance = new FirebaseMessaging();
  public boolean deliveryMetricsExportToBigQuery;
  public final List<CloudMessage> messages = new ArrayList<>();
  public final Task<TopicsSubscriber> h;

  public FirebaseMessaging() {
    TaskCompletionSource<TopicsSubscriber> subscriber = new TaskCompletionSource<>();
    subscriber.setResult(new TopicsSubscriber());
    h = subscriber.getTask();
  }

  public static FirebaseMessaging getInstance() {
    return instance;
  }

  /** Completes the task it is handed. */
  public static void e(FirebaseMessaging messaging, com.google.android.gms.tasks.TaskCompletionSource<Void> source) {
    source.setResult(null);
  }

  /**
   * Only keeps the flag in this field; Firebase Messaging also saves the setting in the app's
   * shared preferences.
   */
  public void setDeliveryMetricsExportToBigQuery(boolean enable) {
    deliveryMetricsExportToBigQuery = enable;
  }

  /** A message delivered through the cloud messaging proxy. */
  public static void d(FirebaseMessaging messaging, CloudMessage message) {
    messaging.messages.add(message);
  }

  /** The token kept on this device (null until one is stored). */
  public String token;

  public String getTokenWithoutTriggeringSync() {
    return token;
  }
}
