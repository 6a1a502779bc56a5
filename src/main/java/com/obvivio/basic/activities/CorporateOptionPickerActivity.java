package com.obvivio.basic.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.obvivio.basic.BaseActivity;
import com.obvivio.basic.R;
import com.obvivio.basic.rest.models.CorporateBusinessUnit;
import com.obvivio.basic.rest.models.CorporateCampus;
import com.obvivio.basic.rest.models.CorporateCity;
import com.obvivio.basic.rest.models.CorporateOptionsResponse;
import com.obvivio.basic.rest.models.RegisterCorporateChallengePostBody;
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter;
import com.obvivio.basic.utils.CorporateUtils;
import com.obvivio.basic.utils.ObvivioUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Lets the user pick where they belong in a corporate challenge: the city (and its campus, when
 * the city has campuses), then the business unit, each only when the challenge asks for it. The
 * challenge is then joined with those picks, and the screen closes with RESULT_OK.
 */
public class CorporateOptionPickerActivity extends BaseActivity {

    private static final String ARG_OPTIONS = "arg_corp_option_response";

    private static final int STEP_CITY = 0;
    private static final int STEP_CAMPUS = 1;
    private static final int STEP_BUSINESS_UNIT = 2;

    private final CompositeDisposable disposables = new CompositeDisposable();

    private CorporateOptionsResponse corporateOptions;
    private RegisterCorporateChallengePostBody postBody;
    private CorporateCity selectedCity;
    private int step = STEP_CITY;
    private ListView listView;
    private Toolbar toolbar;

    public static Intent createIntent(@NonNull Context context, @NonNull CorporateOptionsResponse options) {
        Intent intent = new Intent(context, CorporateOptionPickerActivity.class);
        intent.putExtra(ARG_OPTIONS, options);
        return intent;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.activity_corporate_option_picker;
    }

    @Override
    protected void extractArguments(Bundle bundle) {
        corporateOptions = bundle.getParcelable(ARG_OPTIONS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (corporateOptions == null) {
            finish();
            return;
        }
        toolbar = findViewById(R.id.corporate_option_picker_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        listView = findViewById(R.id.corporate_option_picker_list);
        postBody = new RegisterCorporateChallengePostBody(corporateOptions.getCorporateId());
        showStep(STEP_CITY);
    }

    /**
     * Shows the first step from the given one that the challenge asks for; with none left, joins.
     */
    private void showStep(int fromStep) {
        step = fromStep;
        if (step == STEP_CITY) {
            List<CorporateCity> cities = corporateOptions.getCities();
            if (cities != null && !cities.isEmpty()) {
                showChoices(R.string.corporate_pick_city, corporateOptions.getCityNames());
                return;
            }
            step = STEP_CAMPUS;
        }
        if (step == STEP_CAMPUS) {
            if (selectedCity != null && selectedCity.hasCampuses()) {
                showChoices(R.string.corporate_pick_campus, selectedCity.getCampusNames());
                return;
            }
            step = STEP_BUSINESS_UNIT;
        }
        if (step == STEP_BUSINESS_UNIT) {
            List<CorporateBusinessUnit> units = corporateOptions.getBusinessUnits();
            if (units != null && !units.isEmpty()) {
                List<String> names = new ArrayList<>();
                for (CorporateBusinessUnit unit : units) {
                    names.add(unit.getName());
                }
                showChoices(R.string.corporate_pick_business_unit, names);
                return;
            }
        }
        join();
    }

    private void showChoices(int titleRes, List<String> names) {
        toolbar.setTitle(titleRes);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> onChosen(position));
    }

    private void onChosen(int position) {
        if (step == STEP_CITY) {
            selectedCity = corporateOptions.getCities().get(position);
            postBody = new RegisterCorporateChallengePostBody(corporateOptions.getCorporateId());
            postBody.setCityId(selectedCity.getId());
            showStep(STEP_CAMPUS);
        } else if (step == STEP_CAMPUS) {
            CorporateCampus campus = selectedCity.getCampuses().get(position);
            postBody.setCampusId(campus.getId());
            showStep(STEP_BUSINESS_UNIT);
        } else {
            CorporateBusinessUnit unit = corporateOptions.getBusinessUnits().get(position);
            postBody.setBusinessUnitId(unit.getId());
            join();
        }
    }

    private void join() {
        startProgressDialog(getString(R.string.uc_register), getString(R.string.please_wait), false);
        CorporateUtils.joinChallenge(corporateOptions.getCorporateId(), postBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyCompletableObserverAdapter() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (ObvivioUtils.isFinished(CorporateOptionPickerActivity.this)) {
                            return;
                        }
                        dismissProgressDialog();
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        if (ObvivioUtils.isFinished(CorporateOptionPickerActivity.this)) {
                            return;
                        }
                        dismissProgressDialog();
                        // Already joined counts as done; any other error lets the user pick again,
                        // or closes the screen when there is nothing to pick.
                        if (CorporateUtils.checkAndHandleAlreadyJoinError(e)) {
                            setResult(RESULT_OK);
                            finish();
                        } else if (hasChoices()) {
                            showStep(STEP_CITY);
                        } else {
                            finish();
                        }
                    }
                });
    }

    private boolean hasChoices() {
        List<CorporateCity> cities = corporateOptions.getCities();
        List<CorporateBusinessUnit> units = corporateOptions.getBusinessUnits();
        return (cities != null && !cities.isEmpty()) || (units != null && !units.isEmpty());
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
