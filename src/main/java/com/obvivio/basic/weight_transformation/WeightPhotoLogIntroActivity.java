/*
 * Intro screen that a caller starts for a result. Its proceed button sets RESULT_OK with the
 * boolean extra "arg_intro_done" set to true and closes the screen. The toolbar's up arrow closes
 * the screen without setting a result. The overridden hooks give BaseActivity2 the layout, the
 * toolbar setup (which also wires the proceed button) and an empty extras handler.
 */
package com.obvivio.basic.weight_transformation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.obvivio.basic.BaseActivity2;
import com.obvivio.basic.R;

/**
 * Intro screen for weight photo logging.
 */
public class WeightPhotoLogIntroActivity extends BaseActivity2 {

    public static Intent createIntent(Context context) {
        return new Intent(context, WeightPhotoLogIntroActivity.class);
    }

    @Override
    protected void setUpToolbar() {
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Window insets listeners need API 20 (KITKAT_WATCH); on older devices the toolbar keeps
        // its layout margin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            ViewCompat.setOnApplyWindowInsetsListener(myToolbar, (v, insets) -> applyToolbarInsets(v, insets));
        }
        findViewById(R.id.btn_proceed).setOnClickListener(v -> onProceedClicked(v));
    }

    /**
     * Moves the toolbar below the top system window inset; for example, a 24px top inset becomes a
     * 24px top margin. The cast assumes the toolbar's direct parent is a CoordinatorLayout. The
     * insets are returned unconsumed, so other views still receive them.
     */
    @SuppressLint("NewApi")
    private static WindowInsetsCompat applyToolbarInsets(final View v, final WindowInsetsCompat insets) {
        //noinspection ConstantConditions
        final CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) v.getLayoutParams();
        params.topMargin = insets.getSystemWindowInsetTop();
        return insets;
    }

    /**
     * No extras are read, and createIntent adds none.
     */
    @Override
    protected void readExtras(Bundle b) {

    }

    private void onProceedClicked(View v) {
        setResult(RESULT_OK, new Intent().putExtra("arg_intro_done", true));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up closes the screen with no result set, so the caller gets RESULT_CANCELED unless
        // setResult ran earlier.
        switch (id) {
            case android.R.id.home:
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weight_photo_log_intro;
    }
}
