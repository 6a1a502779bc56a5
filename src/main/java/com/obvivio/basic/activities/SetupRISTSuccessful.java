/*
 * Confirmation screen that setup places on top of Dashboard. It hides the action bar when it
 * starts. Its button closes this screen and opens SyncRISTActivity.
 */
package com.obvivio.basic.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;

import com.obvivio.basic.BaseActivity3;
import com.obvivio.basic.jstyle.SyncRISTActivity;
import com.obvivio.basic.R;

public class SetupRISTSuccessful extends BaseActivity3 implements View.OnClickListener {

	@Override
	protected void restoreState(Bundle savedInstanceState) {
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_setup_rist_successful;
	}

	@Override
	protected void bindViews() {
		Button done = (Button) findViewById(R.id.btn_action);
		done.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Finishing first removes this screen from the back stack, so leaving the sync screen does
		// not return here.
		finish();
		startActivity(new Intent(SetupRISTSuccessful.this, SyncRISTActivity.class));
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}
	}
}
