/*
 * Receives the Retrofit result of a slot booking request made from BookConsultFragment. On a
 * successful response it marks the fragment as submitting and stores the response's booking UI
 * info in PremiumPreference. It then saves the slot to the local database inside a Completable
 * chain whose completion goes to a BookingCompletionObserver built from this handler. An
 * unsuccessful HTTP response shows an API error, and a network failure clears the submitting flag.
 */
package com.obvivio.basic.fragments;

import com.obvivio.base.utils.ApiErrorUtils;
import com.obvivio.base.utils.ExceptionLogger;
import com.obvivio.basic.ObvivioApp;
import app.budget2.BookingDatabaseHelper;
import com.obvivio.basic.premium_onboarding.PremiumPreference;
import com.obvivio.basic.rest.models.BookingSlot;
import com.obvivio.basic.rest.models.BookingSlotResponse;
import com.obvivio.basic.rest.models.BookingUiInfo;
import com.obvivio.basic.rx.RxSchedulers;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.NetworkMiddleWare;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;

import retrofit2.Call;
import retrofit2.Response;

public class BookingResponseHandler extends NetworkMiddleWare<BookingSlotResponse> {

    /**
     * These fields are public so that BookingCompletionObserver can read the fragment, the slot
     * and the source flags after the save.
     */
    public final BookConsultFragment fragment;
    public final BookingSlot slot;
    public final boolean isReminderSource;
    public final boolean isConcernSource;

    public BookingResponseHandler(BookConsultFragment fragment, BookingSlot slot, boolean isReminderSource, boolean isConcernSource) {
        this.fragment = fragment;
        this.slot = slot;
        this.isReminderSource = isReminderSource;
        this.isConcernSource = isConcernSource;
    }

    @Override
    public void onResponse(Call<BookingSlotResponse> call, Response<BookingSlotResponse> response) {
        if (!fragment.isSafe()) {
            return;
        }

        // Dismissed before the status check, so both successful and error responses clear the
        // progress dialog.
        ObvivioUtils.dismissProgressDialogForContext(fragment.getActivity());

        if (!response.isSuccessful()) {
            // The submitting flag is left unchanged on this path.
            ApiErrorUtils.showError(response);
            return;
        }
        BookConsultFragment.setPhoneSubmitting(fragment, true);

        BookingUiInfo bookingSlotResponse;
        // A null body still calls setBookingUiInfo, passing null.
        if (response.body() != null) {
            bookingSlotResponse = response.body().getBookingUiInfo();
        } else {
            bookingSlotResponse = null;
        }
        PremiumPreference.getInstance().setBookingUiInfo(bookingSlotResponse);

        // The save runs inside the Completable chain with RxSchedulers.forCompletable. The
        // observer, which reads this handler's fields, takes over once the chain finishes.
        Completable.j(() -> saveSlotLocally(slot))
                .h(RxSchedulers.forCompletable())
                .a(new BookingCompletionObserver(this));
    }

    /**
     * Inserts the slot under the loaded expert's profile_id and username, with "" and 0 for the
     * other arguments. It then deletes the slot being moved from. For example, a from-slot id of
     * 42 deletes the row for slot 42, while 0 or a negative id skips the delete.
     */
    public final CompletableSource saveSlotLocally(BookingSlot bookingSlot) throws Exception {
        ObvivioApp app = ObvivioApp.getInstance();
        try {
            BookingDatabaseHelper db = BookingDatabaseHelper.getInstance(app);
            // Skipped until the expert is loaded. A database IllegalStateException is logged and
            // the booking still completes.
            if (BookConsultFragment.getExpert(fragment) != null) {
                db.insertBookingSlot(bookingSlot, BookConsultFragment.getExpert(fragment).profile_id, BookConsultFragment.getExpert(fragment).username, "", 0);
            }
            if (BookConsultFragment.getFromSlotId(fragment) > 0) {
                db.deleteBySlotId(BookConsultFragment.getFromSlotId(fragment));
            }
        } catch (IllegalStateException e) {
            ExceptionLogger.logException(e);
        }
        return Completable.g();
    }

    @Override
    public void onFailure(Call<BookingSlotResponse> call, Throwable t) {
        // Uses isSafe, so a failure on a hidden but attached fragment still clears the progress
        // dialog and the submitting flag.
        if (!fragment.isSafe()) {
            return;
        }
        ObvivioUtils.dismissProgressDialogForContext(fragment.getActivity());
        // Resets the flag without showing an error, unlike the unsuccessful-response path in
        // onResponse.
        BookConsultFragment.setPhoneSubmitting(fragment, false);
    }
}
