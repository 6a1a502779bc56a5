/*
 * Loads the pager's tab titles from the app-wide resources in question_tab_titles, as the value
 * for the activity's lazy tabTitles property.
 */
package com.obvivio.basic.socialq.presentation;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class TabTitlesProvider extends Lambda<String[]> implements Function0<String[]> {
    public static final TabTitlesProvider INSTANCE = new TabTitlesProvider();

    TabTitlesProvider() {
        super(0);
    }

    @Override
    public String[] invoke() {
        return getTabTitleArray();
    }

    /**
     * Uses the application instance rather than an activity context, so titles follow the app's
     * resource configuration at load time.
     */
    public final String[] getTabTitleArray() {
        ObvivioApp app = ObvivioApp.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(app, "ObvivioApp.getInstance()");
        return app.getResources().getStringArray(R.array.question_tab_titles);
    }
}
