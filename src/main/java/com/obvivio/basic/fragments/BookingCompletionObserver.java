/*
 * Finishes a slot booking once the local save of the slot has completed. It sends analytics
 * events, chosen by the source flags of the BookingResponseHandler it was built with, and posts a
 * BookingCompleteEvent. If the fragment and its activity are still usable, it opens one of three
 * confirmation screens, finishes the activity and clears the submitting flag. It reads all of its
 * state from the handler's public fields and the fragment's static accessors.
 */
package com.obvivio.basic.fragments;

import android.app.Activity;

import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.UserSession;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.activities.BookingConfirmedActivity;
import com.obvivio.basic.constants.ConsultationType;
import com.obvivio.basic.events.BookingCompleteEvent;
import com.obvivio.basic.free_consultations.sp_cp.presentation.activity.SPCPCallBookedActivity;
import com.obvivio.basic.free_trial.view.activity.FtActivationSuccessActivityV2;
import com.obvivio.basic.freetrial.FreeTrialManager;
import com.obvivio.basic.hvc.HvcHelper;
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter;
import com.obvivio.fa.FaPreference;

public class BookingCompletionObserver extends EmptyCompletableObserverAdapter {

    public final BookingResponseHandler handler;

    public BookingCompletionObserver(BookingResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onComplete() {
        super.onComplete();

        HvcHelper.Companion.onCallBooked(handler.fragment.getContext());

        // The expert is checked for null first because its expertType is read on the next line.
        if (handler.isReminderSource && BookConsultFragment.getExpert(handler.fragment) != null) {
            CleverTapUtils2.sendEventWithExtra("booking_reminder", "successful_booking", BookConsultFragment.getExpert(handler.fragment).expertType);
        }
        if (handler.isConcernSource) {
            CleverTapUtils2.sendEventWithExtra("user_concern", "user_action", "call_booked_success");
        }
        // Notify booking completion
        new BookingCompleteEvent().post();

        // The analytics and the event above run even when this returns. These early exits also
        // skip finishing the activity and leave the submitting flag at the true value set by
        // onResponse.
        if (!handler.fragment.isSafe()) {
            return;
        }

        Activity activity = handler.fragment.getActivity();

        if (activity == null) {
            return;
        }
        UserSession session = ObvivioApp.getInstance().getUserSession();

        // Redirect to booking confirm activity
        if (session.isFreeTrialActivated() && FreeTrialManager.getInstance().shouldShowActivationSuccess()) {
            // The free trial success screen wins over the other two whenever both free trial
            // conditions hold, whatever the consultation type.
            FtActivationSuccessActivityV2.Companion.start(activity, BookConsultFragment.getExpert(handler.fragment), handler.slot, true);
        } else {
            final boolean fromDirectObe = FaPreference.getInstance().isFromDirectObe();
            // Both conditions must hold. For example, an SP_FC booking with fromDirectObe false
            // goes to BookingConfirmedActivity instead.
            if (BookConsultFragment.getConsultationType(handler.fragment) == ConsultationType.SP_FC
                    && fromDirectObe) {
                SPCPCallBookedActivity.start(activity, handler.slot.getSlotId());
            } else {
                BookingConfirmedActivity.start(activity, handler.slot, BookConsultFragment.getExpertUsername(handler.fragment), BookConsultFragment.getPageSource(handler.fragment), BookConsultFragment.getCallType(handler.fragment));
            }
        }
        // Finishes the booking activity only after one of the screens has been started.
        activity.finish();
        BookConsultFragment.setPhoneSubmitting(handler.fragment, false);
    }
}
