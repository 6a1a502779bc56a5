/*
 * One-value enum click handler that logs an explore-all search event, then opens the dashboard's
 * foods section from the clicked view's context.
 */
package com.obvivio.basic.shopify.view.products;

import android.view.View;

import com.obvivio.basic.utils.CleverTapUtils;
import com.obvivio.basic.utils.PremiumAppUtils;

enum ExploreClickListener implements View.OnClickListener {
    INSTANCE;

    @Override
    public final void onClick(View view) {
        CleverTapUtils.sendEventWithExtra("eat_better_search", "user_action", "explore_all");
        PremiumAppUtils.goToDashboardAndOpenFoods(view.getContext());
    }
}
