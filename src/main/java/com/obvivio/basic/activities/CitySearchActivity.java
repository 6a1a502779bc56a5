/*
 * Lets the user pick a city and returns it to the calling screen as a RESULT_OK intent. In onStart
 * the adapter is filled with popular cities and the search box is bound to a SearchDebouncer.
 * Queries of three or more characters go to search(), which serves a cached list, calls Google
 * Places autocomplete when the feature flag is on and a client exists, or otherwise runs the Navi
 * search. A chosen place without coordinates has its LAT_LNG fetched with the same session token.
 * The cache and token are reset on clear and after every selection attempt. onStop disposes the
 * text binding and any running Navi search.
 */
package com.obvivio.basic.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowInsetsController;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.obvivio.auth.LaunchIntentPreference;
import com.obvivio.base.AppLogger;
import com.obvivio.base.rx.AbstractApiObserver;
import com.obvivio.base.utils.EventLogger;
import com.obvivio.base.utils.ViewUtils2;
import com.obvivio.basic.BaseActivity;
import com.obvivio.basic.locale.UserLocalePostData;
import com.obvivio.basic.models.PlaceResult;
import com.obvivio.basic.persistence.HmePref;
import com.obvivio.basic.utils.DeviceUtils;
import com.obvivio.basic.utils.LocationUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import app.adapters.PlaceSearchAdapter;
import app.featureflags2.FeatureFlagPreferences;
import app.places.PlacesSdkHelper;
import app.base.rx.ErrorAwareObserver;
import rxutils.SchedulerTransformers;
import app.base.rx.SearchDebouncer;

import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import io.reactivex.disposables.Disposable;
import com.obvivio.basic.R;

public class CitySearchActivity extends BaseActivity {
    /**
     * Bound to the search field in onStart and disposed in onStop, so text events arrive only
     * while the screen is started.
     */
    private final SearchDebouncer compositeDisposable = new SearchDebouncer();
    private final HmePref hmePref = HmePref.getInstance();
    private final FeatureFlagPreferences featureFlags = FeatureFlagPreferences.getInstance();
    private final LaunchIntentPreference userManager = LaunchIntentPreference.getInstance();
    /**
     * Keyed by the exact query string and filled only by successful searches. resetSession empties
     * it, so a new session queries the server again.
     */
    private final Map<String, List<PlaceResult>> searchCache = new HashMap<>();
    private EditText searchEditText;
    private RecyclerView placesRecyclerView;
    private PlaceSearchAdapter placesAdapter;
    @Nullable
    private PlacesClient placesClient;
    private List<PlaceResult> popularPlaces;
    private ImageView clearButton;
    /**
     * Shared by the autocomplete request and the later fetchPlace call so both belong to one
     * Places session; resetSession replaces it.
     */
    private AutocompleteSessionToken sessionToken = AutocompleteSessionToken.newInstance();
    /**
     * Lets search() skip a query equal to the last one. It is reset to "" when the text drops
     * below three characters, so typing the same query again searches again.
     */
    private String lastQuery = "";
    private Disposable searchDisposable;

    public static Intent createIntent(Context context) {
        return new Intent(context, CitySearchActivity.class);
    }

    private AbstractApiObserver<TextViewTextChangeEvent> createQueryObserver() {
        return new AbstractApiObserver<TextViewTextChangeEvent>() {
            @Override
            public void onNext(TextViewTextChangeEvent textChangeEvent) {
                String query = textChangeEvent.text().toString();

                // For example, "pa" shows the popular list and hides the clear button, while "par"
                // starts a search.
                if (!TextUtils.isEmpty(query) && query.length() >= 3) {
                    AppLogger.debug("debug-places", "Query: " + query + ", this:" + this);
                    search(query);
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    placesAdapter.setResults(popularPlaces, true, false);
                    clearButton.setVisibility(View.GONE);
                    lastQuery = "";
                }
            }
        };
    }

    private void onClearClicked(View v) {
        searchEditText.setText("");
        resetSession();
    }

    /**
     * Returns Unit because it is passed to LocationUtils.performGoogleSearch as a Kotlin function
     * callback.
     */
    private Unit cacheSearchResults(String queryCaptured, List<PlaceResult> results) {
        searchCache.put(queryCaptured, results);
        return Unit.INSTANCE;
    }

    private void search(String query) {
        if (!query.equals(lastQuery)) {
            lastQuery = query;
            // A cache hit shows the stored list without any network call.
            if (searchCache.containsKey(query)) {
                placesAdapter.setResults(searchCache.get(query), false, true);
                return;
            }
            if (featureFlags.isGooglePlacesSearch() && placesClient != null) {
                // The error callback does nothing and returns Unit, so a failed Google search
                // changes nothing on this screen.
                LocationUtils.performGoogleSearch(sessionToken, placesClient, query, placesAdapter, results -> cacheSearchResults(query, results), throwable -> Unit.INSTANCE);
                return;
            }
            LocationUtils.performNaviSearch(query).compose(SchedulerTransformers.applySingleSchedulers())
                    .subscribe(new ErrorAwareObserver<List<PlaceResult>>() {
                        @Override
                        public void onError(@NonNull Throwable e) {
                            super.onError(e);

                            EventLogger.logFailure("HmeCitySearchFailure", query, e.getMessage());
                        }

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            super.onSubscribe(d);
                            // Replaces any earlier Navi search, and is kept so onStop can cancel it.
                            disposeSearch();
                            searchDisposable = d;
                        }

                        @Override
                        public void onSuccess(@NonNull List<PlaceResult> results) {
                            super.onSuccess(results);

                            searchCache.put(query, results);
                            placesAdapter.setResults(results, false, false);

                            // An empty result is still cached and shown; it is also logged as an
                            // event.
                            if (results.size() < 1) {
                                EventLogger.logEvent("HmeCitySearchEmpty", "state", query);
                            }
                        }
                    });
        }
    }

    private void resetSession() {
        sessionToken = AutocompleteSessionToken.newInstance();
        searchCache.clear();
        lastQuery = "";
    }

    private void finishWithPlace(PlaceResult placeResult, UserLocalePostData locale) {
        ViewUtils2.hideKeyboard(searchEditText);

        Intent intent = new Intent();

        // The name and area come from the chosen row, the coordinates from the locale argument,
        // and the language from the device.
        UserLocalePostData locationPostData = new UserLocalePostData(
                placeResult.getPrimaryText(), "",
                locale.getLatitude(),
                locale.getLongitude(),
                placeResult.getSecondaryText(),
                DeviceUtils.getDeviceLanguage());

        Bundle bundle = new Bundle();
        // Callers must unwrap "extra_bundle_data" and then "extra_data" to read the place.
        bundle.putParcelable("extra_data", locationPostData);
        intent.putExtra("extra_bundle_data", bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void loadPopularCities() {

        // A new adapter is built on every onStart, so the list starts again from the popular
        // cities. This runs before the debouncer is bound, so placesAdapter exists when the query
        // observer first fires.
        placesAdapter = new PlaceSearchAdapter(this);
        placesAdapter.setListener(placeSelectionListener);
        placesRecyclerView.setAdapter(placesAdapter);

        popularPlaces = LocationUtils.getPopularCities(this, getProfile(), hmePref, userManager);

        placesAdapter.setResults(popularPlaces, true, false);
    }

    private final PlaceSearchAdapter.OnPlaceClickListener placeSelectionListener = new PlaceSearchAdapter.OnPlaceClickListener() {
        @Override
        public void onPlaceSelected(@NonNull PlaceResult selectedPlace) {
            // A place that already has coordinates finishes at once. Without coordinates and
            // without the Google path, a tap does nothing.
            if (selectedPlace.getLatLng() != null) {
                finishWithPlace(selectedPlace, selectedPlace.getLatLng());
                resetSession();
            } else if (featureFlags.isGooglePlacesSearch() && placesClient != null) {

                List<Place.Field> placeFields = Collections.singletonList(Place.Field.LAT_LNG);

                FetchPlaceRequest request = FetchPlaceRequest.builder(selectedPlace.getPlaceId(), placeFields)
                        .setSessionToken(sessionToken).build();

                placesClient.fetchPlace(request)
                        .addOnSuccessListener(response -> handleFetchedPlace(selectedPlace, response))
                        .addOnFailureListener(this::handleFetchFailure);
            }
        }

        private void handleFetchedPlace(PlaceResult selectedPlace, FetchPlaceResponse fetchPlaceResponse) {
            // A null response or a place without coordinates resets the session and keeps the
            // screen open so the user can choose again.
            if (fetchPlaceResponse == null) {
                resetSession();
                return;
            }

            LatLng latLng = fetchPlaceResponse.getPlace().getLatLng();
            if (latLng == null) {
                resetSession();
            } else {
                finishWithPlace(selectedPlace, new UserLocalePostData(latLng));
                resetSession();
            }
        }

        private void handleFetchFailure(Exception e) {
            resetSession();
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void initViews() {
        searchEditText = (EditText) findViewById(R.id.autocomplete_places);
        clearButton = (ImageView) findViewById(R.id.clear_button);
        placesRecyclerView = (RecyclerView) findViewById(R.id.places_recycler_view);
        placesRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        clearButton.setOnClickListener(this::onClearClicked);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the flag, placesClient stays null and search() always uses the Navi search.
        if (featureFlags.isGooglePlacesSearch()) {
            placesClient = PlacesSdkHelper.createClient2(this);
        }
        // API 30 and later set light status bar icons through the insets controller; older
        // versions use the deprecated system UI flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getRootView().getWindowInsetsController().setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
        } else {
            getRootView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.activity_city_search;
    }

    @Override
    protected void extractArguments(Bundle arguments) {

    }

    @Override
    protected void onStart() {
        super.onStart();

        loadPopularCities();

        compositeDisposable.bind(searchEditText, createQueryObserver());
    }

    @Override
    protected void onStop() {
        // Cancels the text binding and any running Navi search; onStart binds the field again when
        // the screen returns.
        compositeDisposable.dispose();
        disposeSearch();
        super.onStop();
    }

    private void disposeSearch() {
        if (searchDisposable != null) {
            searchDisposable.dispose();
            // Clearing the reference makes a second call do nothing.
            searchDisposable = null;
        }
    }
}
