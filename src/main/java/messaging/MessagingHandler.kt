/*
 * Fetches pending centralized messages, acknowledges them and hands each one's data on for
 * processing. syncMessages is the entry point. When the preference is off it cancels the scheduled
 * work and stops; otherwise it schedules the work again and runs fetchMessages. After a fetch
 * succeeds, handleMessagesResponse posts the delivery acknowledgement first and then tracks each
 * event. Errors are sent to CrashReporter and otherwise ignored.
 */
package messaging

import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.persistence.HmePref
import events.ack.AcknowledgementRepository
import gcm.GcmHandlerExecutor
import io.reactivex.Single
import app.scheduling.CentralizedMessageScheduler
import app.sync.model.PendingEventRequest
import app.sync.model.SyncResponse

object MessagingHandler {

	private fun markAsDelivered(messagingData: SyncResponse) {
		// A null events list still posts an acknowledgement, with an empty id list.
		val eventIds = messagingData.events?.map { it.pendingEventId } ?: emptyList()
		val request = PendingEventRequest(eventIds)
		AcknowledgementRepository.postAcknowledgement(request)
			.subscribeOn(io.reactivex.schedulers.Schedulers.io())
			.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
			.subscribe(SubscribeObserver())
	}

	@JvmStatic
	fun syncMessages() {
		if (HmePref.getInstance().isCentralizedMessagingSystemEnabled().not()) {
			CentralizedMessageScheduler.cancelWork()
			return
		}
		CentralizedMessageScheduler.scheduleWork()
		// Errors are logged in doOnError, and the empty error callback keeps them from going
		// unhandled.
		fetchMessages().doOnError(::logError).subscribe({ }, { })
	}

	private fun logError(it: Throwable) {
		CrashReporter.logException(it)
	}

	private fun handleMessagesResponse(messagingData: SyncResponse) {
		markAsDelivered(messagingData)
		trackMessages(messagingData)
	}

	/**
	 * doAfterSuccess runs handleMessagesResponse on the io scheduler after the subscriber has
	 * received the response.
	 */
	fun fetchMessages(): Single<SyncResponse> {
		return AcknowledgementRepository.fetchPendingMessages()
			.subscribeOn(io.reactivex.schedulers.Schedulers.io())
			.observeOn(io.reactivex.schedulers.Schedulers.io())
			.doAfterSuccess(::handleMessagesResponse)
	}

	private fun trackMessages(messagingData: SyncResponse) {
		// Events with null data are skipped with no delay. Each event that has data blocks the
		// current thread for 5 seconds, so three such events take at least 15 seconds.
		messagingData.events?.forEach { event ->
			event.data?.let { map ->
				GcmHandlerExecutor.processExtras("obvivio_centralized_messaging_system", map, null)
				// Wait between tracked events
				Thread.sleep(5000)
			}
		}
	}
}
