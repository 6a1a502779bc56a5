/*
 * Checks a typed measurement against a range fetched from the repository and, if it fits, saves it
 * as a log stamped with the current time, reporting every outcome through resultLiveData.
 * setupEntry stores the log id, any saved value and a category, then starts the asynchronous range
 * fetch; submitValue does nothing until that fetch has succeeded. Parse and range failures give
 * error resources with a message. A failed or unsuccessful save gives an error with no message. A
 * successful save gives a success carrying the value, then triggers a health-log sync and an
 * analytics event.
 */
package com.obvivio.basic.renmenex.presentation;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.rx.SingleObserverAdapter;
import com.obvivio.basic.rx.RxSchedulers;
import com.obvivio.basic.renmenex.repository.RenmeNexRepository;
import com.obvivio.basic.renmenex.repository.RenmeNexRepositoryImpl;
import com.obvivio.basic.renmenex.data.model.MeasureRange;
import com.obvivio.basic.livedata.Resource2;
import com.obvivio.basic.utils.CalendarUtils;
import com.obvivio.basic.utils.CleverTapUtils;
import com.obvivio.basic.utils.ObvivioUtils;

public final class AddRenmeNexViewModel extends ViewModel {

    /**
     * Each view model builds its own repository instance, and both the range fetch and the save go
     * through it.
     */
    private final RenmeNexRepository repository = new RenmeNexRepositoryImpl();
    /**
     * Integer.MIN_VALUE stands until setupEntry supplies a real id; no code here checks it.
     */
    private int logId = Integer.MIN_VALUE;
    /**
     * Null means no value exists yet; a successful save replaces it with the submitted number.
     */
    private Float savedValue;
    private String category = "";
    /**
     * Stays null until the range fetch succeeds, and submitValue returns silently while it is
     * null.
     */
    private MeasureRange measureRange;

    private MutableLiveData<Resource2<Float>> resultLiveData = new MutableLiveData<>();

    public MutableLiveData<Resource2<Float>> getResultLiveData() {
        return resultLiveData;
    }

    /**
     * Sets up the entry and fetches the allowed range of the measurement.
     *
     * @param logId of measurement
     * @param savedValue current value of the measurement, if any
     * @param category name used for analytics
     */
    public void setupEntry(int logId, final Float savedValue, String category) {
        this.logId = logId;
        this.savedValue = savedValue;
        this.category = category;

        // The fetch is asynchronous, so the range arrives some time after this method returns.
        fetchMeasureRange();
    }

    public void submitValue(String value) {

        if (measureRange == null) {
            return;
        }

        // Empty input gets the same message as unparseable text.
        if (ObvivioUtils.isEmpty(value)) {
            resultLiveData.b(Resource2.ResourceCompanion.error(ObvivioApp.getInstance().getString(R.string.enter_valid_number), null));
            return;
        }

        // Unparseable text is rejected as not a valid number.
        float enteredValue;
        try {
            enteredValue = Float.parseFloat(value);
        } catch (Exception e) {
            resultLiveData.b(Resource2.ResourceCompanion.error(ObvivioApp.getInstance().getString(R.string.enter_valid_number), null));
            return;
        }

        if (measureRange != null) {
            // A missing minimum counts as 0 and a missing maximum as Float.MAX_VALUE; with min 10
            // and max 200, "5" fails here, "250" fails at the next check, and "10" or "200" pass
            // because both bounds are inclusive.
            if (enteredValue < (measureRange.getMinValue() != null ? measureRange.getMinValue() : 0)) {
                resultLiveData.b(Resource2.ResourceCompanion.error("Value cannot be less than minimum allowed value of " + (measureRange.getMinValue() != null ? measureRange.getMinValue() : 0), null));
                return;
            }
            if (enteredValue > (measureRange.getMaxValue() != null ? measureRange.getMaxValue() : Float.MAX_VALUE)) {
                resultLiveData.b(Resource2.ResourceCompanion.error("Value cannot be greater than maximum allowed value of " + measureRange.getMaxValue(), null));
                return;
            }
        }

        // A loading resource goes out before the save starts, and the save's result later replaces
        // it.
        resultLiveData.b(Resource2.ResourceCompanion.loading(null));
        final float finalEnteredValue = enteredValue;
        // The log is stamped with the current time as CalendarUtils formats it for storage.
        repository.addLog(logId, enteredValue, CalendarUtils.getStorageFormatNowString())
                .a(RxSchedulers.applySchedulers())
                .a(new SingleObserverAdapter<retrofit2.l<com.google.gson.l>>() {
                    @Override
                    public void onSuccess(retrofit2.l<com.google.gson.l> response) {
                        super.onSuccess(response);
                        // A response that fails this check is reported as an error with no
                        // message, the same as a thrown error below, so observers cannot tell the
                        // two apart.
                        if (!response.c()) {
                            resultLiveData.b(Resource2.ResourceCompanion.error(null, null));
                        } else {
                            // Only a successful save updates savedValue, then sends the success,
                            // asks the repository to sync health logs and records analytics, in
                            // that order.
                            savedValue = finalEnteredValue;
                            resultLiveData.b(Resource2.ResourceCompanion.success(savedValue));
                            repository.syncHealthLogs();
                            sendAnalytics();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        resultLiveData.b(Resource2.ResourceCompanion.error(null, null));
                    }
                });
    }

    /**
     * True after setupEntry received a non-null value or after any successful save.
     */
    public boolean hasSavedValue() {
        return savedValue != null;
    }

    private void fetchMeasureRange() {
        // Only onSuccess is overridden, so a failed fetch leaves measureRange unchanged and later
        // submissions keep being ignored while it is null.
        repository.getMeasureRange(logId)
                .a(RxSchedulers.applySchedulers())
                .a(new SingleObserverAdapter<MeasureRange>() {
                    @Override
                    public void onSuccess(MeasureRange measureRange) {
                        super.onSuccess(measureRange);
                        AddRenmeNexViewModel.this.measureRange = measureRange;
                    }

                });
    }

    private void sendAnalytics() {
        // The event is sent only when both the category and the range's name are non-empty by
        // ObvivioUtils.isEmpty; the name goes out as the event's extra value.
        if (!ObvivioUtils.isEmpty(category) &&
                !ObvivioUtils.isEmpty(measureRange != null ? measureRange.getName() : null)) {
            CleverTapUtils.sendEventWithExtra("health_logs", category, measureRange != null ? measureRange.getName() : null);
        }
    }
}
