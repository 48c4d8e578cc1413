// Stand-in for the image_picker plugin: only what this project calls. It answers the lost result
// it keeps.
package io.flutter.plugins.imagepicker;

public class ImagePickerPlugin {
  public Object lostResult;

  public Object retrieveLostResults() {
    return lostResult;
  }
}
