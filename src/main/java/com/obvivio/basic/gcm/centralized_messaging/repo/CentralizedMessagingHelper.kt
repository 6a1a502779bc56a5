package com.obvivio.basic.gcm.centralized_messaging.repo

import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.persistence.HmePref
import io.reactivex.z_2
import messagingapi.MessagingEventsRepository
import messagingmodel.FaDataGroup
import messagingmodel.StatusModels
import messagingpush.PushMessageHandler
import messagingwork.MessagingTaskScheduler
import rxobservers.BaseObserver

/**
 * Helper class to manage Centralized Messaging operations.
 */
object CentralizedMessagingHelper {

    /**
     * Observer for the request that marks events as delivered.
     */
    private class DeliveredEventsObserver : BaseObserver()

    /**
     * Fetches pending message events; after success, marks them as delivered and sends them.
     *
     * @return the pending messaging data.
     */
    fun getPendingMessageEvents(): z_2<FaDataGroup> {
        return MessagingEventsRepository.getPendingEvents()
            .I(i51.a_2.c())
            .A(i51.a_2.c())
            .j { faDataGroup ->
                postDeliveredEvents(faDataGroup)
                // The delivered request is started before sending, so it does not wait for the
                // pauses between messages.
                sendMessages(faDataGroup)
            }
    }

    /**
     * Sends the data of each item as a message, pausing between messages.
     *
     * @param messagingData The bulk messaging data containing items to send.
     */
    private fun sendMessages(messagingData: FaDataGroup) {
        // Items or data that are null are skipped, and no pause follows a skipped item.
        messagingData.items?.forEach { messageItem ->
            messageItem.data?.let { fcmData ->
                PushMessageHandler.handleMessage(
                    messageType = "obvivio_centralized_messaging_system",
                    data = fcmData,
                    messageId = null
                )
                // Blocks the calling thread for five seconds after each message, so five items
                // with data hold it for about 25 seconds.
                Thread.sleep(5000L)
            }
        }
    }

    /**
     * Posts event to mark corresponding events as delivered.
     *
     * @param messagingData The bulk messaging data to process.
     */
    private fun postDeliveredEvents(messagingData: FaDataGroup) {
        // Null items give an empty id list, and that empty list is still sent as delivered.
        val bulkMessagingData = StatusModels(messagingData.items?.map { it.eventId }.orEmpty())

        MessagingEventsRepository.markDelivered(bulkMessagingData)
            .C(i51.a_2.c())
            .w(r41.a_2.a())
            .a(DeliveredEventsObserver())
    }

    /**
     * When enabled, sets the periodic task and fetches pending events;
     * otherwise cancels the periodic task.
     */
    @JvmStatic
    fun checkAndFetchPendingEventsAndSetPeriodicTask() {
        // The periodic task is scheduled or cancelled on every call, following the current
        // preference.
        if (HmePref.getInstance().isCentralizedMessagingEnabled()) {
            MessagingTaskScheduler.schedulePeriodicTask()
            // Errors from the fetch chain are passed to ErrorLogger.
            getPendingMessageEvents()
                .l(ErrorLogger::logException)
                .D()
        } else {
            MessagingTaskScheduler.cancelPeriodicTask()
        }
    }
}
