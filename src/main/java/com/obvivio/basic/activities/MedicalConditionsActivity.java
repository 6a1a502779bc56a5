/*
 * Shows every medical condition stored in ProfileExtrasPref as a list, with the profile's already
 * checked ones marked, and saves the selection from the toolbar save button. initViews sets up the
 * toolbar and builds one adapter from all conditions, the checked ones and the profile. That same
 * adapter is handed to the save click handler, which records an analytics event, asks the adapter
 * to save, starts the profile-extras upload and closes the screen only when saving succeeded.
 */
package com.obvivio.basic.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvivio.basic.BaseActivity3;
import com.obvivio.basic.R;
import com.obvivio.basic.adapters.MedicalConditionsAdapter;
import medical.MedicalCondition;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.services.SendProfileExtrasJobIntentService;
import com.obvivio.basic.utils.CleverTapUtils;
import com.obvivio.basic.utils.ProfileUtils;

import java.util.ArrayList;

public class MedicalConditionsActivity extends BaseActivity3 {

    /**
     * Loaded when the activity object is constructed, before initViews runs, so the adapter
     * receives the list as it stood at that moment.
     */
    ArrayList<MedicalCondition> conditions = ProfileExtrasPref.getInstance().getAllMedicalConditions();
    RecyclerView recyclerView;
    ArrayList<MedicalCondition> checkedConditions;
    ImageView iconView;
    ImageButton saveButton;
    TextView titleView;
    Toolbar toolbar;

    @Override
    protected void readArguments(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_medical_conditions;
    }

    @Override
    protected void initViews() {
        toolbar = (Toolbar) findViewById(R.id.profile_toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);

        iconView = (ImageView) toolbar.findViewById(R.id.iv_profile_item_icon);
        saveButton = (ImageButton) toolbar.findViewById(R.id.ib_profile_save);
        titleView = (TextView) toolbar.findViewById(R.id.tv_profile_item);

        iconView.setImageResource(R.drawable.ic_medicalconditions_white);
        titleView.setText(getResources().getString(R.string.title_activity_medical_conditions));

        Drawable drawable = getResources().getDrawable(R.drawable.ic_back_white);
        ActionBar actionBar = getSupportActionBar();
        // The home button shows the white back icon set below, and the empty action bar title
        // leaves the toolbar's own title view as the visible heading.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("");
        actionBar.setHomeAsUpIndicator(drawable);

        recyclerView = findRecyclerView(R.id.rv_medical_conditions);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // This result seeds the adapter's checked state, so conditions outside it start unchecked.
        checkedConditions = ProfileUtils.getCheckedMedicalConditionsWithoutOther();

        final MedicalConditionsAdapter medicalConditionsAdapter =
                new MedicalConditionsAdapter(conditions, checkedConditions, getProfile());
        recyclerView.setAdapter(medicalConditionsAdapter);
        saveButton.setOnClickListener(v -> saveConditions(medicalConditionsAdapter, v));
    }

    private void saveConditions(MedicalConditionsAdapter medicalConditionsAdapter, View v){
        CleverTapUtils.sendEventWithExtra("edit_profile", "user_action", "updated_medical_conditions");
        boolean isSaved = medicalConditionsAdapter.save();

        // The upload service starts even when save returns false; only finishing depends on the
        // result, so a failed save leaves the user on the list.
        SendProfileExtrasJobIntentService.start();

        if(isSaved)
            finish();
    }
}
