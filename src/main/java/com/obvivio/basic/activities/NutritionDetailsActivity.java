/*
 * Shows one day's nutrition analysis as a stack of category cards, or sends the user to the
 * tracking screen when nothing is logged for that day. handleExtras picks the diary date, and each
 * onPostResume calls refreshContent, which takes one of three paths. With no food logs it opens
 * the track screen and finishes. With no network it binds whatever JarvisAnalysisManager already
 * holds. Otherwise it starts a fetch with a loading fragment on top, which the broadcast receiver
 * registered in onResume and the OnLoadingListener callbacks later resolve. bindAnalysis rebuilds
 * the category lists that onCardFlip and showCategoryCards read.
 */
package com.obvivio.basic.activities;

import android.annotation.TargetApi;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.core.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvivio.basic.BaseActivity3;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.fragments.AnalysisLoadingFragment;
import com.obvivio.basic.fragments.CategoryFragment;
import com.obvivio.basic.fragments.CategoryInfoFragment;
import com.obvivio.basic.fragments.FreeTrialFragment;
import com.obvivio.basic.fragments.OnAnalysisListener;
import com.obvivio.basic.fragments.OnCardSwipeListener;
import com.obvivio.basic.fragments.OnLoadingListener;
import com.obvivio.base.singleton.Singletons;
import com.obvivio.basic.models.JarvisAnalysis;
import com.obvivio.basic.services.FetchJarvisAnalysisIntentService;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.utils.AppUtils;
import com.obvivio.base.utils.BaseAlertManager;
import com.obvivio.basic.utils.JarvisAnalysisManager;
import com.obvivio.basic.utils.FoodLogUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.UserPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@TargetApi(11)
public class NutritionDetailsActivity extends BaseActivity3 implements View.OnClickListener, OnCardSwipeListener, OnAnalysisListener, OnLoadingListener {

	final String tag = getClass().getSimpleName().toString();

	private Button trackButton;
	private LinearLayout loadingView;
	private LinearLayout sadFaceView;
	private TextView messageText;
	private LinearLayout foodSummaryHolder;

	private UserPreferences prefs;
	Calendar calendar;

	/**
	 * Seconds since the epoch at the last onResume; onPause subtracts it to report time spent on
	 * screen.
	 */
	private long startTimeSec;
	/**
	 * Position handed to each new card; reset to 0 in bindAnalysis and advanced only after a card
	 * is built without a NumberFormatException.
	 */
	private int nextIndex;
	/**
	 * One of three parallel lists, one entry per category in the order of analysis.categories;
	 * bindAnalysis and onCardFlip index them together.
	 */
	private List<LinearLayout> categoryLayouts;
	private List<CategoryFragment> categoryFragments;
	private List<CategoryInfoFragment> categoryInfoFragments;

	/**
	 * Static, so the latest bound analysis is reachable without an instance; bindAnalysis
	 * overwrites it from JarvisAnalysisManager on each call.
	 */
	public static JarvisAnalysis analysis;

	private boolean hasSubscription = false;
	private boolean pendingAnalysis = false;
	private boolean foodNotTracked = false;

	private FragmentManager fragmentManager;

	private Profile.MembershipStatus trialState;

	/**
	 * Returns 0; the layout is set directly in onCreate with setContentView.
	 */
	@Override
	protected int getLayoutId() {
		return 0;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_nutrition_details);
		
		// Runs before refreshContent can be reached, because refreshContent reads calendar to
		// count the day's food logs.
		handleExtras(getIntent().getExtras());

		this.prefs = ObvivioApp.getInstance().getUserPreferences();
		// Views are bound here; initViews is left empty.
		this.initViews2();
		
	}

	@Override
	protected void initViews() {
		
	}

	private void initViews2() {
		this.foodSummaryHolder = (LinearLayout) this.findViewById(R.id.view_food_summary_holder);
		this.loadingView = (LinearLayout) this.findViewById(R.id.view_analysis_loading);
		this.trackButton = (Button) this.findViewById(R.id.btn_manual_track);
		this.sadFaceView = (LinearLayout) this.findViewById(R.id.view_sad_face);
		this.messageText = (TextView) this.findViewById(R.id.tv_any_text);

		this.trackButton = (Button) this.findViewById(R.id.btn_manual_track);
		this.trackButton.setOnClickListener(this);
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		// Runs on every return to the foreground, so the screen is rebuilt each time, not only on
		// first creation.
		refreshContent();
	}

	/**
	 * Keeps the new fragment in analysisLoadingFragment so bindAnalysis can tell it loading is
	 * done and removeLoadingFragment can take it out again.
	 */
	private void addLoadingFragment() {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		analysisLoadingFragment = com.obvivio.basic.fragments.AnalysisLoadingFragment.newInstance();
		ft.add(loadingView.getId(), analysisLoadingFragment);
		ft.commit();
	}

	private void removeLoadingFragment(){
		// Skipped while paused, since committing a fragment transaction after the activity's state
		// is saved throws IllegalStateException. onPause calls this before setting paused, so the
		// fragment is still removed there.
		if (!paused) {
			if (null != analysisLoadingFragment) {
				FragmentTransaction ft = fragmentManager.beginTransaction();
				ft.remove(analysisLoadingFragment);
				ft.commit();
				// Cleared so a second call, for example from onLoadingComplete and then onPause,
				// does nothing.
				analysisLoadingFragment = null;						
			}
		}
	}

	private void refreshContent() {
		// Every transaction method in this class uses this field, so refreshContent must run
		// before any of them.
		fragmentManager = getSupportFragmentManager();

		foodSummaryHolder.removeAllViews();

		trialState = prefs.getAccountStatus();
		// Forgets any loading fragment from an earlier pass.
		analysisLoadingFragment = null;

		// Only ON_TRIAL adds a fragment; any other status leaves frame_free_trial as it is.
		switch (trialState) {
		case ON_TRIAL:
			showFreeTrial();
			break;
		}

		// Checks the local food log for the diary date first; zero entries means there is nothing
		// to analyse.
		if (new FoodLogUtils().getFoodLogCountForDate(ObvivioUtils.getStorageDateStringFromDate(calendar)) == 0) {
			openTrackScreen();
		}
		else if(!AppUtils.isNetworkAvailable()){
			messageText.setText(R.string.no_internet_backup_available);
			bindAnalysis();
			showCategoryCards();	
		}
		else {
			sadFaceView.setVisibility(View.GONE);
			// Online: hide the sad face and fetch a fresh analysis.
			loadAnalysis();	
		}
	}

	AnalysisLoadingFragment analysisLoadingFragment;

	private void showFreeTrial() {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.frame_free_trial, FreeTrialFragment.newInstance(ObvivioApp.getInstance().getProfile()));
		ft.commit();
	}

	/**
	 * Starts the fetch and puts the loading fragment over the hidden holder; the result arrives by
	 * broadcast on the action registered in onResume.
	 */
	private void loadAnalysis() {
		fetchAnalysis();
		addLoadingFragment();
	}

	private void fetchAnalysis() {
		foodSummaryHolder.setVisibility(View.INVISIBLE);
		FetchJarvisAnalysisIntentService.fetchAnalysisForDate(ObvivioUtils.getStorageDateFormat().format(calendar.getTime()));
	}

	/**
	 * Removes fragments from a previous bind in one transaction, then replaces the three lists. A
	 * null analysis only sets the no-backup message, an analysis without food logs opens the track
	 * screen, and otherwise one card per category is added.
	 */
	final void bindAnalysis() {	

		if (null != categoryLayouts) {		
			FragmentTransaction ft = fragmentManager.beginTransaction();

			for (int i = 0; i < categoryLayouts.size(); i++) {
				ft.remove(categoryFragments.get(i));
				ft.remove(categoryInfoFragments.get(i));
			}

			ft.commit();
		}

		nextIndex = 0;
		categoryLayouts = new ArrayList<LinearLayout>();
		categoryFragments = new ArrayList<CategoryFragment>();
		categoryInfoFragments = new ArrayList<CategoryInfoFragment>();
		analysis = JarvisAnalysisManager.getInstance().getAnalysis();

		if (analysis == null) {
			messageText.setText(R.string.no_internet_no_backup_available);
		} else {
			// Tells the loading fragment, if one is showing, that loading is done.
			if (null != analysisLoadingFragment) {
				analysisLoadingFragment.finishLoading();
			}

			if (!analysis.hasFoodLogs()) {
				openTrackScreen();
			} else {
				showCategories();
			}
		}
	}

	/**
	 * Opens NutritionTrackActivity for the same day, passed as epoch millis under diary_date, and
	 * finishes this activity. foodNotTracked is set so a later onLoadingComplete shows the
	 * not-tracked view instead of cards.
	 */
	private void openTrackScreen() {
		foodNotTracked = true;
		messageText.setText(R.string.food_not_tracked);

		Intent i = new Intent(NutritionDetailsActivity.this, NutritionTrackActivity.class);
		i.putExtra("diary_date", calendar.getTimeInMillis());
		startActivity(i);
		finish();
	}


	private void showCategories() {

		// Clears slots left from earlier binds so each category has one slot in the holder.
		foodSummaryHolder.removeAllViews();

		for (int i = 0; i < analysis.categories.length; i++) {
			addCategory(i, fragmentManager);
		}
	}

	/**
	 * Adds one slot to foodSummaryHolder and fills it with a CategoryFragment built from entry
	 * number of the analysis arrays, so categories, originalCategories, status, colors, percRDA
	 * and grams each need an entry at that index. The matching CategoryInfoFragment is kept in its
	 * list but not added here.
	 */
	private void addCategory(int number, FragmentManager fragmentManager) {

		FragmentTransaction ft = fragmentManager.beginTransaction();

		LinearLayout categorySlot = new LinearLayout(NutritionDetailsActivity.this);
		// Slot ids are number + 2, so category 0 lives in view id 2 and category 3 in id 5;
		// onCardFlip finds the slot again through categoryLayouts.
		categorySlot.setId(number + 2);
		categoryLayouts.add(categorySlot);
		// The slot is added and recorded before the try block, so it stays even if building the
		// card throws.
		foodSummaryHolder.addView(categorySlot);	    	

		try {

			String category = analysis.categories[number];
			String originalCategory = analysis.originalCategories[number];
			String status = analysis.status[number];
			String colour = analysis.colors[number];

			float displayRda = analysis.percRDA[number];
			float markerRda = analysis.grams[number];

			CategoryFragment categoryFragment = CategoryFragment.newInstance(category, originalCategory, status, displayRda, markerRda, colour, nextIndex, analysis.mealType);
			categoryFragments.add(categoryFragment);

			CategoryInfoFragment categoryInfoFragment = CategoryInfoFragment.newInstance(category, status, displayRda, markerRda, colour, nextIndex, number);
			categoryInfoFragments.add(categoryInfoFragment);

			ft.add(categorySlot.getId(), categoryFragment);
			// One commit per category, so showCategories issues as many transactions as there are
			// categories.
			ft.commit();

			nextIndex++;

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.btn_manual_track:
			BaseAlertManager.trackEvent("nd-trk");
			Intent i = new Intent(NutritionDetailsActivity.this, NutritionTrackActivity.class);
			i.putExtra("diary_date", calendar.getTimeInMillis());
			startActivity(i);
			break;
		}
	}

	private void showNotTracked() {
		sadFaceView.setVisibility(View.VISIBLE);
		messageText.setText( getResources().getString(R.string.food_not_tracked));
	}



	private void showNetworkIssue() {
		sadFaceView.setVisibility(View.VISIBLE);
		messageText.setText( getResources().getString(R.string.network_issues));
	}

	@Override
	public void onCardFlip(int category) {
		int catViewId = categoryLayouts.get(category).getId();
		CategoryFragment categoryFragment = categoryFragments.get(category);

		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.setCustomAnimations(R.anim.card_flip_right_in, R.anim.card_flip_right_out); 
		ft.replace(catViewId, categoryFragment);
		ft.commit();
	}

	@Override
	public void onLoadingComplete() {
		removeLoadingFragment();
		// foodNotTracked is true only if openTrackScreen ran in this activity.
		if(foodNotTracked){
			showNotTracked();
		}
		else{
			showCategoryCards();	
		}
	}

	@Override
	public void onLoadingFailed() {
		removeLoadingFragment();
		showNetworkIssue();		
	}

	/**
	 * Makes the holder visible again after fetchAnalysis hid it and starts each card's animation
	 * in list order.
	 */
	private void showCategoryCards(){
		foodSummaryHolder.setVisibility(View.VISIBLE);

		for(int i =0; i<categoryFragments.size(); i++){
			categoryFragments.get(i).animateCard();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.jarvis_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared first so removeLoadingFragment acts again; the receiver registered below is
		// unregistered in onPause, so results only arrive while the screen is in front.
		paused = false;

		this.hasSubscription = prefs.getAccountStatus() == Profile.MembershipStatus.PREMIUM;

		startTimeSec = System.currentTimeMillis() / 1000;
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(analysisReceiver, new IntentFilter("com.obvivio.ACTION_FETCH_JARVIS_ANALYSIS_COMPLETE"));
	}

	/**
	 * Starts true so removeLoadingFragment does nothing before the first onResume.
	 */
	private boolean paused = true;

	@Override
	protected void onPause() {
		super.onPause();

		removeLoadingFragment();
		paused = true;

		long endTimeSec = System.currentTimeMillis() / 1000;
		// Whole seconds on screen; resumed at 1000 and paused at 1042 gives "42" under time-sec.
		long timeSpent = endTimeSec - startTimeSec;
		Map<String, String> props = new HashMap<String, String>();
		props.put("time-sec", String.valueOf(timeSpent));

		BaseAlertManager.trackEvent("nd-tm", props);

		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(analysisReceiver);
	}	

	private BroadcastReceiver analysisReceiver = new JarvisAnalysisReceiver(this);

	@Override
	protected void handleExtras(Bundle extras) {
		calendar = Singletons.CalendarSingleton.INSTANCE.getDiaryDate();
		if(extras != null){
			if(extras.containsKey("diary_date")){
				calendar.setTimeInMillis(extras.getLong("diary_date"));
			}
		}		
	}
}
