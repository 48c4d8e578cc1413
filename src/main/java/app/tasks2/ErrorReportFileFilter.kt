/*
 * Used as the FilenameFilter when listing files; only the name is tested, the directory is not
 * looked at.
 */
package app.tasks2

import java.io.File
import java.io.FilenameFilter

/**
 * Picks report files out of the instrument report folder. Kind 2 is the error reports, which are
 * named error_log_<time>.json.
 */
class ErrorReportFileFilter(val kind: Int) : FilenameFilter {
    override fun accept(dir: File, name: String): Boolean {
        // The anchored pattern accepts error_log_17.json but rejects error_log_.json and
        // error_log_17.json.tmp.
        return name.matches(Regex("^error_log_[0-9]+\\.json$"))
    }
}
