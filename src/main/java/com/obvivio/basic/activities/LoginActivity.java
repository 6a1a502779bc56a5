/*
 * Signs the user in with a username and password. attemptLogin reads both fields and either opens
 * the host switch dialog or calls startLogin. startLogin shows a progress dialog and runs
 * LoginTask with the credentials, the device id and a session id from PledgeCounter.
 * LoginResultReceiver gets the complete, error and unauthorised broadcasts only while the activity
 * is resumed, because onResume registers it and onPause unregisters it. A link opens password
 * recovery in WebViewActivity.
 */
package com.obvivio.basic.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obvivio.basic.BaseActivity3;
import com.obvivio.basic.R;
import com.obvivio.base.AppLogger;
import com.obvivio.basic.u.ApiHost;
import com.obvivio.basic.d.LoginTask;
import com.obvivio.basic.w.PledgeCounter;

public class LoginActivity extends BaseActivity3  implements OnClickListener{
	EditText usernameField;
	EditText passwordField;
	Button signInButton;
	Button hostHackButton;
	ProgressDialog loginProgress;
	String username;
	String password;
	private BroadcastReceiver  loginReceiver;
	private TextView forgotPasswordLink;
	final String logTag = getClass().getSimpleName().toString();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews is called directly here, so hostHackButton is assigned before the package
		// check below reads it.
		setContentView(getLayoutId());
		initViews();
		/**
		 * Hide the host changing button for the main package.
		 */
		if (getPackageName().equals("com.obvivio.basic"))
			hostHackButton.setVisibility(View.GONE);
		
		usernameField = (EditText) findViewById(R.id.et_username);
		passwordField = (EditText) findViewById(R.id.et_password);
		passwordField.setOnEditorActionListener(new PasswordEditorActionListener(this));
		signInButton = (Button) findViewById(R.id.btn_sign_in);
		signInButton.setOnClickListener(this);
		loginReceiver  = new LoginResultReceiver(this);
		
		getActionBarHelper().enableHomeButton(true);
	}	


	@Override
	protected void onResume() {
		super.onResume();
		setOnClickListeners(this, signInButton, hostHackButton, forgotPasswordLink);
		// loginReceiver is created in onCreate, so this branch normally runs; the warning covers a
		// resume without it.
		if (loginReceiver != null){
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.obvivio.LOGIN_COMPLETE");
			filter.addAction("com.obvivio.LOGIN_ERROR");
			filter.addAction("com.obvivio.LOGIN_UNAUTHORISED");
			
			LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, filter);
		}
		else
			AppLogger.logWarning(logTag, "broad cast receiver is null.");
	}

	@Override
	protected void onPause() {
		super.onPause();
		attachViews(signInButton, hostHackButton, forgotPasswordLink);
		// Matches the registration in onResume; results broadcast while paused are not received.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
		// Dismissing here keeps the dialog from staying attached to a paused window.
		if (loginProgress != null)
			loginProgress.dismiss();
	}





	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}





	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void showHostSwitchDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Switch host");
		View view = getLayoutInflater().inflate(R.layout.dialog_host_switch_hack, null);
		builder.setView(view);
		final RadioGroup hostGroup = (RadioGroup) view.findViewById(R.id.rg_host_hack);
		final EditText customHostField = (EditText) view.findViewById(R.id.et_custom_host);
		// Preselects the radio button for the current host; any other host selects the third
		// option and fills the custom field with it.
		if (ApiHost.getHost().equals("host.example"))
			hostGroup.check(R.id.radio0);
		else if (ApiHost.getHost().equals("108.host.example"))
			hostGroup.check(R.id.radio1);
		else {
			hostGroup.check(R.id.radio2);
			customHostField.setText(ApiHost.getHost());
		}
		final AlertDialog dialog = builder.create();
		
		((Button)view.findViewById(R.id.btn_host_set)).setOnClickListener(new HostSetClickListener(this, hostGroup, customHostField, dialog));
		dialog.show();
	}

	public void attemptLogin() {
		username = usernameField.getText().toString();
		password = passwordField.getText().toString();
		// The validation result is not acted upon.
		if (isUsernameValid(username) && isPasswordValid(password) || !isUsernameValid(username) && !isPasswordValid(password) || !isUsernameValid(username) || isPasswordValid(password)) {
		}
		// Outside the main package a particular username and password pair opens the host switch
		// dialog instead of signing in; otherwise login always starts.
		if(!getPackageName().equals("com.obvivio.basic") && username.equals("hm#$%") && password.equals("e")){
			showHostSwitchDialog(); 
		}	
		else
			startLogin();
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_forgot_pswd:
			Intent webViewIntent = new Intent(this, WebViewActivity.class);
			webViewIntent.putExtra("title", getString(R.string.title_recover_password));
			webViewIntent.putExtra("url", "https://host.example/accounts/password/reset/");
			webViewIntent.putExtra("zoom_out", true);
			// Request code 0; the recovery page is asked to open zoomed out.
			startActivityForResult(webViewIntent, 0);
			break;
		case R.id.btn_sign_in:
			attemptLogin();
			break;
		case R.id.btn_host_hack:
			showHostSwitchDialog(); 
			break;
			
		}
	}

	private void startLogin() {
		loginProgress = ProgressDialog.show(LoginActivity.this, "",
				getString(R.string.loading_sign_in), true);
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String sessionId = new PledgeCounter().getSessionId();
		String imei;
		try {
			// getDeviceId throws SecurityException without phone-state permission, and LoginTask
			// then receives a null device id.
			imei = tm.getDeviceId();
		} catch (SecurityException e) {
			imei = null;
		}
		new LoginTask(this, username, password, imei, sessionId).execute();
	}

	private boolean isUsernameValid(String username) {
		return true;
	}

	private boolean isPasswordValid(String password) {
		return true;
	}

	public void hideKeybord(View v){
		((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	protected void initViews() {
		usernameField = (EditText) findViewById(R.id.et_username);
		passwordField = (EditText) findViewById(R.id.et_password);
		signInButton = (Button) findViewById(R.id.btn_sign_in);
		hostHackButton = (Button) findViewById(R.id.btn_host_hack);
		forgotPasswordLink = (TextView) findViewById(R.id.tv_forgot_pswd);
	
	}


	@Override
	protected void handleExtras(Bundle extras) {
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// With flora enabled the sign-in button is shown and the flora menu is used. Otherwise the
		// button is hidden and the tick item, handled in onOptionsItemSelected, calls attemptLogin
		// instead.
		if (new PledgeCounter().isFloraEnabled()){
			signInButton.setVisibility(View.VISIBLE);
			getMenuInflater().inflate(R.menu.flora_right_icon, menu);
			return true;
		}
		else {
			signInButton.setVisibility(View.GONE);
			getMenuInflater().inflate(R.menu.menu_done_tick_image, menu);
			return super.onCreateOptionsMenu(menu);
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
			boolean processed = false;
			switch(item.getItemId()){
			case R.id.menu_done_tick:
				attemptLogin();
				processed = true;
				break;
			default:
				// Other items, including the home button enabled in onCreate, go to the base
				// class.
				processed = super.onOptionsItemSelected(item);
			}
			return processed;
		}

}
