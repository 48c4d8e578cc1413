// Stand-in for MediaPipe's TasksStatsProtoLogger: only what this project names (a type).
package com.google.mediapipe.tasks.core.logging;

public class TasksStatsProtoLogger {
}
