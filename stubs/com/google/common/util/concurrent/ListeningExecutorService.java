// Stand-in for Guava's ListeningExecutorService: holds only what this project calls.
package com.google.common.util.concurrent;

import java.util.concurrent.ExecutorService;

public interface ListeningExecutorService extends ExecutorService {}
