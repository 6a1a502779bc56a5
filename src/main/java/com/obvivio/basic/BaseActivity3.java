package com.obvivio.basic;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's base activity in the form its help, payment and internal screens extend: the content view
 * comes from the layout the screen gives (getLayoutId(), or getLayoutResId() as some screens name it) and
 * the launching extras reach the screen's reader (readArguments(), or parseArguments(), validateArguments(),
 * handleArguments(), readIntentExtras(), handleExtras() as others name it). A screen that gives no layout (0, the default)
 * sets its own content; one that reads no extras overrides no reader.
 */
public abstract class BaseActivity3 extends BaseActivity {

    protected int getLayoutId() {
        return 0;
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected void readArguments(Bundle bundle) {
    }

    protected void parseArguments(Bundle bundle) {
    }

    protected void validateArguments(Bundle bundle) {
    }

    protected void handleArguments(Bundle bundle) {
    }

    protected void readIntentExtras(Bundle bundle) {
    }

    protected void handleExtras(Bundle extras) {
    }

    /**
     * The older screens' loader: runs once onCreate has set the layout and read the extras, with the saved state.
     */
    protected void loadData(Bundle savedInstanceState) {
    }

    /**
     * Finds the views of the older screens that name it so; runs after initViews(), once the layout is set.
     */
    protected void bindViews() {
    }

    /**
     * The older screens' restore of their saved state; runs in onCreate, before loadData().
     */
    protected void restoreState(Bundle savedInstanceState) {
    }

    @Override
    protected void onContentViewReady() {
        bindViews();
        super.onContentViewReady();
    }

    // The older screens' view finders and helpers, under the names they call.

    protected TextView findTextView(int id) {
        return findViewById(id);
    }

    protected Button findButton(int id) {
        return findViewById(id);
    }

    protected EditText findEditTextById(int id) {
        return findViewById(id);
    }

    protected LinearLayout findLinearLayout(int id) {
        return findViewById(id);
    }

    protected ProgressBar findProgressBar(int id) {
        return findViewById(id);
    }

    protected RecyclerView findRecyclerView(int id) {
        return findViewById(id);
    }

    /** Sets [listener] on each view (the older screens set theirs as they resume). */
    protected void setOnClickListeners(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null) view.setOnClickListener(listener);
        }
    }

    /** Releases the click listeners that setOnClickListeners set (the older screens do so as they pause). */
    protected void attachViews(View... views) {
        setOnClickListeners(null, views);
    }

    protected void clearOnClickListeners(View... views) {
        setOnClickListeners(null, views);
    }

    /** The progress dialog, in the form these screens call it (startProgressDialog). */
    public void showProgressDialog(String title, String message, boolean cancelable) {
        startProgressDialog(title, message, cancelable);
    }

    public void hideProgressDialog() {
        dismissProgressDialog();
    }

    /** Dismissed with the screen, as the other dialogs it tracks. */
    protected void trackDialog(Dialog dialog) {
        addToDialogDismisser(dialog);
    }

    /** When the screen was created, for the older screens' analytics (getElapsedSeconds). */
    private final long createdAt = android.os.SystemClock.elapsedRealtime();

    private com.facebook.UiLifecycleHelper uiLifecycleHelper;

    /** Seconds the screen has been open, the value the older screens send with their analytics events. */
    protected long getElapsedSeconds() {
        return (android.os.SystemClock.elapsedRealtime() - createdAt) / 1000;
    }

    /** The older screens' Facebook helper, made by setupFacebook(); null until then. */
    protected com.facebook.UiLifecycleHelper getUiLifecycleHelper() {
        return uiLifecycleHelper;
    }

    /** Makes the screen's Facebook helper (its share dialogs and events), restored from the saved state. */
    protected void setupFacebook(Bundle savedInstanceState) {
        uiLifecycleHelper = new com.facebook.UiLifecycleHelper(this);
        uiLifecycleHelper.onCreate(savedInstanceState);
    }

    /** The older screens' user preferences (ObvivioApp.getUserPreferences). */
    protected com.obvivio.basic.utils.UserPreferences getAppPrefs() {
        return ObvivioApp.getInstance().getUserPreferences();
    }

    /** The older screens' analytics tracker: the screen's name, which their events carry. */
    protected String getTracker() {
        return getClass().getSimpleName();
    }

    /** Hears the screen's scroll view: onScrolledToEnd runs each time it is scrolled to its end. */
    protected void setupNestedScrollView(NestedScrollView scrollView, Runnable onScrolledToEnd) {
        if (scrollView == null) return;
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) -> {
            if (y > oldY && !v.canScrollVertically(1)) onScrolledToEnd.run();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreState(savedInstanceState);
        loadData(savedInstanceState);
    }

    @Override
    protected int getDefaultLayout() {
        int layout = getLayoutId();
        return layout != 0 ? layout : getLayoutResId();
    }

    @Override
    protected void extractArguments(Bundle bundle) {
        readArguments(bundle);
        parseArguments(bundle);
        validateArguments(bundle);
        handleArguments(bundle);
        readIntentExtras(bundle);
        handleExtras(bundle);
    }
}
