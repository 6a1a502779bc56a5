/*
 * Loads an optional survey final screen and logs named activities through RxJava types.
 */
package nps

import components2.SurveyFinalScreenModel

import io.reactivex.Completable
import io.reactivex.Single

interface NpsRepository {
    fun fetchSurvey(): Single<SurveyFinalScreenModel?>
    fun logActivity(activityName: String): Completable
}
