/*
 * Displays up to five food suggestions and turns a tap into a food-logging step. The constructor
 * finds five fixed rows and hides everything; showSuggestions fills rows with names and stores
 * each FoodItem and its zero-based index as view tags, which onItemClick reads back. A tap either
 * goes to a registered SuggestionListener or, when useCallback is false, opens the quantity picker
 * screen with a bundle describing the item and meal, and an analytics event records the one-based
 * position.
 */
package com.obvivio.basic.helpers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvivio.basic.R;
import com.obvivio.basic.activities.QuantityPickerActivity;
import com.obvivio.basic.models.FoodItem;
import com.obvivio.basic.onboarding.OnboardingUtilsKt;
import com.obvivio.basic.utils.CleverTapUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.Profile;
import com.obvivio.food_track.log.FoodLoggingSource;
import com.obvivio.mealtype.MealTypeInterface.MealType;

import java.util.HashMap;
import java.util.List;

import lanletor.items.LanleTorLockStateInfo;
import tracker.FoodTrackerVersion;

public class DidYouMeanView {
    /**
     * Fixed at construction: true routes taps to the listener, false opens the quantity picker
     * directly.
     */
    private final boolean useCallback;
    private final View container;
    /**
     * Both arrays hold five entries to match the five rows in the layout; showSuggestions uses
     * itemTexts.length as its cap.
     */
    private final View[] itemViews = new View[5];
    private final TextView[] itemTexts = new TextView[5];
    private final MealType mealType;
    private final boolean isOnboarding;
    private final Profile profile;
    /**
     * May be null, in which case the lock-state value sent with the click event is false.
     */
    private final LanleTorLockStateInfo cleverTapFlag;
    @Nullable
    private SuggestionListener listener = null;

    public interface SuggestionListener {
        void onSuggestionSelected(@NonNull FoodItem foodItem, int position);
    }

    public DidYouMeanView(View parentView,
                          MealType mealType,
                          boolean useCallback,
                          boolean isOnboarding,
                          Profile profile,
                          @Nullable LanleTorLockStateInfo cleverTapFlag) {
        // Each of the five rows must contain a tv_suggestion_name view for the text lookups below
        // to succeed.
        container = parentView.findViewById(R.id.did_you_mean_container);
        this.mealType = mealType;
        this.useCallback = useCallback;
        this.isOnboarding = isOnboarding;
        this.profile = profile;
        this.cleverTapFlag = cleverTapFlag;
        itemViews[0] = parentView.findViewById(R.id.did_you_mean_1);
        itemViews[1] = parentView.findViewById(R.id.did_you_mean_2);
        itemViews[2] = parentView.findViewById(R.id.did_you_mean_3);
        itemViews[3] = parentView.findViewById(R.id.did_you_mean_4);
        itemViews[4] = parentView.findViewById(R.id.did_you_mean_5);

        itemTexts[0] = itemViews[0].findViewById(R.id.tv_suggestion_name);
        itemTexts[1] = itemViews[1].findViewById(R.id.tv_suggestion_name);
        itemTexts[2] = itemViews[2].findViewById(R.id.tv_suggestion_name);
        itemTexts[3] = itemViews[3].findViewById(R.id.tv_suggestion_name);
        itemTexts[4] = itemViews[4].findViewById(R.id.tv_suggestion_name);

        // Everything starts hidden with a click handler already on every row, so showSuggestions
        // only needs to set tags, text and visibility.
        container.setVisibility(View.GONE);
        for (View item : itemViews) {
            item.setVisibility(View.GONE);
            item.setOnClickListener(v -> onItemClick(v));
        }
    }

    private void onItemClick(View v) {
        // Both tags are written by showSuggestions before a row becomes visible.
        FoodItem foodItem = (FoodItem) v.getTag();
        int position = (int) v.getTag(R.id.did_you_mean_track_index);
        if (foodItem != null) {
            openQuantityPicker(foodItem, position);
            final HashMap<String, Object> hashMap = new HashMap<>(4);
            // The stored index is zero-based, so a tap on the first row is reported as 1.
            hashMap.put("did_you_mean_track_index", position + 1);
            hashMap.put("tracker_version", FoodTrackerVersion.getVersion());
            hashMap.put("is_user_freemium", profile.isFreemiumUser());
            com.obvivio.base.utils.CleverTapUtils2.sendEventWithMap("food_track_new", hashMap);
        } else {
            ObvivioUtils.showErrorToast();
        }
    }

    /**
     * In callback mode a missing listener drops the tap silently, although onItemClick still sends
     * its analytics event.
     */
    private void openQuantityPicker(FoodItem foodItem, int position) {
        if (useCallback) {
            if (listener != null) {
                listener.onSuggestionSelected(foodItem, position);
            }
        } else {
            Bundle b = new Bundle();
            b.putString("source", "did_you_mean_suggestion");
            b.putBoolean("mode_edit", false);
            b.putParcelable("food_item", foodItem);
            // The meal type travels as its enum ordinal, so the receiving screen must decode it
            // with the same enum order.
            b.putInt("mealtype", mealType.ordinal());
            if (OnboardingUtilsKt.isOnboardingFlowDone()) {
                b.putInt("log_source", FoodLoggingSource.ONBOARDING.ordinal());
                b.putBoolean("isOnboarding", true);
            } else {
                b.putInt("log_source", FoodLoggingSource.SEARCH.ordinal());
            }
            b.putBoolean("isOnboardingTracker", isOnboarding);

            Context context = container.getContext();
            Intent intent = QuantityPickerActivity.createIntent(context, 10, b);
            context.startActivity(intent);
            // This event is sent only on the direct-launch path, in addition to the event sent by
            // onItemClick.
            CleverTapUtils.sendFoodLogEvent("food_track_actions",
                    "user_actions",
                    "did_you_mean_click",
                    profile.isFreemiumUser(),
                    (cleverTapFlag != null && cleverTapFlag.isShouldShowLockState()));
        }
    }

    public void hide() {
        container.setVisibility(View.GONE);
        for (View item : itemViews) {
            item.setVisibility(View.GONE);
        }
    }

    public void setListener(@NonNull SuggestionListener listener) {
        this.listener = listener;
    }

    /**
     * An empty list hides the container and every row and returns.
     */
    public void showSuggestions(List<FoodItem> suggestions) {
        if (suggestions.isEmpty()) {
            container.setVisibility(View.GONE);
            for (View item : itemViews) {
                item.setVisibility(View.GONE);
            }
            return;
        }

        container.setVisibility(View.VISIBLE);
        int count = 0;
        int size = itemTexts.length;
        // Takes at most size items through getSubList; count indexes the row arrays, so the
        // sublist must not exceed five entries.
        for (FoodItem foodItem : ObvivioUtils.getSubList(suggestions, size)) {
            View item = itemViews[count];
            TextView itemText = itemTexts[count];
            item.setVisibility(View.VISIBLE);
            itemText.setText(foodItem.getFoodName());
            item.setTag(foodItem);
            item.setTag(R.id.did_you_mean_track_index, count);
            count++;
        }

        // Hides rows left over from a longer previous list; for example with two suggestions, rows
        // at indexes 2 to 4 become gone.
        for (int i = count; i < size; i++) {
            itemViews[i].setVisibility(View.GONE);
        }
    }
}
