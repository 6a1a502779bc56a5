/*
 * Runs the free-trial onboarding: a ViewPager of slides with a circle indicator and a next button,
 * plus an OnboardingFragments dialog fragment placed in the first-page container. When the
 * fragment calls onTrialActivateRequested, the activity shows a blocking progress dialog, marks
 * the trial active in UserPreferences and starts ProfileSaveService. ProfileSaveReceiver is
 * registered in onStart for the profile-saved and experts-obtained broadcasts. The package-visible
 * fields pendingStep, resultPending and paused let onResume replay a stored step. A replayed step
 * either opens the dashboard or shows a failure toast.
 */
package com.obvivio.basic.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvivio.basic.BaseActivity3;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.a.OnboardingPagerAdapter;
import com.obvivio.basic.fragments.OnboardingFragments;
import com.obvivio.basic.fragments.TrialActionListener;
import com.obvivio.basic.services.ProfileSaveService;
import com.obvivio.basic.utils.Analytics;
import com.obvivio.basic.utils.Profile.MembershipStatus;
import com.obvivio.basic.utils.AnalyticsTracker;
import com.obvivio.basic.utils.AppUtils;
import com.obvivio.basic.utils.NavigationUtils;
import com.obvivio.basic.utils.UserPreferences;
import com.viewpagerindicator.CirclePageIndicator;

public class FreeTrialOBActivity extends BaseActivity3 implements OnPageChangeListener, OnClickListener, TrialActionListener{
	static final String logTag = FreeTrialOBActivity.class.getSimpleName();
	
	private ViewPager viewPager;
	private CirclePageIndicator pageIndicator;
	private LinearLayout firstPageLayout;
	private RelativeLayout secondPageLayout;
	private ImageButton nextSlideButton;
	
	private OnboardingPagerAdapter pagerAdapter;
	private int initialPage = 0;
	private ProgressDialog progressDialog;
	UserPreferences userProfile;
	/**
	 * Read by onResume only while resultPending is true: 1 changes the dialog text, 2 completes
	 * activation and 3 reports failure; any other value, including the 4 set by startFreeTrial,
	 * does nothing.
	 */
	int pendingStep = 0;
	boolean resultPending = false;
	private BroadcastReceiver profileSaveReceiver = new ProfileSaveReceiver(this);
	/**
	 * True between onPause and the next onResume.
	 */
	boolean paused = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.userProfile = ObvivioApp.getInstance().getUserPreferences();
		// finish() only schedules closing, so the rest of onCreate still runs for a user already
		// on trial.
		if (userProfile.getAccountStatus() == MembershipStatus.ON_TRIAL) finish();
		
		
		
		DialogFragment classifier = OnboardingFragments.newInstance(userProfile.getUserFirstName(), userProfile.getUserLastName(), false);
	    FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
	    // The fragment goes into the container whose id comes from firstPageLayout, so that field
	    // must be assigned before this runs.
	    fragmentTransaction.add(firstPageLayout.getId(), classifier);
	    fragmentTransaction.commit();
	    
		// initialPage stays 0 unless handleExtras has read a page_number extra.
		showPage(initialPage);
		setupFacebook(savedInstanceState);
	}

	

	/**
	 * This method set the current page of view Pager.
	 */
	private void showPage(int page) {
		viewPager.setCurrentItem(page);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		Analytics.trackEvent(this, "free trial ob", "free trial ob swipe", "position:: " + position, getElapsedSeconds());
		
		// Hides the next button on the last slide; with three slides, position 2 hides it and
		// positions 0 and 1 show it.
		if (position == pagerAdapter.getCount()-1)
			nextSlideButton.setVisibility(View.GONE);
		else
			nextSlideButton.setVisibility(View.VISIBLE);
	}

	

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ib_next_slide:
			int nextItemIndex = viewPager.getCurrentItem()+1;
			Analytics.trackEvent(this, "free trial ob", "next slide", "from position:: " + (nextItemIndex-1), getElapsedSeconds());
			// On the last slide the next index equals the count, so the pager is left as is,
			// though the tap is still tracked.
			if (nextItemIndex < pagerAdapter.getCount())
				viewPager.setCurrentItem(nextItemIndex);
		}
		
	}



	@Override
	protected int getLayoutId() {
		return R.layout.activity_free_trial_ob;
	}

	@Override
	protected void initViews() {
		firstPageLayout = (LinearLayout) findViewById(R.id.view_first_page);
		secondPageLayout = (RelativeLayout) findViewById(R.id.view_second_page);
		secondPageLayout.setVisibility(View.GONE);
		firstPageLayout.setVisibility(View.VISIBLE);
		nextSlideButton = (ImageButton) findViewById(R.id.ib_next_slide);
		nextSlideButton.setOnClickListener(this);
		
		viewPager = (ViewPager)findViewById(R.id.pager_on_boarding);
		pagerAdapter = new OnboardingPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOffscreenPageLimit(1);

	    pageIndicator = (CirclePageIndicator)findViewById(R.id.on_boarding_screens_page_indicator);
	    pageIndicator.setViewPager(viewPager);
	    pageIndicator.setStrokeColor(getResources().getColor(R.color.white));
	    pageIndicator.setFillColor(getResources().getColor(R.color.white));
	    pageIndicator.setCentered(true);
	    // The indicator is bound to the pager, and page events reach this activity through the
	    // indicator's listener.
	    pageIndicator.setOnPageChangeListener(this);
	}



	@Override
	protected void handleExtras(Bundle extras) {
		if (extras != null)
		{
			if (extras.containsKey("page_number"))
			{
				initialPage = extras.getInt("page_number");
			}
		}
		
	}

	

	@Override
	public void onTrialActivateRequested() {
		startFreeTrial();
	}

	private void startFreeTrial() {
		AnalyticsTracker.sendEvent(getTracker(), "free trial ob", "activate free trial");
		// Step 4 is not a case in onResume, so a resume before a later step is stored leaves the
		// dialog showing.
		pendingStep = 4;
		showActivatingDialog();
		userProfile.setFreeTrialActive(true).commit();
		ProfileSaveService.start(this);
	}
	
	private void showActivatingDialog() {
		progressDialog = ProgressDialog.show(this, "Please Wait.",  "Activating Free Trial.");
		// Not cancelable, so the dialog stays until onActivationFailed or onActivationSucceeded
		// dismisses it.
		progressDialog.setCancelable(false);
	}
	
	final void showFetchingExperts() {
		// Requires the dialog from showActivatingDialog to exist; only its message changes.
		progressDialog.setMessage("Fetching Experts.");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
		if (resultPending) {
			switch (pendingStep)
			{
			case 1:
				showFetchingExperts();
				break;
			case 2:
				onActivationSucceeded();
				break;
			case 3:
				onActivationFailed();
				break;
			}
			// Cleared after the switch so a stored step is replayed once; for example,
			// resultPending true with pendingStep 2 dismisses the dialog, opens the dashboard and
			// finishes.
			resultPending = false;
		}
		
	}
	

	final void onActivationFailed() {
		AppUtils.showToast(R.string.error_free_trial_fail);
		progressDialog.dismiss();
	}
	
	final void onActivationSucceeded() {
		progressDialog.dismiss();
		NavigationUtils.openDashboard(this);
		finish();
	}

	@Override
	protected void onPause() {
		paused = true;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(profileSaveReceiver);
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		LocalBroadcastManager broadCastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.obvivio.basic.services.ProfileSaveService.BROADCAST_PROFILE_SAVED");
		filter.addAction("com.obvivio.basic.services.ExpertConnectIntentService.ExpertsObtained");
		// Unregistering first keeps a single registration when onStart runs again after onStop,
		// since onDestroy is the only other place it is removed.
		broadCastManager.unregisterReceiver(profileSaveReceiver);
		broadCastManager.registerReceiver(profileSaveReceiver, filter );
	}

}
