/*
 * Names a workout set sync task that reuses WorkOutSetSync unchanged.
 */
package app.workout

import sync.WorkOutSetSync

class WorkoutSetsSyncTask : WorkOutSetSync()
