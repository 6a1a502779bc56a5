package com.obvivio.basic.quickLaunch.data.api

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.quickLaunch.data.database.PostItem
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

/** Posts the uses of quick-launch items (QuickLaunchUseCase.postItems). */
interface QuickLaunchApi {
    @POST("quick_launch/sync/")
    fun postItems(@Body body: QuickLaunchPostBody): Completable
}

data class QuickLaunchPostBody(@SerializedName("items") val items: List<PostItem>)
