/*
 * Confirmation screen shown after a purchase. onCreate hides both navigation buttons and starts
 * PostPurchaseLoadTask, passing this activity twice. Click listeners are set through
 * setOnClickListeners in onResume, and attachViews runs on the same buttons in onPause. Dashboard
 * opens the dashboard; Plan sends an analytics event and opens PricingPlansActivity for a result.
 */
package com.obvivio.basic.activities;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.basic.BaseActivity3;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.utils.AppUtils;
import com.obvivio.basic.utils.NavigationUtils;
import com.obvivio.basic.utils.UserPreferences;

public class PostPurchaseActivity extends BaseActivity3 implements
		OnClickListener {

	UserPreferences userProfile;
	TextView appNameView;
	TextView planLabelView;
	TextView analysisHeaderView;
	Button dashboardButton;
	Button planButton;

	private final String TAG = getClass().getSimpleName().toString();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called directly here; the body ignores its argument, so null extras are harmless.
		handleExtras(getIntent().getExtras());
		userProfile = ObvivioApp.getInstance().getUserPreferences();
		// The buttons come from initViews, which must have run inside super.onCreate.
		dashboardButton.setVisibility(View.GONE);
		planButton.setVisibility(View.GONE);

		AppLogger.logDebug(TAG, "textview::" + appNameView);

		new PostPurchaseLoadTask(this, this).execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		setOnClickListeners(this, planButton, dashboardButton);
	}

	@Override
	protected void onPause() {
		super.onPause();
		attachViews(planButton, dashboardButton);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu
		getMenuInflater().inflate(R.menu.post_purchase, menu);
		// Returning false keeps the inflated menu from being shown.
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Returns to the parent activity within the same task.
			NavUtils.navigateUpFromSameTask(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_go_to_dashboard:
			NavigationUtils.openDashboard(this);
			break;
		case R.id.btn_go_to_plan:
			CleverTapUtils2.sendEvent("ny-pst-pln");
			startActivityForResult(new Intent(this, PricingPlansActivity.class),
					0);
			break;
		}
	}

	/**
	 * Checks in a fixed order: a plan, then monthly, yearly and quarterly subscriptions, and
	 * otherwise returns an empty string. A user without a plan who is both monthly and yearly gets
	 * "Monthly Subscription".
	 */
	final String getPlanLabel() {
		return userProfile.hasPlan() ? AppUtils.formatPlanName(userProfile
				.getPlan().getName()) + " Plan" :
            userProfile.isMonthlySubscriber() ?
            "Monthly Subscription" : userProfile
                .isYearlySubscriber() ? "One Year membership" :
                userProfile.isQuarterlySubscriber() ?
                    "3 months membership" : "";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_post_purchase;
	}

	@Override
	protected void initViews() {
		appNameView = (TextView) findViewById(R.id.tv_app_name);
		planLabelView = (TextView) findViewById(R.id.tv_plan_label);
		dashboardButton = (Button) findViewById(R.id.btn_go_to_dashboard);
		planButton = (Button) findViewById(R.id.btn_go_to_plan);
		analysisHeaderView = (TextView) findViewById(R.id.tv_analysis_header);
	}

	@Override
	protected void handleExtras(Bundle extras) {

	}

}
