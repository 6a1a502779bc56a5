/*
 * Renders food log entries as a header row at position 0 followed by one checkable row per entry,
 * so adapter position p shows entries[p-1]. Checking a row, by its box or by tapping the row, may
 * first show a meal reminder that cancels the check. Otherwise the entry is added to a set and a
 * stack, analytics are sent, and a BackStackChangeEvent is posted; unchecking and
 * undoLastSelection reverse this. Rows use the entry's own background and text colours when it has
 * them, and theme defaults when not. The header text is computed when HeaderViewHolder is created,
 * stored in the adapter's subtitle field and read back on bind.
 */
package app.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.FreemiumLockPref;
import tracker.FoodTrackerVersion;
import app.ui.events.BackStackChangeEvent;

import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.helpers.MealReminderHelper;
import com.obvivio.basic.models.FoodItem;
import com.obvivio.basic.models.FoodLogEntry;
import com.obvivio.basic.utils.CleverTapUtils;
import com.obvivio.basic.utils.HMeStringUtils;
import com.obvivio.basic.utils.Profile;
import com.obvivio.mealtype.MealTypeInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Stack;
import com.obvivio.basic.R;

/**
 * Adapter for quick track lists
 */
public class JalnoToAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The checked and unchecked state sets. Both tint lists below map them to the same colour, so
     * the box tint does not change with its state.
     */
    private final int[][] checkedStates = {
            new int[]{android.R.attr.state_checked},
            new int[]{-android.R.attr.state_checked},
    };


    /**
     * One span instance is shared by every sponsored row; it draws the label at 67% of the text
     * size.
     */
    private final RelativeSizeSpan sponsoredSizeSpan = new RelativeSizeSpan(0.67f);

    private final Context context;
    private final LayoutInflater inflater;
    private List<FoodLogEntry> entries;
    private final int source;
    private final MealTypeInterface.MealType mealType;
    private final String sourceKey;
    private final boolean showHeader;
    private final boolean largeHeader;
    private final int primaryTextColor;
    private final int secondaryTextColor;
    private final String sponsoredLabel;
    private final int rowBackgroundRes;
    private final int headerTextResId;
    /**
     * Set only by HeaderViewHolder when showHeader is true; otherwise it stays null and the header
     * subtitle is bound empty.
     */
    private String subtitle;
    /**
     * The set gives fast contains checks during bind; the stack keeps the order of selection so
     * undoLastSelection can pop the most recent one.
     */
    private final HashSet<FoodLogEntry> selectedEntries = new HashSet<>();
    private final Stack<FoodLogEntry> selectionStack = new Stack<>();
    private final ColorStateList checkTintList;

    private final FreemiumLockPref freemiumGate;
    private final Profile profile;

    /**
     * Starts with an empty list to be filled later through setEntries.
     */
    public JalnoToAdapter(Context context,
                             int headerTextResId,
                             int source,
                             String mealTypeChar,
                             String sourceKey,
                             boolean showTimeHeader,
                             boolean largeHeader) {
        this(context, new ArrayList<FoodLogEntry>(0),
                headerTextResId, source, mealTypeChar, sourceKey, showTimeHeader, largeHeader);
    }

    public JalnoToAdapter(Context context,
                             ArrayList<FoodLogEntry> entries,
                             int headerTextResId,
                             int source,
                             String mealTypeChar,
                             String sourceKey,
                             boolean showTimeHeader,
                             boolean largeHeader) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.source = source;
        this.mealType = MealTypeInterface.MealType.getMealTypeFromChar(mealTypeChar);
        this.entries = entries;
        this.sourceKey = sourceKey;
        this.freemiumGate = FreemiumLockPref.Companion.getInstance();
        this.profile = ObvivioApp.getInstance().getProfile();

        primaryTextColor = ContextCompat.getColor(context, R.color.text_primary);
        secondaryTextColor = ContextCompat.getColor(context, R.color.text_secondary);
        sponsoredLabel = context.getString(R.string.sponsored_label);
        // Resolves the theme's selectableItemBackground to a resource id, used as the row
        // background when an entry has no colour of its own.
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        rowBackgroundRes = typedValue.resourceId;

        int checkedColor = ContextCompat.getColor(context, R.color.checkbox_tint);
        checkTintList = new ColorStateList(checkedStates, new int[]{
                checkedColor,
                checkedColor,
        });

        this.headerTextResId = headerTextResId;
        this.showHeader = showTimeHeader;
        this.largeHeader = largeHeader;

        // Impression events go out once per sponsored entry, and only for the list passed in here;
        // setEntries sends none.
        for (FoodLogEntry entry : entries) {
            if (entry.isSponsored()) {
                CleverTapUtils2.sendEventWithExtra("ad_infrastructure", "quick_track_impression",
                        entry.getFoodItem().getFoodName());
            }
        }
    }

    /**
     * The key is name plus ":" plus food id, for example "Apple:12". The display text is the
     * trimmed name, capitalised by HMeStringUtils.
     */
    private BackStackChangeEvent.BackStackEntry buildRowModel2(FoodLogEntry entry) {
        String entryName = entry.getFoodItem().getFoodName();
        return new BackStackChangeEvent.BackStackEntry(entryName + ":" + entry.getFoodItem().getFoodId(), getSourceType(),
                HMeStringUtils.stringCapitalize(entryName.trim()));
    }

    private int getSourceType() {
        // Source 101 maps to type 1; every other source maps to type 2.
        return source == 101 ? 1 : 2;
    }

    /**
     * For sponsored entries the text is the trimmed name, a space and the label. The colour span
     * covers only the name and the size span covers the rest: for "Tea", colour on [0,3) and size
     * from 3 to the end.
     */
    private void applyEntryText(@NonNull final FoodLogEntry entry, @ColorInt int textColor,
                                @NonNull final TextView view) {
        final String entryName = entry.getFoodItem().getFoodName().trim();
        final boolean isSponsored = entry.isSponsored();
        if (isSponsored) {
            String sponsoredFoodName = entryName + " " + sponsoredLabel;
            SpannableString spannableFoodName = new SpannableString(sponsoredFoodName);
            spannableFoodName.setSpan(new ForegroundColorSpan(textColor), 0, entryName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableFoodName.setSpan(sponsoredSizeSpan,
                    entryName.length(), spannableFoodName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(spannableFoodName);
        } else {
            view.setText(entryName);
        }
    }

    /**
     * Both getters return the live collections, so changes made by callers change the adapter's
     * selection state.
     */
    public Stack<FoodLogEntry> getSelectionStack2() {
        return selectionStack;
    }

    public HashSet<FoodLogEntry> getSelectedEntries2() {
        return selectedEntries;
    }

    public List<FoodLogEntry> getEntries() {
        return entries;
    }

    public boolean hasItems() {
        return getItemCount() > 0;
    }

    /**
     * Keeps the caller's list reference without copying and refreshes every row; existing
     * selections are left as they are.
     */
    public void setEntries(List<FoodLogEntry> entries) {
        this.entries = entries;
        notifyDataSetChanged();
    }

    public void undoLastSelection() {
        // Does nothing when nothing is selected. Otherwise it drops the most recent selection and
        // posts the event with false.
        if (selectionStack.size() > 0) {
            FoodLogEntry entry = selectionStack.pop();
            selectedEntries.remove(entry);
            new BackStackChangeEvent(buildRowModel2(entry), false).post();
        }
    }

    @Override
    public int getItemCount() {
        // The header is added only when there are entries: 0 entries give 0 items, 3 entries give
        // 4.
        int size = entries.size();
        return size + (size > 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the header and type 2 a food row; onCreateViewHolder picks the layout from
        // these values.
        return position == 0 ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (position == 0) {
            HeaderViewHolder headerViewHolder;
            // Any other holder type at position 0 is left unbound.
            if (holder instanceof HeaderViewHolder) {
                headerViewHolder = (HeaderViewHolder) holder;
            } else {
                return;
            }

            headerViewHolder.headerTitle.setText(headerTextResId);
            headerViewHolder.headerSubtitle.setText(subtitle);
            return;
        }

        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        final FoodLogEntry entry = entries.get(position - 1);
        final FoodItem foodItem = entry.getFoodItem();
        // Uses the total calories for the chosen quantity and falls back to the food's own
        // calories when that is 0 or less. If both are 0 or less the text is made INVISIBLE, so it
        // keeps its space in the layout.
        double itemCalories = foodItem.getTotalCaloriesForQuantity();
        if (itemCalories <= 0) {
            itemCalories = foodItem.getFoodCalories();
        }
        if (itemCalories > 0) {
            itemViewHolder.calorieText.setVisibility(View.VISIBLE);
            itemViewHolder.calorieText.setText(
                    context.getString(R.string.calories_value_format, (int) itemCalories));
        } else {
            itemViewHolder.calorieText.setVisibility(View.INVISIBLE);
        }

        // The entry is stored on the name view so onCheckedChanged can read back which entry this
        // row now shows.
        itemViewHolder.foodNameText.setTag(entry);

        itemViewHolder.quantityText.setText(String.format("%s %s",
                entry.getQuantity(), entry.getFoodMeasureWeight().getMeasureName()));

        // This call can fire onCheckedChanged, but that returns early because the box is not
        // pressed, so binding never changes the selection or posts events.
        itemViewHolder.checkBox.setChecked(selectedEntries.contains(entry));

        // Integer.MAX_VALUE is passed as the default and marks "no custom colour" in both checks
        // below.
        int bg = entry.getBgColor(Integer.MAX_VALUE);
        int text = entry.getTextColor(Integer.MAX_VALUE);
        if (bg == Integer.MAX_VALUE) {
            itemViewHolder.rowLayout.setBackgroundResource(rowBackgroundRes);
        } else {
            itemViewHolder.rowLayout.setBackgroundColor(bg);
        }
        if (text == Integer.MAX_VALUE) {
            applyEntryText(entry, secondaryTextColor, itemViewHolder.foodNameText);
            itemViewHolder.foodNameText.setTextColor(primaryTextColor);
            itemViewHolder.quantityText.setTextColor(secondaryTextColor);
            itemViewHolder.calorieText.setTextColor(secondaryTextColor);
            CompoundButtonCompat.setButtonTintList(itemViewHolder.checkBox, checkTintList);
        } else {
            applyEntryText(entry, text, itemViewHolder.foodNameText);
            itemViewHolder.foodNameText.setTextColor(text);
            itemViewHolder.quantityText.setTextColor(text);
            itemViewHolder.calorieText.setTextColor(text);
            // A new tint list is built on each bind, using the entry's own text colour for both
            // states.
            ColorStateList jalnoToTint = new ColorStateList(checkedStates, new int[]{
                    text,
                    text,
            });
            CompoundButtonCompat.setButtonTintList(itemViewHolder.checkBox, jalnoToTint);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every type other than 1 gets the food row layout.
        int layoutId = R.layout.item_quick_track_food;
        if (viewType == 1) {
            layoutId = R.layout.item_quick_track_header;
            View view = inflater.inflate(layoutId, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = inflater.inflate(layoutId, parent, false);
            return new ItemViewHolder(view);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder
            implements CompoundButton.OnCheckedChangeListener {

        ConstraintLayout rowLayout;
        TextView calorieText;
        TextView foodNameText;
        TextView quantityText;
        CheckBox checkBox;

        public ItemViewHolder(View v) {
            super(v);

            rowLayout = v.findViewById(R.id.cl_quick_track_row);

            calorieText = v.findViewById(R.id.tv_food_calories);
            foodNameText = v.findViewById(R.id.tv_food_name);
            quantityText = v.findViewById(R.id.tv_food_quantity);

            checkBox = v.findViewById(R.id.cb_food_select);
            // Listeners are attached only when the views exist in the inflated layout.
            if (checkBox != null) {
                checkBox.setOnCheckedChangeListener(this);
            }

            if (rowLayout != null) {
                rowLayout.setOnClickListener(this::toggleFromRow);
            }
        }

        /**
         * Marks the box as pressed around performClick so the pressed check in onCheckedChanged
         * treats a row tap as a user change; performClick toggles the box.
         */
        private void toggleFromRow(View view) {
            checkBox.setPressed(true);
            checkBox.performClick();
            checkBox.setPressed(false);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only user-driven changes go on; programmatic setChecked calls, such as the one in
            // onBindViewHolder, are ignored here.
            if (!buttonView.isPressed()) {
                return;
            }

            if (isChecked) {
                // If a reminder is shown, the check is undone. Press is cleared first, so the
                // nested callback from setChecked(false) returns early and nothing is selected or
                // posted.
                boolean reminderShown = MealReminderHelper.showMealReminderIfNeeded(buttonView.getContext(), sourceKey, mealType.mealTypeChar);
                if (reminderShown) {
                    buttonView.setPressed(false);
                    buttonView.setChecked(false);
                    return;
                }
            }

            FoodLogEntry entry = (FoodLogEntry) foodNameText.getTag();

            if (isChecked) {
                selectedEntries.add(entry);
                selectionStack.push(entry);

                if (entry.isSponsored()) {
                    CleverTapUtils2.sendEventWithExtra("ad_infrastructure",
                            "quick_track_click", entry.getFoodItem().getFoodName());
                }

                // Source 100 also sends a food_track_actions event with the meal type, tracker
                // version and freemium flags.
                if (source == 100) {
                    String trackerVersion = FoodTrackerVersion.getVersion();
                    HashMap<String, Object> map = new HashMap<>(2);
                    map.put("user_actions", "did_you_also_have_click");
                    map.put("meal_type", CleverTapUtils.getAnalyticValueForMealType(mealType));
                    map.put("tracker_version", trackerVersion);
                    map.put("is_user_freemium", profile.isFreemiumUser());
                    map.put("is_freemium_locked", freemiumGate.isFoodCardLocked());
                    CleverTapUtils2.sendEventWithMap("food_track_actions", map);
                }
            } else {
                selectedEntries.remove(entry);
                // Stack.remove(Object) removes the entry wherever it sits in the stack, not only
                // from the top.
                selectionStack.remove(entry);
            }
            // Posted for both check and uncheck, carrying isChecked so listeners can add or drop
            // the row.
            new BackStackChangeEvent(buildRowModel2(entry), isChecked).post();
        }
    }

    /**
     * Its constructor also writes the adapter's subtitle field, which onBindViewHolder then shows.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView headerTitle;
        TextView headerSubtitle;

        HeaderViewHolder(@NonNull View view) {
            super(view);

            headerTitle = view.findViewById(R.id.tv_quick_track_header_title);

            headerSubtitle = view.findViewById(R.id.tv_quick_track_header_subtitle);
            // With showHeader the title is hidden and the subtitle shows the header text.
            // largeHeader instead uses the meal-type format at 24sp, aligned to the start.
            if (showHeader) {
                headerTitle.setVisibility(View.GONE);
                subtitle = view.getContext().getString(headerTextResId);

                if (largeHeader) {
                    headerSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                    headerSubtitle.setGravity(Gravity.START);
                    subtitle = view.getContext().getString(R.string.meal_type_header_format, mealType.displayName);
                }
                headerSubtitle.setVisibility(View.VISIBLE);
            }
        }
    }
}
