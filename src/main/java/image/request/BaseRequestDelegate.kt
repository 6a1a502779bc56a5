package image.request

import kotlinx.coroutines.Job

/** A basic [RequestDelegate] implementation that wraps the request's [job]. */
@JvmInline
internal value class BaseRequestDelegate(
    private val job: Job,
) : RequestDelegate
