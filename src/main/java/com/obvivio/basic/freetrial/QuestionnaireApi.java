/*
 * Gives static access to the questionnaire endpoints and builds the Retrofit service on first use
 * from the authorized adapter, then caches it.
 */
package com.obvivio.basic.freetrial;

import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.questionnaire_data.models.AllAnswersStatus;
import com.obvivio.questionnaire_data.models.QuestionnaireStatus;

import io.reactivex.Single;

import java.util.List;

public class QuestionnaireApi {

    private static QuestionnaireService service;

    /**
     * Creates the service once and reuses it for every later call.
     */
    private static QuestionnaireService getService() {

        if (null == service)
            service = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(QuestionnaireService.class);

        return service;
    }

    /**
     * Returns the Retrofit Single unchanged, so the request runs when it is subscribed to, on
     * whatever scheduler the caller picks.
     */
    public static Single<List<Question2>> getQuestions(int questionType) {
        return getService().getQuestions(questionType);
    }

    public static Single<List<QuestionnaireAnswer>> getAnswerDetails(int questionType) {
        return getService().getAnswerDetails(questionType);
    }

    public static Single<QuestionnaireStatus> getDietPlanSummary() {
        return getService().getDietPlanSummary();
    }

    public static Single<AllAnswersStatus> getAnswerSummary(int questionType) {
        return getService().getAnswerSummary(questionType);
    }
}
