/*
 * Returns the next job id from the next_job_scheduler_id counter, wrapping it back into range.
 */
package app.tasks

import androidx.work.impl.model.Preference
import androidx.work.impl.utils.IdGenerator

import com.uxcam.internals.do_

import java.util.concurrent.Callable

class NextJobIdCallable(val idGenerator: IdGenerator, val maxId: Int) :
    Callable<Int> {
    override fun call(): Int {
        val nextId = do_.`_access$nextId`(idGenerator.a, "next_job_scheduler_id")
        // An id above maxId or below zero stores 1 and returns 0; for example, with maxId 1000, an
        // id of 1001 gives 0.
        if (nextId > maxId || nextId < 0) {
            idGenerator.a.preferenceDao()
                .insertPreference(Preference("next_job_scheduler_id", 1L))
            return 0
        }
        return nextId
    }
}
