// Stand-in for UXCam's encoder handler type (shrunk name go): only what this project uses (the type).
package com.uxcam.internals;

public class go {
}
