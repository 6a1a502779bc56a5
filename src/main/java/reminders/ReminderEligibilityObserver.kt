/*
 * Observer that ReminderProfileUpdater.scheduleReminder subscribes to its background eligibility
 * Completable.
 */
package reminders

import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter

class ReminderEligibilityObserver: CompletableObserverAdapter()
