/*
 * The app's Flutter entry activity; it adds nothing to FlutterActivity.
 */
package com.example.isometrik_chat_flutter

import io.flutter.embedding.android.FlutterActivity

class MainActivity : FlutterActivity()
