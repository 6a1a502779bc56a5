/*
 * Doctor sync takes all its behaviour from BaseSyncTask and adds no members.
 */
package app.doctor

import app.schedule.BaseSyncTask

class DoctorSyncTask : BaseSyncTask()
