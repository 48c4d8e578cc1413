// Stand-in for Firebase Messaging's TopicsSubscriber: only what this project reads. It keeps the
// topics that operations were run for.
package com.google.firebase.messaging;

import java.util.ArrayList;
import java.util.List;

public class TopicsSubscriber {
  public final List<String> topics = new ArrayList<>();
}
