/*
 * Dialog-style screen that asks for an app rating and submits it as soon as the user picks stars.
 * It then offers a follow-up: a store rating for five stars, a feedback survey otherwise.
 * bindViews looks up the fields and buttons that initViews configures, so bindViews has to run
 * first. The stored rating decides both the follow-up message and where the Sure button leads.
 */
package com.obvivio.basic.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obvivio.basic.BaseDialogActivity;
import com.obvivio.basic.R;
import com.obvivio.basic.rest.ApiUrls;
import com.obvivio.basic.rest.User;
import com.obvivio.basic.rest.models.RateAnythingData;
import com.obvivio.basic.services.HandleUserActionIntentService;
import com.obvivio.basic.utils.CleverTapUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.NetworkMiddleWare;

import retrofit2.Call;
import retrofit2.Response;

public class RateAppDialogActivity extends BaseDialogActivity
        implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {

    private static final String SURVEY_URL =
            ApiUrls.getViewUrlV2("feedback/android/take-survey/");
    /**
     * Holds five stars until onRatingChanged stores the user's value.
     */
    float rating = 5f;
    RatingBar ratingBar;
    TextView titleView;
    TextView messageView;
    LinearLayout buttonContainer;

    @Override
    protected void readArguments(Bundle bundle){

    }

    @Override
    protected int getLayoutId() {
        return R.layout.rate_app_dialog_activity;
    }

    @Override
    protected void initViews(){
        titleView.setText(getString(R.string.how_is_exp_with_hme));
        ratingBar.setOnRatingBarChangeListener(this);
        messageView.setVisibility(View.GONE);
        buttonContainer.setVisibility(View.GONE);
    }

    @Override
    protected void bindViews() {
        ratingBar = (RatingBar) findViewById(R.id.rb);
        titleView = findTextView(R.id.tv_title);
        messageView = findTextView(R.id.tv_message);
        buttonContainer = findLinearLayout(R.id.ll_btn_container);
        findButton(R.id.btn_not_now).setOnClickListener(this);
        findButton(R.id.btn_sure).setOnClickListener(this);
    }

    @Override
    public void onRatingChanged(final RatingBar ratingBar, float rating, boolean fromUser) {
        this.titleView.setText(getString(R.string.we_appreciate_feedback));
        this.ratingBar.setVisibility(View.GONE);
        this.buttonContainer.setVisibility(View.VISIBLE);
        this.rating = rating;
        CleverTapUtils.sendEventWithExtra("rate_us", "rating", (rating+""));
        // The server gets the truncated value, so 4.5 is sent as 4, while the stored 4.5 still
        // selects the survey message.
        submitRating((int)rating);
        if (isNotFiveStar()) {
            showSurveyMessage();
        } else {
            showPlayStoreMessage();
        }
        this.messageView.setVisibility(View.VISIBLE);
    }


    /**
     * The server response is ignored, and the rate-app action service starts right away without
     * waiting for it.
     */
    private void submitRating(final int value) {
        Call<Void> call = User.rateAnything(new RateAnythingData(value, "",
                getString(R.string.app_experience)));
        new NetworkMiddleWare<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
            }
        }.getResponse(call);
        HandleUserActionIntentService.startRateApp();
    }

    private void showPlayStoreMessage() {
        messageView.setText(getString(R.string.would_you_rate_on_playstore));
    }

    private void showSurveyMessage() {
        messageView.setText(getString(R.string.take_feedback_survey));
    }


    boolean isFiveStar() {
        // Only 5.0 or more counts; any lower value, 4.5 included, is treated as not five stars.
        return rating >= 5.0f;
    }

    boolean isNotFiveStar(){
        return !isFiveStar();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btn_not_now:
                // finish is called first, but the event and navigation below still run in this
                // call.
                finish();
                if (isFiveStar()) {
                    sendRateEvent("play_store", "not_now");
                } else {
                    sendRateEvent("survey", "not_now");
                }
                break;
            case R.id.btn_sure:
                finish();
                if (isFiveStar()) {
                    sendRateEvent("play_store", "sure");
                    ObvivioUtils.openPlayStore(this);
                } else {
                    sendRateEvent("survey", "sure");
                    // Ratings below five open the survey page with a null title argument.
                    WebViewActivityv2.start(this, SURVEY_URL, null);
                }
                break;
        }
    }

    private void sendRateEvent(String key, String value) {
        CleverTapUtils.sendEventWithExtra("rate_us", key, value);
    }
}
