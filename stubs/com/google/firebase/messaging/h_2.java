// Stand-in for Firebase Messaging's shrunk topic continuation h_2: only what this project calls. It hands
// its topic to the topics subscriber.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class h_2 implements SuccessContinuation<TopicsSubscriber, Void> {
  private final String topic;

  public h_2(String topic) {
    this.topic = topic;
  }

  @Override
  public Task<Void> then(TopicsSubscriber subscriber) {
    subscriber.topics.add(topic);
    TaskCompletionSource<Void> done = new TaskCompletionSource<>();
    done.setResult(null);
    return done.getTask();
  }
}
