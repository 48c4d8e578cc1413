// Stand-in for CameraX's Config: only what this project calls. An option keeps its id.
package androidx.camera.core.impl;

public interface Config {
  class Option<T> {
    private final String id;

    /**
     * The library makes options through Option.create, which also takes the value class.
     */
    public Option(String id) {
      this.id = id;
    }

    public String getId() {
      return id;
    }
  }
}
