/*
 * Selects crash shield report files when the report folder is listed.
 */
package instrument

import java.io.File
import java.io.FilenameFilter

/**
 * Picks the crash shield reports out of the instrument report folder; they are named
 * shield_log_<time>.json.
 */
class InstrumentFileFilter : FilenameFilter {
    override fun accept(dir: File, name: String): Boolean {
        // At least one digit is needed: shield_log_123.json passes, while shield_log_.json and
        // shield_log_1.json.bak fail.
        return name.matches(Regex("^shield_log_[0-9]+\\.json$"))
    }
}
