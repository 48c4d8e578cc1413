// Stand-in for UXCam's UXCamOccludeAllTextFields: only what this project names (a type).
package com.uxcam.screenshot.model;

public class UXCamOccludeAllTextFields {
}
