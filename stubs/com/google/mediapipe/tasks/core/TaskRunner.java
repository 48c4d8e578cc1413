// Stand-in for MediaPipe's TaskRunner: only what this project calls. a(handler, logger, packets)
// hands the packets to the output handler.
package com.google.mediapipe.tasks.core;

import com.google.mediapipe.tasks.core.logging.TasksStatsProtoLogger;
import java.util.List;

public class TaskRunner {
  public static void a(OutputHandler handler, TasksStatsProtoLogger logger, List packets) {
    handler.packets = packets;
  }
}
