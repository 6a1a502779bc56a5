package com.obvivio.basic.freetrial;

import com.obvivio.questionnaire_data.models.AllAnswersStatus;
import com.obvivio.questionnaire_data.models.AnswerDetail;
import com.obvivio.questionnaire_data.models.QuestionnaireStatus;

import io.reactivex.b0_2;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit endpoints for the questionnaire. Paths are relative to the authorized adapter's base
 * URL, and question_type is sent as a query parameter.
 */
interface QuestionnaireService {

    @GET("fenlalio/")
    b0_2<List<Question2>> getQuestions(@Query("question_type") int questionType);

    @GET("fenlalio/answer/details")
    b0_2<List<AnswerDetail>> getAnswerDetails(@Query("question_type") int questionType);

    @GET("dietplan/summary")
    b0_2<QuestionnaireStatus> getDietPlanSummary();

    @GET("fenlalio/answer/summary")
    b0_2<AllAnswersStatus> getAnswerSummary(@Query("question_type") int questionType);
}
