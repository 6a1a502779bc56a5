package com.obvivio.basic;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

/*
 * An Activity for showing Alert Dialogs Specified by the "d_type" value passed in the Intent
 * 
 * Depending upon the "d_type" value the Activity will show the corresponding dialog and take action
 * Can be used to show commonly used and app defined Alert Dialogs 
 */

public class AlertDialogActivity extends AppCompatActivity {
	/**
	 * Defaults to 0 so an Intent without a "d_type" extra shows the logout dialog.
	 */
	int dialogType = 0;

	// The dialog currently shown by this Activity, dismissed when the Activity is destroyed
	private AlertDialog alertDialog;

	public static final String TAG = AlertDialogActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 1st step: get the Dialog Type
		Bundle bundle = getIntent().getExtras();
		// If the Intent contains the d_type field, retrieve the value and set the dialogType field
		if(bundle != null && bundle.containsKey("d_type"))
			dialogType = bundle.getInt("d_type");

		String title = null, message = null, positiveButton = null, 
				negativeButton = null;
		DialogInterface.OnClickListener positiveClickListener = null,
				negativeClickListener = null;
		
		// Any value other than 0 leaves every string and listener null, so an untitled dialog with
		// no buttons is shown.
		switch(dialogType)
			{
			// For Logout Dialog
			case 0:
				title = getString(R.string.ad_logout_title);
				message = getString(R.string.ad_logout_message);
				
				positiveButton = getString(R.string.ad_logout_posbutton);
				negativeButton = getString(R.string.ad_logout_negbutton);
				
				positiveClickListener = new LogoutConfirmListener(this);
				negativeClickListener = new LogoutCancelListener(this);
				break;
				
			}
		
		// Show the Dialog using the strings set above
		showDialog(title, message, false, positiveButton, negativeButton, positiveClickListener, negativeClickListener);
		}

	// A generic method to show an AlertDialog using passed strings and OnClickListeners
	void showDialog(String title, 
			String message, 
			boolean cancelable,
			String positiveButton, 
			String negativeButton,
			DialogInterface.OnClickListener positiveClickListener,
			DialogInterface.OnClickListener negativeClickListener) {
		
		// Retrieve the AlertDialog Builder instance and use the strings and listeners
		// to build the dialog
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		// A null button label with a null listener adds no button. Cancelable is false here, so
		// back or outside taps cannot dismiss the dialog.
		dialogBuilder.setTitle(title).setMessage(message).setCancelable(cancelable).setPositiveButton(positiveButton, positiveClickListener)
				.setNegativeButton(negativeButton, negativeClickListener);

		// Show the Dialog
		AlertDialog dialog = dialogBuilder.create();
		alertDialog = dialog;
		// The dialog is not dismissed here; it stays until a button is pressed or the Activity is destroyed.
		dialog.show();
		}

	@Override
	protected void onDestroy() {
		if (alertDialog != null && alertDialog.isShowing())
			alertDialog.dismiss();
		alertDialog = null;
		super.onDestroy();
		}


	}
