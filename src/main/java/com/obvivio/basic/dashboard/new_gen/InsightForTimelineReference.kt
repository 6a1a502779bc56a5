/*
 * Bound reference to the suspending TimelineUseCase.getInsightForTimeline, exposed as a suspend
 * function from a String to a nullable insight.
 */
package com.obvivio.basic.dashboard.new_gen

import com.obvivio.new_gen.timeline.TimelineUseCase
import kotlin.jvm.internal.FunctionReferenceImpl
import app.timeline2.TimelineEntry

/**
 * Arity is 2 because the JVM signature carries the Continuation as a second parameter.
 */
internal class InsightForTimelineReference(receiver: Any) : FunctionReferenceImpl(2, receiver, TimelineUseCase::class.java, "getInsightForTimeline", "getInsightForTimeline(Ljava/lang/String;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), suspend (String) -> TimelineEntry.Insight? {
    override suspend fun invoke(p0: String): TimelineEntry.Insight? = (receiver as TimelineUseCase).getInsightForTimeline(p0)
}
