/*
 * Suspending lookups that return a FoodLog by its server id or its local id.
 */
package app.cgm.tracking

import android.content.Context

interface FoodLogLocalSource {

    suspend fun getFoodLogByServerId(context: Context, serverId: Long): FoodLog

    suspend fun getFoodLog(context: Context, foodLogId: Long): FoodLog
}
