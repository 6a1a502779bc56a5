/*
 * Lets the user edit their stored food preferences: a diet choice, a set of allergies with a
 * free-text "other" entry and, when a feature flag is on, preferred cuisines. initViews binds the
 * toolbar and the diet spinner, then calls populateViews, which loads the saved selections from
 * JSON strings in ProfileExtrasPref, builds one checkbox row per option across two columns and
 * wires the listeners. Checkbox clicks keep selectedAllergies and selectedCuisines in step with
 * the screen, using each checkbox id as a position in allergyOptions or cuisineOptions. On save,
 * the selections are turned back into JSON arrays and passed to ProfileExtrasHelper through a
 * ProfileExtrasFormBuilder. The activity finishes once the returned Completable completes.
 */
package com.obvivio.basic.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.obvivio.base.rx.RxSchedulers;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.BaseActivity;
import com.obvivio.basic.models.Allergy;
import com.obvivio.basic.models.Cuisine;
import com.obvivio.basic.persistence.HealthySuggestionsPreference;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.services.HandleUserActionIntentService;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.ProfileExtrasFormBuilder;
import com.obvivio.basic.utils.ProfileExtrasHelper;
import com.obvivio.basic.utils.ToastUtils;
import com.obvivio.basic.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import app.featureflags2.FeatureFlagPreferences;

import com.obvivio.basic.rx.EmptyCompletableObserverAdapter;
import rxutils.SchedulerUtils;

import app.inputfilter.TextWatcherAdapter2;

import io.reactivex.disposables.Disposable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.obvivio.basic.R;

public class FoodPreferencesActivity extends BaseActivity implements View.OnClickListener {

    private final ProfileExtrasPref profileExtrasPref = ProfileExtrasPref.getInstance();

    /**
     * Option lists are read once, when the activity is constructed. Checkbox ids are positions in
     * these lists, so their order must not change while the screen is alive.
     */
    private final ArrayList<Allergy> allergyOptions = profileExtrasPref.getAllAllergies();
    /**
     * Holds the current allergy picks, filled from the stored JSON first and then updated by
     * checkbox clicks and the "other" toggle.
     */
    private final ArrayList<Allergy> selectedAllergies = new ArrayList<>();
    private final ArrayList<Cuisine> cuisineOptions = profileExtrasPref.getAllCuisines();
    private final ArrayList<Cuisine> selectedCuisines = new ArrayList<>();

    /**
     * Read once at construction. It decides both whether the cuisine section is shown and whether
     * cuisines are written on save.
     */
    private final boolean showCuisines = FeatureFlagPreferences.getInstance().getPreferredCuisine();
    private final ProfileExtrasFormBuilder profileExtrasFormBuilder = new ProfileExtrasFormBuilder();

    private Spinner dietSpinner;
    private LinearLayout allergiesContainerFirst;
    private LinearLayout allergiesContainerSecond;
    private LinearLayout cuisinesContainerFirst;
    private LinearLayout cuisinesContainerSecond;
    private LinearLayout cuisinesSection;
    private TextView cuisinesTitle;
    private CheckBox otherCheckBox;
    private ImageButton saveButton;
    private EditText otherEditText;
    /**
     * Set by the text watcher on every edit and overwritten with the trimmed text when save passes
     * validation. saveFoodPreferences reads it.
     */
    private String otherText;

    /**
     * Kept so that onStop can dispose of the save subscription.
     */
    private Disposable subscription = null;

    public FoodPreferencesActivity() {
        // These base-class flags turn on edge-to-edge drawing and switch off the base padding.
        // initViews pads the toolbar itself.
        edgeToEdgeEnabled = true;
        lightStatusBarIcons = true;
        applyStatusBarPadding = applyNavigationBarPadding = applyCutoutPadding = false;
    }

    /**
     * Returns the position of the first selected entry whose tag matches ignoring case, or -1 if
     * there is none. For example, option tag "Nuts" matches a stored "nuts".
     */
    private static int findSelectedAllergyIndex(
        @NonNull Allergy allergy,
        @NonNull ArrayList<Allergy> selectedAllergies
    ) {
        int selectedIndex = -1;

        for (int j = 0; j < selectedAllergies.size(); j++) {
            if (allergy.tag.equalsIgnoreCase(selectedAllergies.get(j).tag)) {
                selectedIndex = j;
                break;
            }
        }
        return selectedIndex;
    }

    /**
     * Unlike the allergy lookup, this tag comparison is case-sensitive. It returns the first match
     * or -1.
     */
    private static int findSelectedCuisineIndex(@NonNull Cuisine cuisine, @NonNull ArrayList<Cuisine> selectedCuisines) {
        for (int j = 0; j < selectedCuisines.size(); j++) {
            if (cuisine.tag.equals(selectedCuisines.get(j).tag)) {
                return j;
            }
        }

        return -1;
    }

    /**
     * Parses the stored allergy array of {name, tag[, value]} objects. Only the "other" entry
     * keeps its free-text value, which is also put into otherEditText, so this must run after
     * initViews has bound that view. On a parse error, entries read before the failure stay in the
     * list and the exception is logged.
     */
    private void loadSelectedAllergies() {
        String selectedAllergiesString = profileExtrasPref.getCheckedAllergies();
        try {
            JSONArray allergyArray = new JSONArray(selectedAllergiesString);
            for (int i = 0; i < allergyArray.length(); i++) {
                JSONObject obj = allergyArray.getJSONObject(i);
                String tag = obj.getString("tag");

                if (tag.equals("other")) {
                    otherEditText.setText(obj.optString("value"));
                    selectedAllergies.add(new Allergy(obj.getString("name"), tag, obj.optString("value")));
                } else {
                    selectedAllergies.add(new Allergy(obj.getString("name"), tag));
                }
            }
        } catch (JSONException e) {
            CrashReporter.logException(e);
        }

    }

    /**
     * Parses the stored cuisine array of {name, tag} objects into selectedCuisines. Any JSON error
     * is logged, and entries parsed up to that point are kept.
     */
    private void loadSelectedCuisines() {
        String cuisines = profileExtrasPref.getCheckedCuisines();

        try {
            JSONArray cuisinesArray = new JSONArray(cuisines);

            for (int i = 0; i < cuisinesArray.length(); i++) {
                JSONObject obj = cuisinesArray.getJSONObject(i);
                selectedCuisines.add(new Cuisine(obj.getString("name"), obj.getString("tag")));
            }
        } catch (JSONException e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Falls back to position 0 when no option has the "other" tag, so the first option's name
     * would then be used for the "other" entry.
     */
    private int findOtherAllergyIndex() {

        int otherIndex = 0;

        for (int i = 0; i < allergyOptions.size(); i++) {
            if (allergyOptions.get(i).tag.equals("other")) {
                otherIndex = i;
                break;
            }
        }

        return otherIndex;
    }

    /**
     * Also returns 0 when nothing matches, so callers first check hasOtherAllergySelected before
     * using the result.
     */
    private int findOtherSelectedIndex() {

        int selectedIndex = 0;
        for (int i = 0; i < selectedAllergies.size(); i++) {

            if (selectedAllergies.get(i).tag.equals("other")) {
                selectedIndex = i;
                break;
            }
        }
        return selectedIndex;
    }

    private boolean hasOtherAllergySelected() {
        for (int i = 0; i < selectedAllergies.size(); i++) {
            if (selectedAllergies.get(i).tag.equals("other")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checking adds an "other" entry with no value, since the text is attached at save time.
     * Unchecking removes every "other" entry, including duplicates.
     */
    private void onOtherToggled(CompoundButton compoundButton, boolean isChecked) {

        if (isChecked) {
            selectedAllergies.add(new Allergy(
                allergyOptions.get(findOtherAllergyIndex()).name,
                "other"
            ));
        } else {
            // Each pass removes one "other" entry. The hasOtherAllergySelected guard means the 0
            // fallback of findOtherSelectedIndex is never used to remove an unrelated entry.
            while (hasOtherAllergySelected()) {
                selectedAllergies.remove(findOtherSelectedIndex());
            }
        }
    }

    private void onSaveClicked(@NonNull View view1) {
        // Both analytics events are sent before validation, so they fire even when the save is
        // then rejected.
        CleverTapUtils2.sendEventWithExtra(
            "edit_profile",
            "user_action",
            "updated_food_preference"
        );
        CleverTapUtils2.sendEventWithExtra(
            "edit_profile",
            "food_preference_source",
            "healthy_suggestions"
        );

        if (otherCheckBox.isChecked()) {
            // validate other option
            otherText = otherEditText.getText().toString().trim();
            // Because the text is trimmed, input made only of spaces counts as empty. The toast is
            // shown and nothing is saved.
            if (TextUtils.isEmpty(otherText)) {
                ToastUtils.showMessage(getString(R.string.mention_allergies_warning));
                return;
            }
        }

        saveFoodPreferences();
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.activity_food_preferences;
    }

    @Override
    protected void extractArguments(Bundle args) {
    }

    @Override
    protected void initViews() {
        allergiesContainerFirst = findViewById(R.id.ll_allergies_first);
        allergiesContainerSecond = findViewById(R.id.ll_allergies_second);
        cuisinesContainerFirst = findViewById(R.id.ll_cuisines_first);
        cuisinesContainerSecond = findViewById(R.id.ll_cuisines_second);
        cuisinesSection = findViewById(R.id.ll_cuisines_section);
        cuisinesTitle = findViewById(R.id.tv_cuisines_title);

        Toolbar toolbar = findViewById(R.id.toolbar);
        UIUtils.applySystemBarsPadding(toolbar, true, false, false, false, false, 0.0F, 0.0F, 0.0F, 0.0F);
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        ImageView backImg = toolbar.findViewById(R.id.iv_back);
        saveButton = toolbar.findViewById(R.id.ib_save);
        TextView title = toolbar.findViewById(R.id.tv_toolbar_title);
        backImg.setImageResource(R.drawable.ic_toolbar_back);
        title.setText(getResources().getString(R.string.food_preferences_title));

        dietSpinner = findViewById(R.id.sp_diet);
        otherCheckBox = findViewById(R.id.cb_other);
        otherEditText = findViewById(R.id.et_other);

        // The stored diet is passed to bringStringToFront together with the available options, and
        // the spinner then starts on whichever entry matches it.
        final String dietPref = profileExtrasPref.getDietPreference();
        final String[] diets;
        int defaultSelectionIndex = 0;

        List<String> availableDietOptions = profileExtrasPref.getAllDietPrefs();
        List<String> possibilities = ObvivioUtils.bringStringToFront(availableDietOptions, dietPref);
        diets = new String[possibilities.size()];

        // The loop does not break, so the last entry that matches ignoring case wins. If nothing
        // matches, the spinner starts at position 0.
        for (int i = 0; i < possibilities.size(); i++) {
            diets[i] = possibilities.get(i);
            if (dietPref.equalsIgnoreCase(diets[i])) {
                defaultSelectionIndex = i;
            }
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(
            this,
            android.R.layout.simple_spinner_item,
            diets
        );
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        dietSpinner.setAdapter(adapter);
        dietSpinner.setSelection(defaultSelectionIndex);

        Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_home_up);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
            actionBar.setHomeAsUpIndicator(upArrow);
        }
        populateViews();
    }

    public void populateViews() {

        // Saved selections must be loaded before the rows are built, because each row's initial
        // checked state is looked up in these lists.
        loadSelectedAllergies();
        loadSelectedCuisines();

        View[] allergyViews = new View[allergyOptions.size()];

        // options are split over two columns; the "other" option has its own input
        TextView allergyName;
        // The first column takes positions 0 through size/2 inclusive, and the second takes the
        // rest. With 7 options, size/2 is 3, so positions 0 to 3 go left and 4 to 6 go right. The
        // "other" option gets no row, because the dedicated checkbox and text field stand for it.
        for (int i = 0; i <= allergyOptions.size() / 2; ++i) {
            if (!allergyOptions.get(i).tag.equals("other")) {
                allergyViews[i] = LayoutInflater.from(this).inflate(R.layout.layout_allergy_item, null);
                allergyName = allergyViews[i].findViewById(R.id.tv_allergy_name);
                CheckBox allergyCheckBox = allergyViews[i].findViewById(R.id.cb_allergy);

                if (findSelectedAllergyIndex(allergyOptions.get(i), selectedAllergies) != -1) {
                    allergyCheckBox.setChecked(true);
                }

                // The id is the option's position and is read back in onClick to find the Allergy.
                // The tag tells allergy rows apart from cuisine rows there.
                allergyCheckBox.setId(i);
                allergyCheckBox.setTag("FoodPref");
                allergyCheckBox.setOnClickListener(this);
                allergyName.setText(allergyOptions.get(i).name);
                allergiesContainerFirst.addView(allergyViews[i]);
            }
        }

        for (int i = (allergyOptions.size() / 2) + 1; i < allergyOptions.size(); i++) {
            if (!allergyOptions.get(i).tag.equals("other")) {
                allergyViews[i] = LayoutInflater.from(this).inflate(R.layout.layout_allergy_item, null);
                allergyName = allergyViews[i].findViewById(R.id.tv_allergy_name);
                CheckBox allergyCheckBox = allergyViews[i].findViewById(R.id.cb_allergy);

                if (findSelectedAllergyIndex(allergyOptions.get(i), selectedAllergies) != -1) {
                    allergyCheckBox.setChecked(true);
                }

                allergyCheckBox.setId(i);
                allergyCheckBox.setTag("FoodPref");
                allergyCheckBox.setOnClickListener(this);
                allergyName.setText(allergyOptions.get(i).name);
                allergiesContainerSecond.addView(allergyViews[i]);
            }
        }

        // The cuisine section is built only when the flag is on and there is at least one option.
        // Otherwise both its title and its container are hidden.
        if (showCuisines && !cuisineOptions.isEmpty()) {
            View[] cuisineViews = new View[cuisineOptions.size()];
            // Uses the same two-column split as the allergies, for example 5 cuisines give
            // positions 0 to 2 on the left and 3 to 4 on the right.
            for (int i = 0; i <= cuisineOptions.size() / 2; i++) {
                cuisineViews[i] = createCuisineView(i, cuisineOptions.get(i).name);
                cuisinesContainerFirst.addView(cuisineViews[i]);
            }

            for (int i = (cuisineOptions.size() / 2) + 1; i < cuisineOptions.size(); i++) {
                cuisineViews[i] = createCuisineView(i, cuisineOptions.get(i).name);
                cuisinesContainerSecond.addView(cuisineViews[i]);
            }
        } else {
            cuisinesTitle.setVisibility(View.GONE);
            cuisinesSection.setVisibility(View.GONE);
        }

        // The checkbox and the text are restored here, before the checked-change listener and the
        // text watcher are attached below, so neither of them fires during the restore.
        if (hasOtherAllergySelected()) {
            otherCheckBox.setChecked(true);
            otherEditText.setText(selectedAllergies.get(findOtherSelectedIndex()).value);
            selectedAllergies.add(new Allergy(
                allergyOptions.get(findOtherAllergyIndex()).name,
                "other"
            ));
        }

        otherCheckBox.setOnCheckedChangeListener(this::onOtherToggled);

        saveButton.setOnClickListener(this::onSaveClicked);

        // Typing into the field checks the "other" box. setChecked calls onOtherToggled only when
        // the state actually changes, so the "other" entry is added once rather than on every
        // keystroke.
        otherEditText.addTextChangedListener(new TextWatcherAdapter2() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                otherText = charSequence.toString();
                otherCheckBox.setChecked(true);
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Rows are told apart by their view tag. The view id is the position in the matching
        // option list, as set in populateViews and createCuisineView.
        if (view.getTag().equals("FoodPref")) {
            int id = view.getId();
            Allergy allergy = allergyOptions.get(id);

            if (((CheckBox) view).isChecked()) {
                // An allergy is added only if its tag is not already selected, and unchecking
                // removes the first entry that matches.
                if (findSelectedAllergyIndex(allergy, selectedAllergies) == -1) {
                    selectedAllergies.add(new Allergy(allergy.name, allergy.tag));
                }
            } else {
                int index = findSelectedAllergyIndex(allergy, selectedAllergies);
                if (index != -1) {
                    selectedAllergies.remove(index);
                }
            }
        } else if (view.getTag().equals("Cuisine")) {

            int id = view.getId();
            Cuisine cuisine = cuisineOptions.get(id);

            if (((CheckBox) view).isChecked()) {
                // The cuisine is appended on check without a lookup. Unchecking removes the first
                // entry with an equal tag.
                selectedCuisines.add(new Cuisine(cuisine.name, cuisine.tag));
            } else {
                int index = findSelectedCuisineIndex(cuisine, selectedCuisines);
                if (index != -1) {
                    selectedCuisines.remove(index);
                }
            }
        }
    }

    private void saveFoodPreferences() {
        JSONObject finalObj = new JSONObject();
        JSONArray allergyArray = new JSONArray();

        // Every selected allergy becomes a {name, tag} object. An "other" entry also gets a
        // "value", but only when otherText is non-empty. If JSON put fails, the exception is
        // logged and the object is still appended, perhaps with only some of its fields.
        for (int i = 0; i < selectedAllergies.size(); ++i) {
            JSONObject obj = new JSONObject();
            try {
                if (selectedAllergies.get(i).tag.equals("other") &&
                    !TextUtils.isEmpty(otherText)) {
                    obj.put("name", selectedAllergies.get(i).name);
                    obj.put("tag", selectedAllergies.get(i).tag);
                    if (otherText == null) otherText = "";
                    obj.put("value", otherText);
                } else {
                    obj.put("name", selectedAllergies.get(i).name);
                    obj.put("tag", selectedAllergies.get(i).tag);
                }
            } catch (JSONException e) {
                CrashReporter.logException(e);
            }
            allergyArray.put(obj);
        }

        JSONArray cuisineArray = new JSONArray();
        // Cuisines are written to the form builder only when the feature flag is on, so with the
        // flag off the builder gets no cuisine value here.
        if (showCuisines) {
            try {
                for (int i = 0; i < selectedCuisines.size(); i++) {
                    JSONObject obj = new JSONObject();
                    obj.put("name", selectedCuisines.get(i).name);
                    obj.put("tag", selectedCuisines.get(i).tag);
                    cuisineArray.put(obj);
                }

                finalObj.put("cuisines", cuisineArray);
            } catch (JSONException e) {
                CrashReporter.logException(e);
            }

            profileExtrasFormBuilder.setCuisines(cuisineArray.toString());
        }

        try {
            finalObj.put("allergies", allergyArray);
        } catch (JSONException e) {
            CrashReporter.logException(e);
        }

        // The diet comes straight from the spinner's current item.
        profileExtrasFormBuilder
            .setAllergies(allergyArray.toString())
            .setDietPreference(dietSpinner.getSelectedItem().toString());

        // SchedulerUtils.completableTransformer is applied before subscribing. onSubscribe shows a
        // progress dialog that cannot be cancelled, and both onComplete and onError dismiss it.
        ProfileExtrasHelper.saveProfileExtras(profileExtrasPref, profileExtrasFormBuilder)
            .compose(SchedulerUtils.completableTransformer())
            .subscribe(new EmptyCompletableObserverAdapter() {
                @Override
                public void onComplete() {
                    super.onComplete();
                    dismissProgressDialog();
                    // After a successful save, the diet-preference flag in
                    // HealthySuggestionsPreference is set to false and the follow-up service is
                    // started before the screen closes.
                    HealthySuggestionsPreference.setDietPreferenceShown(false);
                    HandleUserActionIntentService.startFoodPreferenceSave();
                    finish();
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    super.onError(e);
                    dismissProgressDialog();
                    // On failure, the screen stays open so the user can try again.
                    ObvivioUtils.showErrorToast(e);
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    super.onSubscribe(d);
                    subscription = d;
                    startProgressDialog(null, getString(R.string.saving_message), false);
                }
            });
    }

    @Override
    protected void onStop() {
        // Disposing here stops the save callbacks from running against a stopped activity. If the
        // user leaves during a save, the success steps above are therefore skipped.
        RxSchedulers.dispose(subscription);
        super.onStop();
    }

    /**
     * Inflates one cuisine row and checks it if the cuisine at that position is already selected.
     * The checkbox id is set to position and the tag to "Cuisine", and onClick relies on both.
     */
    private View createCuisineView(int position, String name) {
        View cuisineView = LayoutInflater.from(this).inflate(R.layout.layout_cuisine_item, null);
        TextView cuisineNameView = cuisineView.findViewById(R.id.tv_cuisine_name);
        CheckBox cuisineCheckBox = cuisineView.findViewById(R.id.cb_cuisine);

        if (findSelectedCuisineIndex(cuisineOptions.get(position), selectedCuisines) != -1) {
            cuisineCheckBox.setChecked(true);
        }
        cuisineCheckBox.setId(position);
        cuisineCheckBox.setTag("Cuisine");
        cuisineCheckBox.setOnClickListener(this);
        cuisineNameView.setText(name);
        return cuisineView;
    }
}
