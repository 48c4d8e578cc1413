// Stand-in for WorkManager's AutoMigration_14_15: only what this project names.
package androidx.work.impl;

public class AutoMigration_14_15 {
}
