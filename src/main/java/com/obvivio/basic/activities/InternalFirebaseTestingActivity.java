/*
 * Internal test menu whose four buttons each open one test screen: spotlight, feeds, zaldadex or
 * group chat. onCreate binds the buttons through findViewCached, and onClick maps the clicked id
 * to the screen to start.
 */
package com.obvivio.basic.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.obvivio.basic.BaseActivity3;
import com.obvivio.basic.R;
import com.obvivio.basic.feeds.activity.FeedsTestActivity;
import com.obvivio.basic.spotlight.presentation.SpotLightTestActivity;

import java.util.HashMap;

public final class InternalFirebaseTestingActivity extends BaseActivity3 implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        bindTestButtons();
    }

    @Override
    protected void readArguments(Bundle bundle) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.internal_firebase_testing;
    }

    @Override
    public void onClick(View view) {
        if (view == null) return;

        // Ids other than the four buttons leave cls null, so nothing starts.
        Class cls = null;
        switch (view.getId()) {
            case R.id.btn_test_spotlight:
                cls = SpotLightTestActivity.class;
                break;

            case R.id.btn_test_feeds:
                cls = FeedsTestActivity.class;
                break;

            case R.id.btn_test_zaldadex:
                cls = ZaldadexTestActivity.class;
                break;

            case R.id.btn_test_groupchat:
                cls = GroupChatTestActivity.class;
                break;
        }

        if (cls != null) {
            startActivity(new Intent(this, cls));
        }
    }

    /**
     * Sets this activity as the click listener of all four buttons, looking each one up through
     * findViewCached.
     */
    private final void bindTestButtons() {
        ((Button) findViewCached(R.id.btn_test_spotlight)).setOnClickListener(this);
        ((Button) findViewCached(R.id.btn_test_feeds)).setOnClickListener(this);
        ((Button) findViewCached(R.id.btn_test_zaldadex)).setOnClickListener(this);
        ((Button) findViewCached(R.id.btn_test_groupchat)).setOnClickListener(this);
    }

    /**
     * Id-to-view map backing findViewCached, created on first use.
     */
    private HashMap viewCache;

    // Looks up a view by id once and keeps it for later calls
    public View findViewCached(int key) {
        // Keys are boxed ids. A miss falls through to findViewById; a lookup that gave null is
        // stored as null, so that id is looked up again on each call.
        if (viewCache == null) viewCache = new HashMap();
        View view = (View) this.viewCache.get(key);
        if (view == null) {
            view = this.findViewById(key);
            this.viewCache.put(key, view);
        }
        return view;
    }
}
