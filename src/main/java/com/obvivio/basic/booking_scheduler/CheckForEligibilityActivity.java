/*
 * Acts as a gate in front of the scheduler. It reads an expert type and a numeric source from the
 * extras, logs both, then asks BookingApi whether the free user is eligible while a progress
 * dialog shows. An eligible result opens EnterSchedulerInfoActivity with the same two values and
 * finishes this screen; an ineligible one reveals a layout whose button opens a CSM chat. A failed
 * check just finishes the screen. The subscription is kept so onDestroy can dispose it, and the
 * callbacks skip their UI work once the activity is finished.
 */
package com.obvivio.basic.booking_scheduler;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.basic.BaseActivity;
import com.obvivio.basic.booking_scheduler.model.BookingEligibility;
import com.obvivio.basic.utils.ExpertConnectUtils;
import com.obvivio.basic.utils.ObvivioUtils;

import viewutils.CallbackRegistry;

import app.base.rx.ErrorAwareObserver;
import app.media.workout.SchedulerUtils;

import io.reactivex.disposables.Disposable;
import com.obvivio.basic.R;

public class CheckForEligibilityActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stays -1 when the extra is missing and is passed on unchanged.
     */
    private int expertType = -1;
    private int sourceId;
    private Disposable disposable;
    private RelativeLayout ineligibleLayout;

    @Override
    protected void onContentViewReady() {
        ineligibleLayout = findViewById(R.id.rl_not_eligible);
        findViewById(R.id.btn_chat_with_csm).setOnClickListener(this);
    }

    @Override
    protected void extractArguments(Bundle arguments) {
        // Read as an int here, while the source below arrives as a String.
        expertType = arguments.getInt("expert_type", -1);
        String sourceStr = arguments.getString("source");
        // Only a non-empty, all-digit string is parsed: "12" gives 12, while "a1" or a missing
        // extra leaves sourceId at 0.
        if (!TextUtils.isEmpty(sourceStr) && TextUtils.isDigitsOnly(sourceStr)) {
            sourceId = Integer.parseInt(sourceStr);
        }
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.activity_check_for_eligibility;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CleverTapUtils2.sendEventWithExtra("external_scheduler",
                "source_id",
                String.valueOf(sourceId));

        CleverTapUtils2.sendEventWithExtra("external_scheduler",
                "expert_type",
                String.valueOf(expertType));

        // The dialog stays up until one of the callbacks below dismisses it.
        startProgressDialog("", getString(R.string.checking_eligibility), false);
        BookingApi.getFreeUserEligibility()
                .compose(SchedulerUtils.forSingle())
                .subscribe(new ErrorAwareObserver<BookingEligibility>(true) {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        super.onSubscribe(disposable);
                        // Stored so onDestroy can cancel the check if the screen closes before it
                        // answers.
                        CheckForEligibilityActivity.this.disposable = disposable;
                    }

                    @Override
                    public void onSuccess(BookingEligibility eligibility) {
                        // The answer can arrive after the activity has finished; starting
                        // activities or touching views is skipped then.
                        if (ObvivioUtils.isFinished(CheckForEligibilityActivity.this)) return;
                        dismissProgressDialog();

                        if (eligibility.isEligible()) {
                            CleverTapUtils2.sendEventWithExtra("external_scheduler",
                                    "eligibility", "yes");
                            startActivity(EnterSchedulerInfoActivity.createIntent(CheckForEligibilityActivity.this,
                                    expertType, sourceId));
                            // Finishing removes this gate from the back stack, so back from the
                            // info screen does not land here.
                            finish();
                        } else {
                            CleverTapUtils2.sendEventWithExtra("external_scheduler",
                                    "eligibility", "no");
                            // The screen stays open on the ineligible layout, where the chat
                            // button is the way forward.
                            ineligibleLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        // Base error handling runs first, even when the activity has already
                        // finished.
                        super.onError(throwable);

                        if (ObvivioUtils.isFinished(CheckForEligibilityActivity.this)) return;
                        dismissProgressDialog();
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the eligibility callbacks from running against a destroyed activity.
        CallbackRegistry.dispose(disposable);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_chat_with_csm) {
            // The screen is finished once the chat has been opened.
            ExpertConnectUtils.openRelevantCSMChatActivity(this, null);
            finish();
        }
    }
}
