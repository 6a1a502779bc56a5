/*
 * Collects what the scheduler needs before matching an expert: a primary goal from a spinner,
 * medical condition checkboxes with a text field for the "other" condition, and a day slot chosen
 * from radio buttons loaded through BookingUtils. On the find button it checks the network,
 * requires text when "other" is checked, and requires a slot to be picked. It then saves the goal
 * and conditions as profile extras, and only after that save completes does it ask BookingApi for
 * an expert and open PickBookingSlotActivity. Every request joins one CompositeDisposable disposed
 * in onDestroy, and a BookingFlag event that is enabled finishes the screen.
 */
package com.obvivio.basic.booking_scheduler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obvivio.base.rx.RxSchedulers;
import com.obvivio.base.utils.EventBusHelper;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.basic.booking_scheduler.model.DaySlots;
import com.obvivio.basic.booking_scheduler.model.FindExpertResponse;
import com.obvivio.basic.BaseActivity;
import com.obvivio.basic.Analytics;
import com.obvivio.basic.models.Goal;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.utils.BookingUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.ProfileExtrasFormBuilder;
import com.obvivio.basic.utils.ProfileExtrasHelper;
import com.obvivio.basic.utils.ProfileUtils;
import com.obvivio.basic.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import com.obvivio.basic.rx.EmptyCompletableObserverAdapter;
import app.base.rx.ErrorAwareObserver;
import app.media.workout.SchedulerUtils;


import json.GsonProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import medical.MedicalCondition;

import org.greenrobot.eventbus.ThreadMode;
import com.obvivio.basic.R;

public class EnterSchedulerInfoActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout medicalConditionsContainer;
    private LinearLayout headerLayout;
    private TextView greetingText;
    private EditText otherConditionInput;
    private RadioGroup daySlotsGroup;
    private Spinner goalSpinner;
    /**
     * Stays -1 if the extra is missing; it is sent as-is to the expert search.
     */
    private int expertType = -1;
    private AppBarLayout appBarLayout;
    /**
     * Holds the slot fetches, the profile save and the expert search so all of them are disposed
     * together in onDestroy.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Kept in the order the boxes are added. Each box's tag is its MedicalCondition, which the
     * click check and the JSON builder read back.
     */
    private List<CheckBox> medicalConditionBoxes = new ArrayList<>();
    /**
     * Read once when the activity object is built. It may be null or hold null entries; the
     * spinner skips nulls, so spinner positions can differ from list indices.
     */
    private List<Goal> goals = ProfileExtrasPref.getInstance().getAllGoals();
    /**
     * Each button's tag is the slot id string that readSelectedSlot reads back.
     */
    private List<RadioButton> slotButtons = new ArrayList<>();
    /**
     * Set only by a successful fetch and null until then; findExpertAndPickSlot fetches again
     * while it is null.
     */
    private List<DaySlots> daySlots;
    /**
     * Recomputed by readSelectedSlot on every find click.
     */
    private String selectedSlotId;
    private int sourceId;

    @Override
    protected void onContentViewReady() {
        appBarLayout = findViewById(R.id.app_bar_layout);
        otherConditionInput = findViewById(R.id.et_other_condition);
        medicalConditionsContainer = findViewById(R.id.ll_medical_conditions);
        daySlotsGroup = findViewById(R.id.rg_day_slots);
        goalSpinner = findViewById(R.id.sp_goals);
        greetingText = findViewById(R.id.tv_greeting);
        headerLayout = findViewById(R.id.ll_header);

        findViewById(R.id.btn_find_my_coach).setOnClickListener(this);
    }

    @Override
    protected void extractArguments(Bundle arguments) {
        expertType = arguments.getInt("expert_type", -1);
        // createIntent stores the source as an int; a missing extra reads as 0.
        sourceId = arguments.getInt("source");
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.activity_enter_scheduler_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so BookingFlag events still arrive while
        // the screen is stopped.
        EventBusHelper.register(this);
        setupViews();
    }

    private void setupViews() {
        setupToolbar();

        setupGoalSpinner();

        setupMedicalConditions();

        // The fetch runs last, after the goal and condition views exist.
        fetchDaySlots();
    }

    private void setupToolbar() {
        String name = getProfile().getDisplayName();
        // Without a display name the greeting keeps the text from the layout.
        if (name != null) {
            greetingText.setText(getString(R.string.greeting_with_name, name.trim()));
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        // The title shown comes from the collapsing layout, so the action bar's own title is
        // switched off below.
        collapsingToolbarLayout.setTitleEnabled(true);


        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // Called on every scroll of the app bar, so the header and title track how far it has
        // collapsed.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> updateCollapsingTitle(collapsingToolbarLayout, appBarLayout, verticalOffset));
    }

    private void updateCollapsingTitle(CollapsingToolbarLayout collapsingToolbarLayout,
                                       AppBarLayout appBarLayout,
                                       int verticalOffset) {

        // The offset is 0 when fully expanded and grows more negative as the bar collapses. At -50
        // the header is hidden and the title stays blank; at -150 the scheduler title appears.
        if (verticalOffset < 0) {// App bar is collapsing
            headerLayout.setVisibility(View.INVISIBLE);
            collapsingToolbarLayout.setTitle(" ");
            if (verticalOffset < -100) {
                collapsingToolbarLayout.setTitle(getString(R.string.scheduler_title));
            }
        } else {
            collapsingToolbarLayout.setTitle(" ");
            headerLayout.setVisibility(View.VISIBLE);
        }
    }

    public static Intent createIntent(Context context, int expertType, int sourceId) {
        Intent intent = new Intent(context, EnterSchedulerInfoActivity.class);
        intent.putExtra("expert_type", expertType);
        intent.putExtra("source", sourceId);
        return intent;
    }

    private void setupGoalSpinner() {
        if (goals != null) {
            // goalNames and goalTags are filled in step, so an index in goalTags is also a spinner
            // position.
            List<String> goalNames = new ArrayList<>(goals.size());
            List<String> goalTags = new ArrayList<>(goals.size());
            for (Goal goal: goals) {
                if (goal == null) continue;

                String goalName = goal.getName();
                goalNames.add(goalName);
                // Holds the lowercased display name, which is what the stored primary goal is
                // compared against below.
                goalTags.add(goalName.toLowerCase());
            }

            String[] items = new String[goalNames.size()];
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, goalNames.toArray(items));
            goalSpinner.setAdapter(adapter);

            String tag = ProfileExtrasPref.getInstance().getPrimaryGoal();

            int position;
            if (TextUtils.isEmpty(tag)) {
                position = -1;
            } else {
                // indexOf gives -1 when no name matches, which leaves the default selection.
                position = goalTags.indexOf(tag.toLowerCase());
            }

            // Position 0 is not applied, but the spinner already starts on its first item. For
            // example, a primary goal matching the third name selects position 2.
            if (position > 0) {
                goalSpinner.setSelection(position);
            }
        }
    }

    private void setupMedicalConditions() {
        // Boxes whose condition appears in this list are pre-checked; the match uses contains, so
        // it rests on MedicalCondition equality.
        List<MedicalCondition> checkedConditions = ProfileUtils.getCheckedMedicalConditionsWithoutOther();
        List<MedicalCondition> medicalConditions = ProfileExtrasPref.getInstance().getAllMedicalConditions();
        if (medicalConditions != null) {
            // A single params object with this top margin is shared by every checkbox.
            int margin = getResources().getDimensionPixelSize(Analytics.resValuer);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, margin, 0, 0);
            for (MedicalCondition condition : medicalConditions) {
                if (condition == null) continue;

                CheckBox conditionCheck = new CheckBox(this);
                conditionCheck.setLayoutParams(layoutParams);
                conditionCheck.setText(condition.name);
                conditionCheck.setTag(condition);
                medicalConditionBoxes.add(conditionCheck);

                if (checkedConditions.contains(condition)) {
                    conditionCheck.setChecked(true);
                }

               // The "other" condition (tag compared case-insensitively) restores any saved free
               // text and makes the input's visibility follow its box.
               if (condition.tag.equalsIgnoreCase("other")) {
                    MedicalCondition checkedOtherCondition = ProfileUtils.getMedicalConditionInCheckedItems(checkedConditions, condition);
                    if (checkedOtherCondition != null) {
                        String value = checkedOtherCondition.value;
                        otherConditionInput.setText(value == null ? "" : value);
                        otherConditionInput.setVisibility(View.VISIBLE);
                    }

                    conditionCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                otherConditionInput.setVisibility(View.VISIBLE);
                            } else {
                                otherConditionInput.setVisibility(View.GONE);
                            }
                        }
                    });
                }

               medicalConditionsContainer.addView(conditionCheck);
            }
        }
    }

    /**
     * Besides setupViews, this is also called when a fetch returns null and when the find flow
     * runs before slots are loaded. A failed fetch closes the screen.
     */
    private void fetchDaySlots() {
        startProgressDialog("", getString(R.string.fetching_day_slots), false);
        BookingUtils.getDaySlots()
                .compose(SchedulerUtils.forSingle())
                .subscribe(new ErrorAwareObserver<List<DaySlots>>() {
                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        super.onError(throwable);
                        dismissProgressDialog();
                        finish();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // Each call adds a new subscription, so repeated fetches all stay
                        // cancellable on destroy.
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onSuccess(List<DaySlots> daySlots) {
                        dismissProgressDialog();
                        populateDaySlots(daySlots);
                        // Assigned after populating, so a null result starts another fetch and
                        // leaves daySlots null.
                        EnterSchedulerInfoActivity.this.daySlots = daySlots;
                    }
                });

    }

    private void populateDaySlots(List<DaySlots> slots) {
        // A null list starts another fetch instead of showing an empty group.
        if (slots == null) {
            fetchDaySlots();
            return;
        }

        int margin = getResources().getDimensionPixelSize(Analytics.resValuer);
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, margin, 0, 0);
        for (DaySlots daySlot : slots) {
            if (daySlot == null) continue;

            // For example, title "Morning" and subtitle "9-12" give "Morning (9-12)".
            String text = daySlot.getTitle() + " (" + daySlot.getSubtitle() + ")";
            RadioButton slotButton = new RadioButton(this);
            slotButton.setLayoutParams(layoutParams);
            slotButton.setText(text);
            slotButton.setTag(daySlot.getSlotId());
            slotButtons.add(slotButton);

            // Buttons added straight to the RadioGroup are mutually exclusive, so at most one can
            // be checked.
            daySlotsGroup.addView(slotButton);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BookingFlag flag) {
        // Only an enabled flag closes the screen; a disabled one is ignored.
        if (flag.isEnabled()) {
            finish();
        }
    }

    @Override
    protected void onStop() {
        // Pending calls are kept on stop so a fetch or save still running when the app goes to
        // the background delivers its result; they are disposed in onDestroy.
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        // Cancels any fetch, profile save or expert search that is still pending.
        RxSchedulers.dispose(compositeDisposable);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_find_my_coach) {
            // Checked before any validation, so nothing is saved while offline.
            if (!BaseUtils.isNetworkAvailable()) {
                ToastUtils.showMessage(getString(R.string.no_internet));
                return;
            }

            String otherConditionValue = otherConditionInput.getText().toString();

            for (CheckBox check : medicalConditionBoxes) {
                if (check.isChecked()) {
                    MedicalCondition condition = (MedicalCondition) check.getTag();
                    // For example, "Other" checked with an empty text field shows a toast and
                    // stops before anything is saved.
                    if (condition.isOther() && TextUtils.isEmpty(otherConditionValue)) {
                        ToastUtils.showMessage(getString(R.string.enter_other_condition));
                        return;
                    }
                }
            }

            // Checked after the condition rules, so a missing slot is reported only once those
            // pass.
            readSelectedSlot();
            if (TextUtils.isEmpty(selectedSlotId)) {
                ToastUtils.showMessage(getString(R.string.select_day_slot));
                return;
            }

            // Saving starts a chain: a completed save leads to the expert search, then to the slot
            // picker.
            saveProfileExtras();

            // Logged as soon as the save is started, before it completes or fails.
            CleverTapUtils2.sendEventWithExtra("free_consultation",
                    "find_my_coach_click",
                    selectedSlotId);
        }
    }

    private void saveProfileExtras() {
        ProfileExtrasHelper.saveProfileExtras(ProfileExtrasPref.getInstance(), new ProfileExtrasFormBuilder()
                .setPrimaryGoal(getSelectedGoalTag())
                .setMedicalConditions(getMedicalConditionsJson()))
                .compose(SchedulerUtils.forCompletable())
                .subscribe(new EmptyCompletableObserverAdapter() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        super.onSubscribe(disposable);
                        compositeDisposable.add(disposable);
                        // The dialog stays up through the expert search; onComplete does not
                        // dismiss it, and findExpertAndPickSlot dismisses it on each of its paths.
                        startProgressDialog("", getString(R.string.saving_details), false);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        // On failure the chain stops here, and the user can press find again.
                        ObvivioUtils.showErrorToast(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        findExpertAndPickSlot();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home finishes the screen, and super still runs afterward.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void findExpertAndPickSlot() {
        // Without loaded slots the search is skipped: slots are fetched again and an error is
        // shown, so the user must press find again.
        if (daySlots == null) {
            dismissProgressDialog();
            fetchDaySlots();
            ToastUtils.showMessage(getString(R.string.generic_error));
            return;
        }

        BookingApi.findGarlaNixExpert(selectedSlotId, expertType)
        .compose(SchedulerUtils.forSingle())
        .subscribe(new ErrorAwareObserver<FindExpertResponse>(true) {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                compositeDisposable.add(disposable);
            }

            @Override
            public void onSuccess(FindExpertResponse response) {
                dismissProgressDialog();
                // Stays -1 when the response is null and is passed on unchanged.
                int expertId = -1;
                if (response != null) {
                    expertId = response.getExpertId();
                }
                // This screen is not finished, so back from the slot picker returns here.
                PickBookingSlotActivity.start(EnterSchedulerInfoActivity.this, daySlots, selectedSlotId, expertId, sourceId);
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                super.onError(throwable);
                dismissProgressDialog();
                ToastUtils.showMessage(getString(R.string.generic_error));
            }
        });
    }

    private String getSelectedGoalTag() {
        // Maps the spinner position onto goals, skipping the null goals the spinner leaves out.
        int position = goalSpinner.getSelectedItemPosition();
        if (position < 0 || goals == null) {
            return "";
        }
        for (Goal goal : goals) {
            if (goal == null) continue;
            // With goals [A, null, B] the spinner shows [A, B]; position 1 skips A (counting down
            // to 0), skips the null, and returns B's tag. A position past the end gives "".
            if (position-- == 0) {
                return goal.getTag();
            }
        }
        return "";
    }

    private String getMedicalConditionsJson() {
        List<MedicalCondition> selectedConditions = new ArrayList<>(medicalConditionBoxes.size());
        // Nothing checked yields an empty JSON array.
        for (int i = 0 ; i < medicalConditionBoxes.size(); i++) {
            CheckBox conditionCheckBox = medicalConditionBoxes.get(i);
            if (!conditionCheckBox.isChecked()) {
                continue;
            }

            MedicalCondition condition = (MedicalCondition) conditionCheckBox.getTag();
            // The "none" choice is never sent as a condition.
            if ("none".equalsIgnoreCase(condition.tag)) continue;

            if (condition.isOther()) {
                // Writes the typed text into the condition object held in the box's tag before it
                // is serialized.
                condition.updateValue(otherConditionInput.getText().toString());
            }

            selectedConditions.add(condition);
        }

        return GsonProvider.getGson().toJson(selectedConditions);
    }

    private void readSelectedSlot() {
        // Reset first so a slot id from an earlier click is not reused when nothing is checked
        // now.
        selectedSlotId = null;
        for (RadioButton button : slotButtons) {
            if (button.isChecked()) {
                selectedSlotId = (String) button.getTag();
                break;
            }
        }
    }

}
