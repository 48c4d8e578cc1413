/*
 * Returns the next alarm id by passing the generator's a and the next_alarm_manager_id key to do_.
 */
package app.tasks

import androidx.work.impl.utils.IdGenerator

import com.uxcam.internals.do_

import java.util.concurrent.Callable

class NextAlarmIdCallable(val idGenerator: IdGenerator) : Callable<Int> {
    override fun call(): Int {
        return do_.`_access$nextId`(idGenerator.a, "next_alarm_manager_id")
    }
}
