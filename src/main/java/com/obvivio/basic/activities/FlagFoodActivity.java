package com.obvivio.basic.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.R;
import com.obvivio.basic.database.FoodNameDatabaseHelper;
import com.obvivio.basic.rest.FoodApi;
import com.obvivio.basic.rest.models.FoodIssuePostBody;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lets the user report what is wrong with a food of the food database: the issues ticked from the
 * list and, in their own words, any other issue. The report goes to the server with the food and
 * the local food database version, and the screen closes once it is sent.
 */
public class FlagFoodActivity extends AppCompatActivity {

    private static final String KEY_FOOD_NAME = "food_name";
    private static final String KEY_FOOD_ID = "food_id";

    private final List<CheckBox> issueViews = new ArrayList<>();
    private EditText otherIssueInput;
    private Button submitButton;

    public static void start(Context context, String foodName, long foodId) {
        Intent intent = new Intent(context, FlagFoodActivity.class);
        intent.putExtra(KEY_FOOD_NAME, foodName);
        intent.putExtra(KEY_FOOD_ID, foodId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flag_food);
        ((TextView) findViewById(R.id.tv_flag_food_name)).setText(getIntent().getStringExtra(KEY_FOOD_NAME));
        LinearLayout issuesContainer = findViewById(R.id.ll_flag_food_issues);
        for (String issue : getResources().getStringArray(R.array.flag_food_issues)) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(issue);
            issuesContainer.addView(checkBox);
            issueViews.add(checkBox);
        }
        otherIssueInput = findViewById(R.id.et_flag_food_other);
        submitButton = findViewById(R.id.btn_flag_food_submit);
        submitButton.setOnClickListener(v -> submitReport());
    }

    private void submitReport() {
        List<String> issues = new ArrayList<>();
        for (CheckBox checkBox : issueViews) {
            if (checkBox.isChecked()) {
                issues.add(checkBox.getText().toString());
            }
        }
        String otherIssue = otherIssueInput.getText().toString().trim();
        if (issues.isEmpty() && otherIssue.isEmpty()) {
            ToastUtils.showMessage(getString(R.string.flag_food_select_issue));
            return;
        }
        FoodIssuePostBody body = new FoodIssuePostBody(getIntent().getLongExtra(KEY_FOOD_ID, -1L), issues,
                otherIssue, getIntent().getStringExtra(KEY_FOOD_NAME), FoodNameDatabaseHelper.getFoodDbVersion());
        submitButton.setEnabled(false);
        FoodApi.reportIssue(body).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (ObvivioUtils.isFinished(FlagFoodActivity.this)) {
                    return;
                }
                if (response.isSuccessful()) {
                    ToastUtils.showMessage(getString(R.string.flag_food_reported));
                    finish();
                } else {
                    submitButton.setEnabled(true);
                    ObvivioUtils.showErrorToast();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                CrashReporter.logException(t);
                if (!ObvivioUtils.isFinished(FlagFoodActivity.this)) {
                    submitButton.setEnabled(true);
                    ObvivioUtils.showErrorToast();
                }
            }
        });
    }
}
