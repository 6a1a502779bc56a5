/*
 * Throttles one-shot reads of featured replies. fetchReplyForComment filters out recently updated
 * or incomplete comments. checkQueueAndFetchReply then starts a read if fewer than
 * MAX_PARALLEL_FETCHES are active, or parks the request in a bounded queue. When a read finishes
 * or is cancelled, finishFetch frees its slot and pulls one queued request. Requests are
 * identified by reply id alone, so comments pointing at the same reply share one fetch.
 */
package com.obvivio.basic.feeds.helpers

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.BaseUtils as BaseObviVioUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.feeds.models.FeedCommentAndFeatureReply
import com.obvivio.basic.feeds.utils.FeedReplySyncUtils
import com.obvivio.basic.helpers.FirebaseManager
import com.obvivio.basic.utils.FirebaseUtils
import com.obvivio.basic.utils.ObvivioUtils
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.ConcurrentSkipListSet

/**
 * Fetches the featured reply of a feed comment, limiting the number of parallel fetches
 * and queueing the rest.
 */
class FeedCommentReplyFetchHandler {

    /**
     * Requests whose read is in flight, sorted and deduplicated by replyId through
     * FetchRequest.compareTo.
     */
    private val activeRequests = ConcurrentSkipListSet<FetchRequest>()
    /**
     * Waiting requests in arrival order, capped at MAX_QUEUE_SIZE (50).
     */
    private val pendingQueue = ArrayBlockingQueue<FetchRequest>(MAX_QUEUE_SIZE)

    /**
     * Forgets both in-flight and waiting requests. Reads already started still complete and call
     * finishFetch, whose remove then finds nothing.
     */
    fun clearQueues() {
        try {
            activeRequests.clear()
            pendingQueue.clear()
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    fun fetchReplyForComment(feedComment: FeedCommentAndFeatureReply) {
        // A non-positive updatedAt always passes the freshness check. For example, a reply updated
        // 45,000 ms ago is skipped, while one updated 61,000 ms ago is fetched again.
        val lastUpdated = feedComment.featureReplyComment.updatedAt
        val now = System.currentTimeMillis()

        // We don't have to fetch again, if last fetch is not older than 60 seconds
        if (lastUpdated > 0 && (now - lastUpdated) <= 60_000L) {
            AppLogger.d(TAG, "fetchReply, Skipping sync: ${feedComment.featuredReply}")
            return
        }

        val feedId = feedComment.feedId ?: ""
        val replyId: String = feedComment.featuredReply ?: ""
        val parentId = feedComment.contentId ?: ""

        if (ObvivioUtils.isEmpty(feedId) || ObvivioUtils.isEmpty(parentId) || ObvivioUtils.isEmpty(replyId)) {
            AppLogger.d(TAG, "fetchReply, Invalid Data: $replyId")
            return
        }

        try {
            enqueueReplyFetch(feedId, parentId, replyId)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    private fun enqueueReplyFetch(feedId: String, parentId: String, replyId: String) {
        val fetchRequest = FetchRequest(feedId, parentId, replyId)

        AppLogger.d(TAG, "fetchReply, $fetchRequest")

        checkQueueAndFetchReply(fetchRequest)
    }

    /**
     * Called for new requests and for requests pulled from the queue by finishFetch, so a dequeued
     * request goes through the same duplicate and capacity checks.
     */
    private fun checkQueueAndFetchReply(fetchRequest: FetchRequest) {
        // If reply is already being fetched or already present in Queue, then return
        if (activeRequests.contains(fetchRequest) || pendingQueue.contains(fetchRequest)) {
            AppLogger.d(TAG, "checkQueueAndFetchReply, Already running: $fetchRequest")
            return
        }

        // For example, with 10 reads in flight an 11th request is queued instead of read.
        if (activeRequests.size >= MAX_PARALLEL_FETCHES) {
            AppLogger.d(TAG, "checkQueueAndFetchReply, To Queue: $fetchRequest")

            // If queue is full then just clear it
            try {
                // offer never blocks. When it fails on a full queue, all 50 waiting requests are
                // discarded, and the new one is discarded too.
                if (!pendingQueue.offer(fetchRequest)) {
                    if (pendingQueue.size == MAX_QUEUE_SIZE) {
                        pendingQueue.clear()
                        AppLogger.d(TAG, "checkQueueAndFetchReply, Queue got full, cleared")
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }

        } else {
            fetchReplyFromFb(fetchRequest)
        }
    }

    private fun fetchReplyFromFb(request: FetchRequest) {
        // Without network or a signed-in user the request is dropped, not queued, and takes no
        // slot.
        if (!BaseObviVioUtils.isNetworkAvailable() || !FirebaseManager.get().isUserPresent()) {
            AppLogger.d(TAG, "fetchReplyFromFb, No internet or auth: $request")
            return
        }

        AppLogger.d(TAG, "fetchReplyFromFb, Fetching: $request")

        // The request is marked active before the read starts, so repeat calls are rejected as
        // duplicates until finishFetch runs.
        activeRequests.add(request)

        FirebaseUtils.getFeedReplyRef(request.feedId, request.parentId, request.replyId).addListenerForSingleValueEvent(
                object : ValueEventListener {
                    override fun onCancelled(databaseError: DatabaseError) {
                        // The slot is freed on both outcomes. Otherwise a failed read would hold
                        // one of the ten slots until clearQueues runs.
                        finishFetch(request)
                        AppLogger.d(TAG, "fetchReplyFromFb, onCancelled: $request")

                        ErrorLogger.logException(databaseError.toException())
                    }

                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        finishFetch(request)
                        AppLogger.d(TAG, "fetchReplyFromFb, onDataChange: $request")

                        FeedReplySyncUtils.processNewReply(dataSnapshot)
                    }
                }
        )
    }

    /**
     * Frees the slot and starts at most one queued request, so the queue drains one request per
     * finished read.
     */
    private fun finishFetch(request: FetchRequest) {
        AppLogger.d(TAG, "fetchReplyFromFb, onDataFetch: $request")

        activeRequests.remove(request)

        if (!pendingQueue.isEmpty() && activeRequests.size < MAX_PARALLEL_FETCHES) {
            val pendingRequest = pendingQueue.poll()!!
            checkQueueAndFetchReply(pendingRequest)

            AppLogger.d(TAG, "fetchReplyFromFb, From Queue: $pendingRequest")
        }
    }

    /**
     * Equality, hash and ordering all use only replyId, which keeps the set and the queue's
     * contains check consistent. feedId and parentId only address the read.
     */
    private inner class FetchRequest(val feedId: String, val parentId: String, val replyId: String) : Comparable<FetchRequest> {

        override fun compareTo(other: FetchRequest): Int {
            return this.replyId.compareTo(other.replyId)
        }

        override fun hashCode() = replyId.hashCode()

        override fun equals(other: Any?) =
                other != null && other is FetchRequest && this.replyId == other.replyId

        override fun toString(): String = "ReplyId: $replyId"
    }

    companion object {

        private val TAG = FeedCommentReplyFetchHandler::class.java.simpleName

        // Maximum number of replies fetched at the same time, the rest wait in the queue
        private const val MAX_PARALLEL_FETCHES = 10

        private const val MAX_QUEUE_SIZE = 50
    }
}
