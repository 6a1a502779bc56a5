/*
 * Installs upload progress reporting. A request tagged with an UploadProgressListener has its body
 * wrapped in ProgressRequestBody and keeps its method. Untagged requests pass through untouched.
 */
package com.obvivio.base.utils

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class UploadProgressInterceptor : Interceptor {

    private fun attachProgressCallback(request: Request, progressCallback: UploadProgressListener): Request {
        // A tagged request must carry a body; a bodiless one throws NullPointerException here.
        val body = request.body!!
        val progressBody = ProgressRequestBody(body, progressCallback)
        // The original request method is kept; only the body is wrapped.
        return request.newBuilder()
            .method(request.method, progressBody)
            .build()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Looks the listener up by its class, so the tag must be registered under
        // UploadProgressListener.
        val progressCallback = request.tag(UploadProgressListener::class.java)
        return if (progressCallback != null) {
            chain.proceed(attachProgressCallback(request, progressCallback))
        } else {
            chain.proceed(request)
        }
    }


}
