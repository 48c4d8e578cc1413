// Stand-in for Firebase's DefaultHeartBeatController: only what this project calls. Its shrunk factory
// a(qualified, container) makes a controller that keeps what it was made from.
package com.google.firebase.heartbeatinfo;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Qualified;

public class DefaultHeartBeatController {
  public final Qualified<?> qualified;
  public final ComponentContainer container;

  private DefaultHeartBeatController(Qualified<?> qualified, ComponentContainer container) {
    this.qualified = qualified;
    this.container = container;
  }

  public static DefaultHeartBeatController a(Qualified<?> qualified, ComponentContainer container) {
    return new DefaultHeartBeatController(qualified, container);
  }
}
