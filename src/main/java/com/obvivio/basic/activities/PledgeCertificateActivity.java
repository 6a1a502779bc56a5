/*
 * Shows the pledge certificate image and a digit-by-digit pledge counter, and lets the user share
 * the certificate or confirm the pledge. onCreate fills the digit-to-drawable map, draws the
 * counter, opens a blocking loading dialog, registers PledgeCompleteReceiver for three local
 * broadcast actions and only then starts PledgeImageTask on the URL taken from the extras. The
 * counter and the task use fields set by initViews and handleExtras, so both must have run by the
 * time super.onCreate returns. Continue sends the pledge id to PledgeService with the action
 * "pledge_taken", and Share uses the Facebook share dialog or falls back to a system chooser.
 */
package com.obvivio.basic.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import com.facebook.widget.FacebookDialog;
import com.obvivio.base.utils.BaseImageUtils;
import com.obvivio.basic.BaseActivity3;
import com.obvivio.basic.R;
import com.obvivio.basic.constants.AppConstants;
import com.obvivio.basic.services.PledgeService;
import com.obvivio.basic.tasks.PledgeImageTask;
import com.obvivio.basic.utils.AppUtils;
import com.obvivio.basic.utils.PledgeCounter;
import com.obvivio.basic.utils.UserPreferences;

import java.io.File;
import java.util.HashMap;

public class PledgeCertificateActivity extends BaseActivity3 implements OnClickListener
{
	/**
	 * Reassigned on each show, so after Continue is tapped it refers to the second dialog rather
	 * than the loading one.
	 */
	ProgressDialog progressDialog;
	final String TAG = PledgeCertificateActivity.class.getSimpleName();
	
	private ImageView pledgeImageView;
	private View totalPledgesView;
	private Button shareButton;
	private String imageUrl;
	private String pledgeId;
	private ImageView[] digitViews;
	/**
	 * Maps each decimal digit 0 to 9 to its image resource; updateDigits only ever looks up keys
	 * in that range, so the lookup never returns null.
	 */
	private HashMap<Integer, Integer> digitDrawables;
	private Button continueButton;
	UserPreferences userProfile;
	
	/**
	 * Registered from onCreate until onDestroy, so broadcasts sent while the activity is paused
	 * are still received.
	 */
	private BroadcastReceiver pledgeReceiver = new PledgeCompleteReceiver(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userProfile = getAppPrefs();
		
		// Drawables for the digits of the pledge counter
        digitDrawables = new HashMap<Integer, Integer>();
        digitDrawables.put(0, R.drawable.img_zero);
        digitDrawables.put(1, R.drawable.img_one);
        digitDrawables.put(2, R.drawable.img_two);
        digitDrawables.put(3, R.drawable.img_three);
        digitDrawables.put(4, R.drawable.img_four);
        digitDrawables.put(5, R.drawable.img_five);
        digitDrawables.put(6, R.drawable.img_six);
        digitDrawables.put(7, R.drawable.img_seven);
        digitDrawables.put(8, R.drawable.img_eight);
        digitDrawables.put(9, R.drawable.img_nine);
        
        updateDigits();
        
        // Indeterminate and not cancelable, so the back key cannot close it and it stays up until
        // code dismisses it.
        progressDialog = ProgressDialog.show(this, "Please wait", "Loading image", true, false);
		LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("pledge_taken_complete");
        intentFilter.addAction("pledge_taken_error");
        intentFilter.addAction("bitmap_image_set");
        // Registering before the image task starts means any of these actions sent once loading
        // begins can be received.
        broadcastManager.registerReceiver(pledgeReceiver, intentFilter);
        // The last argument is the file name that the share fallback in onClick later reads back
        // from external storage.
        new PledgeImageTask(pledgeImageView, imageUrl, this, getContentResolver(), "pledge.jpg").execute();
	
        setupFacebook(savedInstanceState);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
		// Pairs with the registration in onCreate; the receiver is registered exactly once per
		// activity instance.
		broadcastManager.unregisterReceiver(pledgeReceiver);
	}
	
	private void updateDigits() {
		// Starts at one, so the counter shows the stored count plus this pledge: a stored "41" is
		// drawn as 42, and a null count is drawn as 1. A non-numeric count makes parseInt throw
		// NumberFormatException.
		int total = 1;
        if (new PledgeCounter().getPledgeCount() != null) {
            total += Integer.parseInt(new PledgeCounter().getPledgeCount());
        }
        // Digits are written least significant first: 1235 sets views 0..3 to 5, 3, 2, 1. Views
        // for higher places keep their layout image. Digits beyond the seventh are not shown.
        int digits = String.valueOf(total).length();
        for (int i = 0; i < digits && i < digitViews.length; i++) {
            int digit = total % 10;
            total = total / 10;
            digitViews[i].setImageDrawable(getResources().getDrawable(digitDrawables.get(digit)));
        }
	}

	@Override
	protected int getLayoutId() {
        return R.layout.activity_pledge_certificate;
	}

	@Override
	protected void initViews() {
		// Initialize views
        pledgeImageView = (ImageView)findViewById(R.id.iv_pledge);
		totalPledgesView = findViewById(R.id.incl_total_pledges);
		shareButton = (Button)findViewById(R.id.btn_share);
		shareButton.setOnClickListener(this);
		continueButton = (Button) findViewById(R.id.btn_continue);
		continueButton.setOnClickListener(this);
		
		// load digits views
        digitViews = new ImageView[7];
        digitViews[0] = (ImageView) totalPledgesView
                .findViewById(R.id.iv_unit);
        digitViews[1] = (ImageView) totalPledgesView.findViewById(R.id.iv_ten);
        digitViews[2] = (ImageView) totalPledgesView
                .findViewById(R.id.iv_hundred);
        digitViews[3] = (ImageView) totalPledgesView
                .findViewById(R.id.iv_thousand);
        digitViews[4] = (ImageView) totalPledgesView
                .findViewById(R.id.iv_ten_thousand);
        digitViews[5] = (ImageView) totalPledgesView
                .findViewById(R.id.iv_hundred_thousand);
        digitViews[6] = (ImageView) totalPledgesView
                .findViewById(R.id.iv_million);
	}

	@Override
	protected void handleExtras(Bundle extras) {
		// Both default to null when the key is absent; a null imageUrl makes Share show a toast
		// instead of sharing.
		imageUrl = extras.getString("image_url", null);
		pledgeId = extras.getString("id", null);
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Passing the result to the lifecycle helper lets it match a pending Facebook dialog call
		// and report its outcome through ShareResultCallback.
		getUiLifecycleHelper().onActivityResult(requestCode, resultCode, intent, new ShareResultCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.btn_share:
			if (imageUrl == null){
				AppUtils.showToast("Sorry. Image not available. Try making a pledge again.");
				break;
			}
			if (FacebookDialog.canPresentShareDialog(getApplicationContext(), 
					FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
				FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(this)
                .setLink(AppConstants.PLEDGE_INFO_URL)
                .setPicture(imageUrl)
                .build();
				// Tracking the pending call is what allows onActivityResult to route the dialog's
				// result back to this activity.
				getUiLifecycleHelper().trackPendingDialogCall(shareDialog.present());
			} else {
				// Fallback share reads pledge.jpg from the app's external files directory, the same
				// file name given to PledgeImageTask; sharing assumes that task has already written it.
				File photo = new File(getExternalFilesDir(null), "pledge.jpg");
				Intent intent = new Intent(android.content.Intent.ACTION_SEND);
				intent.setType("image/jpg");
				intent.putExtra(Intent.EXTRA_STREAM, BaseImageUtils.getImageUri(this, photo));
				// The chooser target needs read permission on the content URI to open the file.
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(Intent.createChooser(intent, "Share via"));
			}
			break;
		case R.id.btn_continue:
			Intent serviceIntent = new Intent(this, PledgeService.class);
			serviceIntent.setAction("pledge_taken");
			// The id extra is left out entirely when no id came in the extras.
			if (pledgeId != null) serviceIntent.putExtra("id", pledgeId);
			startService(serviceIntent);
			// Start progress dialog
			progressDialog = ProgressDialog.show(this, "Please wait", "It may take a few moments", true, false);
		}
	}
}
