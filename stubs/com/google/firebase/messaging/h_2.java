// Stand-in for Firebase Messaging's h_2: only what this project calls. The shrunk topic subscription
// continuation.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class h_2 implements SuccessContinuation<Object, Void> {
  private final String topic;

  public h_2(String topic) {
    this.topic = topic;
  }

  /** Subscribes the messaging instance to the topic. */
  @Override
  public Task<Void> then(Object messaging) {
    ((FirebaseMessaging) messaging).subscribedTopics.add(topic);
    TaskCompletionSource<Void> source = new TaskCompletionSource<>();
    source.setResult(null);
    return source.getTask();
  }
}
