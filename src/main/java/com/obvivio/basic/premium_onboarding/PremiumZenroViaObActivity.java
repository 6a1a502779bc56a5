/*
 * Shows a full-screen onboarding overlay for premium users with one chosen expert. It picks one of
 * three cards (message, consultation or plan) from the onboarding state saved in
 * PremiumPreference. The caller passes the y offset where the header should end, which sizes a
 * header strip above that point and a sheet below it; both slide in on open, then slide out and
 * fade on close. Dismissing with either got-it button or back advances the saved state and logs an
 * analytics event. After the exit animation it posts an ExpertUpdatedEvent and finishes.
 */
package com.obvivio.basic.premium_onboarding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.BaseActivity;
import com.obvivio.basic.R;
import com.obvivio.basic.models.Expert;
import com.obvivio.basic.utils.ExpertConnectUtils;
import com.obvivio.basic.utils.UIUtils;

import com.obvivio.basic.events.ExpertUpdatedEvent;

public class PremiumZenroViaObActivity extends BaseActivity implements View.OnClickListener {
    private Expert expert;

    private View headerView, sheetView;

    private LinearLayout callLayout;
    private TextView titleText, subtitleText;

    private LinearLayout messageLayout;
    private TextView messageTitleText, messageSubtitleText;

    private String overlayType;
    /**
     * Distance in pixels the sheet travels, computed in onCreate; it stays 0 until then.
     */
    private int sheetTranslation = 0;
    private int toolbarHeight = 0;
    /**
     * Y offset from the intent, used both as the header height and as the header's travel
     * distance.
     */
    private int position = 0;
    private String obString;


    /**
     * top is stored as the "position" extra and must be non-zero, or onCreate finishes without
     * showing anything.
     */
    public static Intent createIntent(Context context, int top, String obString, Expert expert) {
        Intent intent = new Intent(context, PremiumZenroViaObActivity.class);
        intent.putExtra("position", top);
        intent.putExtra("ob_string", obString);
        intent.putExtra("expert", expert);
        return intent;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.activity_premium_pt_coach_tab_overlay;
    }

    @Override
    protected void onContentViewReady() {
        sheetView = findViewById(R.id.sheet_view);
        headerView = findViewById(R.id.overlay_header_container);

        callLayout = findViewById(R.id.call_overlay_layout);
        titleText = findViewById(R.id.title_text);
        subtitleText = findViewById(R.id.subtitle_text);

        messageLayout = findViewById(R.id.message_overlay_layout);
        messageTitleText = findViewById(R.id.message_title_text);
        messageSubtitleText = findViewById(R.id.message_subtitle_text);
    }

    @Override
    protected void extractArguments(Bundle bundle) {
        // A null bundle leaves position at 0 and expert null, which makes onCreate finish.
        if(bundle!=null){
            position = bundle.getInt("position");
            toolbarHeight = getResources().getDimensionPixelSize(R.dimen.toolbar_height);
            obString = bundle.getString("ob_string", null);
            expert = bundle.getParcelable("expert");
        }
    }

    @Override
    public void onBackPressed() {
        onCloseOverlay();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.got_it_call_overlay_text || id == R.id.got_it_message_overlay_text) {
            onCloseOverlay();
        }
    }
    private void onCloseOverlay() {
        // "consultation" stores "groups_or_workout" and marks onboarding complete. "plan" only
        // marks the workout overlay shown, and "message" moves on to "consultation". Any other
        // state records nothing and just closes.
        switch (overlayType) {
            case "consultation":
                PremiumPreference.getInstance().setPremiumObState("groups_or_workout").setPremiumObComplete(Boolean.TRUE).applyChanges();
                CleverTapUtils2.sendEventWithExtra("onboarding", "user_actions", "call_got_it");
                break;
            case "plan":
                PremiumPreference.getInstance().setPremiumWorkoutObShown(Boolean.TRUE).applyChanges();
                CleverTapUtils2.sendEventWithExtra("onboarding", "user_actions", "plan_got_it");
                break;
            case "message":
                PremiumPreference.getInstance().setPremiumObState("consultation").applyChanges();
                CleverTapUtils2.sendEventWithExtra("onboarding", "user_actions", "message_got_it");
                break;
        }

        animateOutAndFinish();
    }

    private void animateOutAndFinish() {
        // The header rises by position and the sheet drops by sheetTranslation over 250 ms while
        // fading to alpha 0. Only the sheet carries the listener, so finishing waits for that
        // animation alone.
        animateTranslationAndAlpha(headerView, -position, 250, null, 0);
        animateTranslationAndAlpha(sheetView, sheetTranslation, 250, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                try {
                    finish();
                }catch (Exception e){
                    CrashReporter.logException(e);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                try {
                    new ExpertUpdatedEvent(expert.profile_id).post();
                    finish();
                }catch (Exception e){
                    CrashReporter.logException(e);
                }
            }
        }, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate with zero resources, so no window transition plays and the
        // overlay's own slide is the only motion.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        overlayType = PremiumPreference.getInstance().getPremiumObState();
        // A fresh user has no state yet; "message" is written back so later screens see the same
        // starting step.
        if (overlayType == null) {
            overlayType = "message";
            PremiumPreference.getInstance().setPremiumObState("message").applyChanges();
        }
        int expertCount = ExpertConnectUtils.getExpertsChosenCount();
        // position and expert are filled only by extractArguments. The overlay also requires
        // exactly one chosen expert; otherwise the activity closes at once.
        if (position == 0 || expertCount != 1 || expert ==null) {
            finish();
            return;
        }

        // An expert without messaging skips the message card, and the state is saved as
        // "consultation" so the skip persists.
        if(!expert.isMessagingEnabled() && overlayType.equals("message")){
            overlayType = "consultation";
            PremiumPreference.getInstance().setPremiumObState("consultation").applyChanges();
        }

        headerView.setVisibility(View.VISIBLE);
        sheetView.setVisibility(View.VISIBLE);
        showOverlay();
        findViewById(R.id.got_it_call_overlay_text).setOnClickListener(this);
        findViewById(R.id.got_it_message_overlay_text).setOnClickListener(this);
        // The sheet fills the screen below the header and the toolbar. With heightPixels 2000,
        // position 300, toolbar 150 and 50 from UIUtils.getInverseStatusBarHeight, it is 2000 -
        // 500 = 1500.
        sheetTranslation = getResources().getDisplayMetrics().heightPixels - (position + toolbarHeight + UIUtils.getInverseStatusBarHeight(this));
        headerView.getLayoutParams().height = position;
        sheetView.getLayoutParams().height = sheetTranslation;

        // Both views are first shifted away at zero duration, the header up by position and the
        // sheet down by sheetTranslation, then moved back by the same amounts over 500 ms.
        animateTranslationY(headerView, -position, 0, null);
        animateTranslationY(sheetView, sheetTranslation, 0, null);
        animateTranslationY(headerView, position, 500, null);
        animateTranslationY(sheetView, -sheetTranslation, 500, null);
    }

    private void showOverlay() {
        // Consultation and plan share the call layout's title and subtitle views, while message
        // uses its own pair; any other state leaves the text unset.
        switch (overlayType) {
            case "consultation":
                titleText.setText(getString(R.string.onboarding_phone_call_title));
                subtitleText.setText(getString(R.string.onboarding_phone_messaging_subtitle));
                showMessageLayout(false);
                CleverTapUtils2.sendEventWithExtra("premium_onboarding", "screen_name", "call_overlay");
                break;

            case "plan":
                titleText.setText(getString(R.string.onboarding_workout_plan_title));
                subtitleText.setText(getString(R.string.onboarding_workout_plan_subtitle, expert.name));
                showMessageLayout(false);
                CleverTapUtils2.sendEventWithExtra("premium_onboarding", "screen_name", "plan_overlay");
                break;

            case "message":
                messageTitleText.setText(getString(R.string.onboarding_messaging_title));
                messageSubtitleText.setText(getString(R.string.onboarding_messaging_subtitle, expert.name));
                showMessageLayout(true);
                CleverTapUtils2.sendEventWithExtra("premium_onboarding", "screen_name", "message_overlay");
                break;
        }
    }

    public void showMessageLayout(boolean showMessage) {
        if (showMessage) {
            callLayout.setVisibility(View.GONE);
            messageLayout.setVisibility(View.VISIBLE);
        } else {
            callLayout.setVisibility(View.VISIBLE);
            messageLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Moves relative to the current translation; a null view is ignored.
     */
    private void animateTranslationY(final View view, float translationY, long duration, Animator.AnimatorListener listener) {
        if (view == null) {
            return;
        }
        view.animate()
                .translationYBy(translationY)
                .setDuration(duration)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(listener)
                .start();
    }

    /**
     * Same relative move, also animating alpha to the given value; a null view is ignored.
     */
    private void animateTranslationAndAlpha(final View view, float translationY, long duration, Animator.AnimatorListener listener, float alpha) {
        if (view == null) {
            return;
        }
        view.animate()
                .translationYBy(translationY)
                .setDuration(duration)
                .alpha(alpha)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(listener)
                .start();
    }
}
