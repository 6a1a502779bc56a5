package com.obvivio.basic.socialq.data.datasource

import com.obvivio.basic.socialq.data.model.Question
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The social Q endpoints: the question stream per tab, one question, likes and answers. */
interface SocialQApiService {

    @GET("/api/v1/social_q/questions/")
    fun getQuestions(@Query("screen_type") screenType: String, @Query("page") page: Int): Single<List<Question>>

    @GET("/api/v1/social_q/questions/{id}/")
    fun getQuestion(@Path("id") questionId: Int): Single<Question>

    @POST("/api/v1/social_q/questions/{id}/like/")
    fun likeQuestion(@Path("id") questionId: Int, @Body body: Map<String, Boolean>): Single<Question>

    @POST("/api/v1/social_q/questions/")
    fun postQuestion(@Body body: Map<String, String>): Single<Question>

    @POST("/api/v1/social_q/questions/{id}/answers/")
    fun postAnswer(@Path("id") questionId: Int, @Body body: Map<String, String>): Single<Question>
}
