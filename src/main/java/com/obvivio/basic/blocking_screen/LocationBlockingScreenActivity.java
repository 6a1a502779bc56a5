/*
 * Keeps the user on a blocking screen until a location is set, either confirmed from storage,
 * fetched from the device, or picked in city search. On creation the stored location picks the
 * first view, and answers to the permission request come back through event handlers that lead
 * either to a device-location fetch or to city search. Every failure path ends in city search,
 * whose result is shown for confirmation and sent on through AppUtils. The locationConfirmed flag,
 * set whenever a valid location is on screen, decides both whether Back may leave and whether
 * WhatsNewPrefs keeps the screen enabled for next time.
 */
package com.obvivio.basic.blocking_screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.obvivio.base.utils.EventBusHelper;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.BaseActivity4;
import com.obvivio.basic.activities.CitySearchActivity;
import com.obvivio.basic.persistence.HmePref;
import com.obvivio.basic.rx.SingleObserverAdapter;
import com.obvivio.basic.locale.LocaleApiResponseConvertorKt;
import com.obvivio.basic.locale.UserLocaleApiResponse;
import com.obvivio.basic.locale.UserLocaleData;
import com.obvivio.basic.locale.UserLocalePostData;
import com.obvivio.basic.utils.AppUtils;
import com.obvivio.basic.utils.CleverTapUtils;
import com.obvivio.basic.utils.CrittericismUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.ToastUtils;
import com.obvivio.basic.events.MapVisibilityEvent;
import com.obvivio.basic.whats_new.WhatsNewPrefs;
import app.schedule.LocationPermissionEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.obvivio.basic.extensions.ViewUtils;

import java.util.HashMap;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;

public final class LocationBlockingScreenActivity extends BaseActivity4 implements View.OnClickListener {

    /**
     * True once a usable location is on screen; confirmAndFinish and onBackPressed store its
     * inverse as the show-again flag.
     */
    private boolean locationConfirmed;
    /**
     * Reset to false before each device-location request and set to true as soon as city search
     * returns location data, even data with empty coordinates.
     */
    private boolean locationUpdated;

    /**
     * Keyed by view id and filled lazily by getCachedView, so each view is searched with
     * findViewById once.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location_blocking_screen;
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        // No arguments are read by this screen
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Dark status bar icons on API 23 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getRootView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Registering here and unregistering in onDestroy limits both @Subscribe handlers to this
        // activity's lifetime.
        EventBusHelper.register(this);

        // The stored location, or its absence, decides between the confirm view, the provide
        // prompt and an immediate fetch.
        UserLocaleData locationData = HmePref.getInstance().getUserLocationData();
        boolean skipLocation;
        if (locationData == null) {
            // If there's no location, then try to get location
            skipLocation = false;
            if (ObvivioUtils.isLocationPermitted(this)) {
                // With permission already granted no prompt is shown; the posted event with
                // visible true reaches this activity's MapVisibilityEvent handler, which calls
                // fetchCurrentLocation.
                new MapVisibilityEvent(true, false).post();
            } else {
                showProvideLocationView();
            }
        } else {
            String address = AppUtils.getUserLocationDetailPrimaryText(locationData);
            // The check is case-insensitive: an empty address, or one containing the text NII in
            // any letter case, gets the provide prompt, while any other address gets the confirm
            // view.
            if (!ObvivioUtils.isEmpty(address) && !StringsKt.contains((CharSequence) address, (CharSequence) "NII", true)) {
                // If there's a valid location, show it to the User
                showConfirmLocationView(locationData);
                skipLocation = true;
            } else {
                // If invalid location, show the prompt to provide location.
                showProvideLocationView();
                skipLocation = false;
            }
        }

        // Only the valid-stored-location branch starts confirmed, so in every other case Back is
        // swallowed until a location is shown.
        locationConfirmed = skipLocation;

        // The skip button fades from alpha 0 to 0.5, starting 3000 ms after creation and lasting
        // 800 ms, and is made visible by the listener only when the fade begins.
        ObjectAnimator animator = ObjectAnimator.ofFloat(getCachedView(R.id.ib_location_skip), View.ALPHA, 0f, 0.5f);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setStartDelay(3000L);
        animator.setDuration(800L);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                ViewUtils.setVisible(getCachedView(R.id.ib_location_skip));
            }
        });
        animator.start();

        getCachedView(R.id.ib_location_skip).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    /**
     * Returns the view for an id from the cache, searching once on a miss; a null result is stored
     * but is searched for again on the next call because of the null check.
     */
    public View getCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View cachedView = (View) viewCache.get(id);
        if (cachedView == null) {
            cachedView = findViewById(id);
            viewCache.put(id, cachedView);
        }
        return cachedView;
    }

    /**
     * Hides the confirm controls and shows only the provide button, logging which popup type was
     * shown.
     */
    private void showProvideLocationView() {
        CleverTapUtils.sendEventWithExtra("globalization", "popup_type", "provide_location");

        ViewUtils.setGone(getCachedView(R.id.btn_change_location));
        ViewUtils.setGone(getCachedView(R.id.btn_confirm_location));
        ViewUtils.setGone(getCachedView(R.id.tv_location_title));
        ViewUtils.setGone(getCachedView(R.id.tv_location_detail));
        ViewUtils.setVisible(getCachedView(R.id.btn_provide_location));

        getCachedView(R.id.btn_provide_location).setOnClickListener(this);
    }

    /**
     * Counterpart of showProvideLocationView: shows the confirm and change controls with the
     * address text and hides the provide button.
     */
    private void showConfirmLocationView(UserLocaleData locationData) {
        CleverTapUtils.sendEventWithExtra("globalization", "popup_type", "confirm_location");

        ViewUtils.setVisible(getCachedView(R.id.btn_change_location));
        ViewUtils.setVisible(getCachedView(R.id.btn_confirm_location));
        ViewUtils.setVisible(getCachedView(R.id.tv_location_title));
        ViewUtils.setVisible(getCachedView(R.id.tv_location_detail));
        ViewUtils.setGone(getCachedView(R.id.btn_provide_location));

        getCachedView(R.id.btn_confirm_location).setOnClickListener(this);
        getCachedView(R.id.btn_change_location).setOnClickListener(this);

        ((TextView) getCachedView(R.id.tv_location_detail)).setText(AppUtils.getUserLocationDetailPrimaryText(locationData));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(MapVisibilityEvent e) {
        // Events that arrive after the activity has finished are dropped so no new screen or
        // request is started.
        if (ObvivioUtils.isFinished(this)) {
            return;
        }

        // visible false means no location access, so the user picks a city by hand; true starts
        // the device-location fetch.
        if (!e.visible) {
            openCitySearch();
        } else {
            fetchCurrentLocation();
        }

        CleverTapUtils.sendEventWithExtra("onboarding",
                "location_permission",
                e.visible ? "allow" : "deny");
    }

    /**
     * Uses the last known location from the application context; with none, or on any failed or
     * empty response, the flow falls back to onLocationUnavailable.
     */
    private void fetchCurrentLocation() {
        Context context = ObvivioApp.getInstance();
        Location location = ObvivioUtils.getLastKnownLocation(context);
        if (location != null) {
            showProgressDialog(getString(R.string.fetching_information), getString(R.string.please_wait), false);
            locationUpdated = false;
            AppUtils.updateUserLocationAndRefreshData(location, false, true, new SingleObserverAdapter<Response<UserLocaleApiResponse>>() {
                @Override
                public void onSuccess(Response<UserLocaleApiResponse> data) {
                    super.onSuccess(data);

                    // The reply may arrive after the activity has finished, so the UI is touched
                    // only while it is still alive.
                    if (ObvivioUtils.isFinished(LocationBlockingScreenActivity.this)) {
                        return;
                    }

                    LocationBlockingScreenActivity.this.dismissProgressDialog();
                    // Only a successful status with a non-null body counts; for example an error
                    // status or an empty body both go to onLocationUnavailable.
                    if (data.isSuccessful()) {
                        UserLocaleApiResponse response = data.body();
                        if (response != null) {
                            locationConfirmed = true;
                            showConfirmLocationView(LocaleApiResponseConvertorKt.convertToUserLocaleData(response));
                            return;
                        }
                    }
                    onLocationUnavailable();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);

                    if (ObvivioUtils.isFinished(LocationBlockingScreenActivity.this)) {
                        return;
                    }

                    LocationBlockingScreenActivity.this.dismissProgressDialog();
                    onLocationUnavailable();
                }
            });
        } else {
            onLocationUnavailable();
        }
    }

    /**
     * Shows a toast and then opens city search, so every failed fetch still leaves the user a way
     * to set a location.
     */
    private void onLocationUnavailable() {
        ToastUtils.showMessage(getString(R.string.could_not_retrieve_location));
        openCitySearch();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 872 is the request code used by openCitySearch; the result code is not checked, only
        // whether data came back.
        if (requestCode == 872) {
            // City Search Activity
            if (data != null) {
                Bundle bundle = data.getBundleExtra("extra_bundle_data");
                Parcelable parcelable = bundle.getParcelable("extra_data");
                if (parcelable instanceof UserLocalePostData) {
                    locationUpdated = true;

                    // Empty coordinates stop here, after locationUpdated was already set, leaving
                    // the current view as it is.
                    if (ObvivioUtils.isEmpty(((UserLocalePostData)parcelable).getLatitude())
                            || ObvivioUtils.isEmpty(((UserLocalePostData)parcelable).getLongitude())) {
                        return;
                    }


                    try {
                        String latitudeText = ((UserLocalePostData) parcelable).getLatitude();
                        if (latitudeText == null) {
                            return;
                        }
                        // A value such as "12.97" parses to 12.97; non-numeric text throws
                        // NumberFormatException, which the catch below logs, leaving nothing shown
                        // or sent.
                        double latitude = Double.parseDouble(latitudeText);
                        String longitudeText = ((UserLocalePostData) parcelable).getLongitude();
                        if (longitudeText == null) {
                            return;
                        }
                        double longitude = Double.parseDouble(longitudeText);

                        LatLng latLng = new LatLng(latitude, longitude);
                        // The Location carries only the parsed coordinates, with an empty provider
                        // name, for the update call below.
                        Location location = new Location("");
                        location.setLatitude(latLng.latitude);
                        location.setLongitude(latLng.longitude);

                        // The screen is marked confirmed and the picked location shown before the
                        // update is sent, and no callback is passed, so the screen does not wait
                        // for the reply.
                        locationConfirmed = true;
                        showConfirmLocationView(new UserLocaleData(((UserLocalePostData) parcelable), null));

                        // Only the third argument differs between the two calls, chosen by whether
                        // AppUtils.isUserLocationChanged reports the picked location as changed.
                        if (AppUtils.isUserLocationChanged(((UserLocalePostData) parcelable)))
                            AppUtils.updateUserLocationAndRefreshData(location, true, true, null);
                        else
                            AppUtils.updateUserLocationAndRefreshData(location, true, false, null);
                    } catch (Exception e) {
                        CrittericismUtils.logHandledException(e);
                    }
                }
            }
        }
    }

    private void openCitySearch() {
        Intent intent = CitySearchActivity.createIntent(this);
        startActivityForResult(intent, 872);
    }

    @Override
    public void onClick(View v) {
        // Compares the clicked view with the cached views for the four buttons that register this
        // listener.
        if (Intrinsics.areEqual(v, getCachedView(R.id.btn_change_location))) {
            CleverTapUtils.sendEventWithExtra("globalization", "user_actions", "change_location");
            openCitySearch();
        } else if (Intrinsics.areEqual(v, getCachedView(R.id.btn_confirm_location))) {
            CleverTapUtils.sendEventWithExtra("globalization", "user_actions", "confirm_location");
            confirmAndFinish();
        } else if (Intrinsics.areEqual(v, getCachedView(R.id.btn_provide_location))) {
            CleverTapUtils.sendEventWithExtra("globalization", "user_actions", "provide_location");
            // The permission answer does not come back here; it arrives later as a
            // LocationPermissionEvent handled below.
            checkAndAskForPermission(false, false, false);
        } else if (Intrinsics.areEqual(v, getCachedView(R.id.ib_location_skip))) {
            CleverTapUtils.sendEventWithExtra("globalization", "user_actions", "cancel_popup");
            // Skipping turns the screen off for later launches and leaves whether or not a
            // location was confirmed.
            WhatsNewPrefs.getInstance().setShowLocationBlockingScreen(false).commit();
            finish();
        }
    }

    /** The base activity reports the location permission's answer as a LocationPermissionEvent. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocationPermissionEvent e) {
        // A grant fetches the location and a denial ends in city search, both through MapVisibilityEvent.
        if (e.granted || e.denied) {
            new MapVisibilityEvent(e.granted, false).post();
        }
    }

    private void confirmAndFinish() {
        // A confirmed location stores false so the screen is not shown again; otherwise true keeps
        // it enabled.
        WhatsNewPrefs.getInstance().setShowLocationBlockingScreen(!locationConfirmed).commit();
        finish();
    }

    @Override
    public void onBackPressed() {
        // The flag is stored on every press, but leaving is allowed only once a location is
        // confirmed, otherwise the press does nothing.
        WhatsNewPrefs.getInstance().setShowLocationBlockingScreen(!locationConfirmed).commit();
        if (locationConfirmed) {
            super.onBackPressed();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Starts the screen with no extras, which matches handleArguments reading none.
         */
        public final void start(Context context) {
            context.startActivity(new Intent(context, LocationBlockingScreenActivity.class));
        }

    }

    /**
     * Single shared entry point for starting this activity.
     */
    public static final Companion companion = new Companion();
}
