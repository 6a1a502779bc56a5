package com.obvivio.questionnaire_data.api;

import com.obvivio.questionnaire_data.models.QuestionnaireAnswer;
import com.obvivio.questionnaire_data.models.Answer;
import com.obvivio.questionnaire_data.models.NpsSecretKeyResponse;
import com.obvivio.questionnaire_data.models.Question;
import com.obvivio.questionnaire_data.models.QuestionnaireBatchRequest;
import com.obvivio.questionnaire_data.models.QuestionnairePostData;
import com.obvivio.questionnaire_data.models.QuestionnaireResultsResponse;
import com.obvivio.questionnaire_data.models.VerificationInfo;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import com.obvivio.questionnaire_data.models.QuestionsResponse;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit endpoints of the questionnaire (fenlalio) service that {@link QuestionnaireApi} wraps.
 */
public interface QuestionnaireService {

    @GET("fenlalio/")
    Single<List<Question>> getQuestions(@Query("question_type") int questionType);

    @GET("fenlalio/")
    Single<Response<List<Question>>> getQuestionsResponse(@Query("question_type") int questionType);

    /**
     * The quiz of a question type with its meta (question_type_meta) around the questions
     * (questions_info).
     */
    @GET("fenlalio/")
    Single<Response<QuestionsResponse>> getVerboseQuiz(@Query("question_type") int questionType, @Query("verbose") boolean verbose);

    @GET("fenlalio/answer/details")
    Single<List<QuestionnaireAnswer>> getAnswerDetails(@Query("question_type") int questionType);

    @GET("fenlalio/answer")
    Single<List<Answer>> getAnswers(@Query("question_type") int surveyId);

    @GET("fenlalio/result")
    Single<Response<QuestionnaireResultsResponse>> getQuestionnaireResult(@Query("question_type") int surveyId);

    @GET("nps/secret_key")
    Single<Response<NpsSecretKeyResponse>> getNpsSecretKey();

    @GET("nps/secret_key")
    Single<Response<VerificationInfo>> getVerificationInfo();

    @POST("fenlalio/answer")
    Completable postAnswer(@Body Answer answer);

    @POST("fenlalio/answer/bulk")
    Completable postAnswers(@Body List<Answer> answers);

    @POST("fenlalio/answer/bulk")
    Completable postUserAnswers(@Query("user_id") int userId, @Body List<Answer> answers);

    @POST("fenlalio/answer")
    Completable postQuestionnaire(@Body QuestionnairePostData postData);

    @POST("fenlalio/answer/bulk")
    Completable postQuestionnaireList(@Body List<QuestionnairePostData> list);

    @POST("fenlalio/{survey_id}/answers")
    Completable postQuestionnaireAnswers(@Path("survey_id") int surveyId, @Body QuestionnaireBatchRequest request);
}
