/*
 * Observes the request sent by the fragment's onReplyAction. On success or error it hides the
 * fragment's progress dialog, and on success it also shows a toast for the response, unless the
 * fragment's activity is already finished.
 */
package com.obvivio.basic.feeds.fragments

import com.google.gson.JsonObject
import com.obvivio.basic.utils.ApiUtils
import com.obvivio.basic.utils.ObvivioUtils
import retrofit2.Response
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver

class ReplyActionCallback(private val fragment: FeedReportedRepliesFragment) : ApiObserver<Response<JsonObject>>() {
    override fun onError(t: Throwable) {
        super.onError(t)
        if (ObvivioUtils.isFinished(fragment.activity)) {
            return
        }

        fragment.dismissRequestProgress()
    }

    override fun onSuccess(response: Response<JsonObject>) {
        super.onSuccess(response)
        if (ObvivioUtils.isFinished(fragment.activity)) {
            return
        }

        fragment.dismissRequestProgress()

        ApiUtils.showApiSuccessOrFailureToast(response)
    }
}
