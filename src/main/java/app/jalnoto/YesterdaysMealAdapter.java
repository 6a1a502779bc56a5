/*
 * Shows one clickable card in a RecyclerView that copies the previous day's entries for one meal
 * into the adapter's date. A click first lets MealReminderHelper intercept it. Otherwise it builds
 * the day before from the stored date, copies that meal with FoodLogUtils, sends analytics events,
 * and opens ElsaLorSummaryActivity for the date. The date, meal type and summary flag come from
 * the constructor and are read on every click. Nothing is bound per position.
 */
package app.jalnoto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivio.base.utils.DateUtils2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.elsalor.ElsaLorSummaryActivity;
import com.obvivio.basic.helpers.MealReminderHelper;
import com.obvivio.basic.utils.AFUtils;
import com.obvivio.basic.utils.CleverTapUtils;
import com.obvivio.basic.utils.FoodLogUtils;
import com.obvivio.basic.utils.Profile;
import com.obvivio.mealtype.MealTypeInterface;

import java.util.Calendar;

import app.binding3.CardViewBinding;
import app.dashboard.FreemiumLockPref;

public class YesterdaysMealAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final FreemiumLockPref            analytics;
    /**
     * Captured once at construction; its freemium flag is read each time the event is sent.
     */
    private final Profile                     profile;
    private       Context                     context;
    /**
     * The caller's Calendar is kept by reference, not copied. onClick subtracts a day on its own
     * copy so this date never moves.
     */
    private       Calendar                    date;
    private       MealTypeInterface.MealType  mealType;
    private       String                      source;
    private boolean showSummary;

    public YesterdaysMealAdapter(Context context, Calendar calendar, MealTypeInterface.MealType mealType, String source, boolean showSummary) {
        analytics = FreemiumLockPref.Companion.getInstance();
        profile = ObvivioApp.getInstance().getProfile();
        this.context = context;
        date = calendar;
        this.mealType = mealType;
        this.source = source;
        this.showSummary = showSummary;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardViewBinding binding = CardViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new YesterdaysMealHolder(binding);
    }

    /**
     * The card has no data views to fill; its click listener is set once in the holder's
     * constructor.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Do nothing
    }

    @Override
    public int getItemCount() {
        // Always exactly one item: the single card.
        return 1;
    }

    private void sendYesterdaysMealEvent() {
        boolean popupUnlocked = false;
        // When there is no popup state, popupUnlocked stays false.
        if (null != analytics.getPopupState()) {
            popupUnlocked = analytics.getPopupState().isUnlocked();
        }
        CleverTapUtils.sendEventOnElsaLor(null, mealType, "yesterdays_meal", "sampleapp", false, profile.isFreemiumUser(), popupUnlocked);
        // Send Yesterday's meal event to AF
        AFUtils.INSTANCE.sendEventWithParamAndValue(context, "food_track", "track_source", "yesterdays_meal");
    }

    private class YesterdaysMealHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CardView card;

        public YesterdaysMealHolder(CardViewBinding binding) {
            super(binding.getRoot());
            card = binding.card;
            card.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The view's context is used only for the reminder check. The copy and the activity
            // start use the adapter's context.
            Context context = view.getContext();
            // Stop if the reminder helper handled the click
            if (MealReminderHelper.showMealReminderIfNeeded(context, DateUtils2.getDateString(date), mealType.mealTypeChar))
                return;

            // A fresh calendar takes the stored date's time, so the subtraction below leaves the
            // shared date alone. Calendar.add rolls over month and year boundaries, so the first
            // of a month gives the last day of the month before.
            Calendar yesterday = DateUtils2.getCalendar();
            yesterday.setTimeInMillis(date.getTimeInMillis());
            yesterday.add(Calendar.DATE, -1);

            // Copy yesterday's meal
            FoodLogUtils.copyMealFrom(YesterdaysMealAdapter.this.context, yesterday, date, mealType);

            // The events go out after the copy and before the summary screen opens for the target
            // date.
            CleverTapUtils.sendElsaLorAllEvent(date);
            sendYesterdaysMealEvent();
            ElsaLorSummaryActivity.start(YesterdaysMealAdapter.this.context, date, mealType, "food_logs", true, showSummary);
        }
    }

}
