/*
 * Static wrappers over questionnaire and survey endpoints, each returning the RxJava Single or
 * Completable from one QuestionnaireService call. getService builds that service from the
 * authorized Retrofit adapter on first use and keeps it in a static field, so all methods share
 * one instance. Several methods are aliases that pass their int to the same service call as
 * another method.
 */
package com.obvivio.questionnaire_data.api;

import com.obvivio.base.utils.BaseApiUtils;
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
import com.obvivio.questionnaire_data.models.QuestionsResponse;

public class QuestionnaireApi {

    /**
     * Public and static, so anything can replace or clear it; a null value makes the next
     * getService call build a new service.
     */
    public static QuestionnaireService cachedService;

    public static QuestionnaireService getService() {
        // The check is not synchronized, so concurrent first calls may each create a service, and
        // the last assignment stays.
        if (cachedService == null) {
            cachedService = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(QuestionnaireService.class);
        }

        return cachedService;
    }

    public static Single<List<Answer>> fetchAnswers(int surveyId) {
        return getService().getAnswers(surveyId);
    }

    /**
     * Methods returning Response give callers the raw Retrofit response, so non-2xx replies arrive
     * as a value with a status code rather than as an error.
     */
    public static Single<Response<NpsSecretKeyResponse>> fetchNpsSecretKey() {
        return getService().getNpsSecretKey();
    }

    public static Single<List<Question>> fetchQuestions(int surveyId) {
        return getService().getQuestions(surveyId);
    }

    public static Single<Response<List<Question>>> fetchQuestionsResponse(int surveyId) {
        return getService().getQuestionsResponse(surveyId);
    }

    public static Single<Response<QuestionnaireResultsResponse>> fetchQuestionnaireResult(int surveyId) {
        return getService().getQuestionnaireResult(surveyId);
    }

    public static Completable submitQuestionnaire(QuestionnairePostData postData) {
        return getService().postQuestionnaire(postData);
    }

    public static Completable submitQuestionnaireBatch(List<QuestionnairePostData> list) {
        return getService().postQuestionnaireList(list);
    }

    public static Completable submitQuestionnaireAnswers(int surveyId, List<QuestionnairePostData> list) {
        // The list is wrapped in a QuestionnaireBatchRequest before sending, unlike
        // submitQuestionnaireBatch, which passes it bare.
        return getService().postQuestionnaireAnswers(surveyId, new QuestionnaireBatchRequest(list));
    }

    /**
     * getQuestions and getQuestionnaire both pass their int to the same service getQuestions call
     * that fetchQuestions uses.
     */
    public static Single<List<Question>> getQuestions(int questionType) {
        return getService().getQuestions(questionType);
    }

    public static Single<List<Question>> getQuestionnaire(int questionType) {
        return getService().getQuestions(questionType);
    }

    /**
     * Both methods below match fetchQuestionsResponse, passing their int to getQuestionsResponse.
     */
    public static Single<Response<List<Question>>> getNpsQuestionnaire(int questionType) {
        return getService().getQuestionsResponse(questionType);
    }

    public static Single<Response<List<Question>>> getQuestionnaireResponse(int questionType) {
        return getService().getQuestionsResponse(questionType);
    }

    public static Single<Response<QuestionsResponse>> getVerboseQuiz(int questionType) {
        // The second argument is always true; no method here passes false.
        return getService().getVerboseQuiz(questionType, true);
    }

    public static Single<List<QuestionnaireAnswer>> getAnswerDetails(int questionType) {
        return getService().getAnswerDetails(questionType);
    }

    /**
     * Despite its name, this calls getVerificationInfo and yields VerificationInfo, not the
     * NpsSecretKeyResponse from fetchNpsSecretKey.
     */
    public static Single<Response<VerificationInfo>> getNpsSecretKeys() {
        return getService().getVerificationInfo();
    }

    public static Completable postQuestionnaireResponse(Answer answer) {
        return getService().postAnswer(answer);
    }

    public static Completable postQuestionnaireResponseInBulk(List<Answer> answers) {
        return getService().postAnswers(answers);
    }

    public static Completable saveUserAnswers(int userId, List<Answer> answers) {
        return getService().postUserAnswers(userId, answers);
    }
}
