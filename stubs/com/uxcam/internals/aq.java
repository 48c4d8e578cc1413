// Stand-in for UXCam's shrunk aq: holds only what this project calls (a type here).
package com.uxcam.internals;

public class aq {}
