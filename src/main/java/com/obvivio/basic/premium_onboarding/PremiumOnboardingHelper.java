package com.obvivio.basic.premium_onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.freetrial.PremiumQuestionnaireActivity;
import com.obvivio.basic.helpers.ActionDialog;

public class PremiumOnboardingHelper {

    /**
     * Stores the premium onboarding flags found in the given bundle and shows the
     * questionnaire prompt when questions are requested.
     *
     * @param context      The context used for UI and actions.
     * @param savedInstanceState The bundle containing the onboarding state, may be null.
     * @param actionDialog The dialog to show if questions should be displayed.
     */
    public static void restoreOnboardingState(Context context, Bundle savedInstanceState, ActionDialog actionDialog) {
        // Read the premium_show_questions flag
        boolean showQuestions = false;
        String pendingScreen = null;

        if (savedInstanceState != null) {
            showQuestions = Boolean.toString(true).equals(
                    savedInstanceState.getString("premium_show_questions", null));
            pendingScreen = savedInstanceState.getString("premium_ob_to_show", null);
        }

        applyShowQuestions(showQuestions, context, actionDialog);
        savePendingOnboardingScreen(pendingScreen);
    }

    private static void savePendingOnboardingScreen(String pendingScreen) {
        if (pendingScreen != null) {
            PremiumPreference.getInstance()
                    .setPremiumObState(pendingScreen)
                    .applyChanges();
        }
    }

    public static void showQuestionnairePrompt(final Context context, String source, ActionDialog actionDialog) {
        actionDialog.showWithIconRes(R.drawable.ic_waistline_up, 0,
                context.getString(R.string.notifications),
                context.getString(R.string.initial_summary_msg, ObvivioApp.getInstance().getProfile().getShortDisplayName()),
                context.getString(R.string.continue_),
                v -> {
                    CleverTapUtils2.sendEventWithExtra("premium_onboarding", "initial_questions_source", source);
                    Intent intent = new Intent(context, PremiumQuestionnaireActivity.class);
                    intent.putExtra("premium_plan_questions", true);
                    context.startActivity(intent);
                },
                null, null);
    }

    private static void applyShowQuestions(Boolean showQuestions, Context context, ActionDialog actionDialog) {
        PremiumPreference.getInstance()
                .setPremiumShowQuestions(showQuestions)
                .applyChanges();

        if (showQuestions && actionDialog != null) {
            showQuestionnairePrompt(context, "chat", actionDialog);
        }
    }
}
