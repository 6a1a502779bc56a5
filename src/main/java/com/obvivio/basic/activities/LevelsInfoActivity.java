package com.obvivio.basic.activities;

import android.os.Bundle;

import com.obvivio.basic.BaseActivity;
import com.obvivio.basic.R;
import com.obvivio.basic.fragments.LevelsFragment;

/**
 * The levels screen of the me tab: the user's points, the level grid and the detail of a tapped
 * level, all shown by LevelsFragment.
 */
public class LevelsInfoActivity extends BaseActivity {

    @Override
    protected int getDefaultLayout() {
        return R.layout.activity_levels_info;
    }

    @Override
    protected void extractArguments(Bundle bundle) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.levels_title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.levels_container, new LevelsFragment(), LevelsFragment.class.getName())
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
