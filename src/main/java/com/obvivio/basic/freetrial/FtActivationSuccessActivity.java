package com.obvivio.basic.freetrial;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.obvivio.basic.R;

/**
 * Tells the user that the free trial is active, when no call with an expert was booked with it.
 * Continue (and back) go on to the free-trial questionnaire; the success screen then counts as
 * shown.
 */
public class FtActivationSuccessActivity extends AppCompatActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, FtActivationSuccessActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft_activation_success);
        FreeTrialPrefs.getInstance().setActivationSuccessShown(true).applyChanges();
        findViewById(R.id.btn_ft_activation_continue).setOnClickListener(v -> goToQuestionnaire());
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onBackPressed() {
        goToQuestionnaire();
    }

    private void goToQuestionnaire() {
        startActivity(new Intent(this, PremiumQuestionnaireActivity.class));
        finish();
    }
}
