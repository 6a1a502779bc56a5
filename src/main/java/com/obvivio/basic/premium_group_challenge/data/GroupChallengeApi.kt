/*
 * Thin client for group-challenge endpoints that builds the authorized Retrofit service once and
 * forwards each call to it. Media uploads are sent as multipart: one file part plus text fields.
 */
package com.obvivio.basic.premium_group_challenge.data

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.utils.ApiUtils
import fw.GroupChallengeDetails
import fw.GroupChallengeService
import io.reactivex.Single
import java.io.File
import okhttp3.RequestBody
import retrofit2.Response

object GroupChallengeApi {

    /**
     * The authorized adapter is only requested on first use of apiService, and the created service
     * is reused afterwards.
     */
    private val apiServiceV1Lazy by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(GroupChallengeService::class.java)
    }

    private val apiService: GroupChallengeService
        get() = apiServiceV1Lazy

    fun getGroupChallenge(groupId: String): Single<Response<GroupChallengeDetails>> {
        return apiService.fetchGroupChallenge(groupId)
    }

    fun uploadChallengeMedia(
        challengeId: String,
        file: File,
        mediaType: String,
        share: Boolean
    ): Single<Response<Unit>> {
        // The file goes under the multipart field name "media".
        val imagePart = BaseApiUtils.createImageMultipartBody("media", file)
        val fields = HashMap<String, RequestBody>(2).apply {
            put("media_type", ApiUtils.createPartFromString(mediaType))
            // The boolean is sent as the text "1" or "0" instead of true/false.
            put("share", ApiUtils.createPartFromString(if (share) "1" else "0"))
        }
        return apiService.uploadChallengeMedia(challengeId, fields, imagePart)
    }
}
