package reminders

import app.base.rx.CompletableObserverAdapter

/**
 * Observer for scheduleReminder. It adds nothing to CompletableObserverAdapter.
 */
class ReminderEligibilityObserver: CompletableObserverAdapter()
