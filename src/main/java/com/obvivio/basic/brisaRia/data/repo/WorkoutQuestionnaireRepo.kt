/*
 * Reads and saves the user's workout questionnaire data by passing each call straight to a
 * Retrofit QuestionnaireApi built from the authorized V2 adapter. The constructor is private, so
 * instances come only from Factory.create(). Each instance builds its service once, on first use,
 * and shares it across all three methods.
 */
package com.obvivio.basic.brisaRia.data.repo

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.questionnaire_data.api.QuestionnaireApi
import com.obvivio.basic.brisaRia.presentation.models.SaveUserPreferenceModel
import com.obvivio.basic.brisaRia.presentation.models.UserWorkoutPreferenceModel
import com.obvivio.basic.brisaRia.data.repo.WorkoutQuestionnaireRepo as QuestionnaireRepo
import ht.QuestionnaireResponse
import io.reactivex.Completable
import io.reactivex.Single

class WorkoutQuestionnaireRepo private constructor() : QuestionnaireRepo {

    companion object Factory {
        fun create(): QuestionnaireRepo = WorkoutQuestionnaireRepo()
    }

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still create a single
     * service.
     */
    private val questionnaireApiServiceDelegate: Lazy<QuestionnaireApi> = lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(QuestionnaireApi::class.java)
    }

    private fun getQuestionnaireApi(): QuestionnaireApi = questionnaireApiServiceDelegate.value

    /**
     * Returned as is, with no mapping, caching or thread switching; errors reach the subscriber
     * unchanged.
     */
    override fun fetchUserWorkoutPreference(): Single<UserWorkoutPreferenceModel> {
        return getQuestionnaireApi().getUserWorkoutPreference()
    }

    override fun fetchQuestionnaire(): Single<QuestionnaireResponse> {
        return getQuestionnaireApi().getQuestionnaire()
    }

    override fun saveUserPreference(userWorkoutPreferenceModel: SaveUserPreferenceModel): Completable {
        return getQuestionnaireApi().saveUserPreference(userWorkoutPreferenceModel)
    }
}
