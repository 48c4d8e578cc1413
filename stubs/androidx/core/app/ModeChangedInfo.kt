// Stand-in for androidx.core.app's mode change infos: holds only what this project calls (their types).
package androidx.core.app

class MultiWindowModeChangedInfo

class PictureInPictureModeChangedInfo
