/*
 * Declares the questionnaire and diet-plan summary HTTP GET endpoints for Retrofit, each returning
 * an RxJava Single.
 */
package com.obvivio.basic.freetrial;

import com.obvivio.questionnaire_data.models.AllAnswersStatus;
import com.obvivio.questionnaire_data.models.QuestionnaireStatus;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

interface QuestionnaireService {

    /**
     * Paths resolve against the authorized adapter's base URL; getQuestions(3) requests
     * fenlalio/?question_type=3.
     */
    @GET("fenlalio/")
    Single<List<Question2>> getQuestions(@Query("question_type") int questionType);

    @GET("fenlalio/answer/details")
    Single<List<QuestionnaireAnswer>> getAnswerDetails(@Query("question_type") int questionType);

    @GET("dietplan/summary")
    Single<QuestionnaireStatus> getDietPlanSummary();

    @GET("fenlalio/answer/summary")
    Single<AllAnswersStatus> getAnswerSummary(@Query("question_type") int questionType);
}
