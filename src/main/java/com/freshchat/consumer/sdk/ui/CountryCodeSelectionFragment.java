/*
 * Bottom-sheet country code picker. When its view is created it loads the full country list,
 * requires the host activity to be the selection listener, moves the device's current country to
 * the top and filters the list as search text arrives. The adapter is created once and reused;
 * reordering and filtering both work by handing it a new list.
 */
package com.freshchat.consumer.sdk.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.freshchat.consumer.sdk.R;
import com.freshchat.consumer.sdk.adapter.CountryCodeAdapter;
import com.freshchat.consumer.sdk.beans.CountryCode;
import com.freshchat.consumer.sdk.util.CountryCodeUtils;
import com.freshchat.consumer.sdk.util.CountryListUtils;
import com.freshchat.consumer.sdk.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CountryCodeSelectionFragment extends SearchableBottomSheet {
    private List<CountryCode> countryCodes = new ArrayList<>();

    private CountryCodeAdapter adapter;

    private CountryCodeAdapter.CountryCodeSelectionListener selectionListener;

    /**
     * Finds the first entry whose code matches the current country's, removes it and inserts the
     * current-country object at index 0; with no match the order is unchanged. The adapter is then
     * refreshed and set on the list again.
     */
    private void moveCurrentCountryToTop() {
        if (adapter == null || getRecyclerView() == null) {
            return;
        }

        CountryCode countryCode = CountryCodeUtils.getCurrentCountryCode(getContext());
        Iterator<CountryCode> iterator = countryCodes.iterator();

        while (iterator.hasNext()) {
            CountryCode currentCountryCode = iterator.next();
            if (currentCountryCode.getCountryCode().equals(countryCode.getCountryCode())) {
                iterator.remove();
                countryCodes.add(0, countryCode);
                break;
            }
        }

        adapter.updateCountries(countryCodes);
        getRecyclerView().setAdapter(adapter);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        countryCodes = CountryCodeUtils.getCountryCodes();

        // Throws a RuntimeException when the host activity does not implement the selection
        // listener.
        if (!(getActivity() instanceof CountryCodeAdapter.CountryCodeSelectionListener)) {
            throw new RuntimeException("Host Activity need to implement CountryCodeSelectionListener interface");
        }

        selectionListener = (CountryCodeAdapter.CountryCodeSelectionListener) getActivity();

        if (adapter == null) {
            adapter = new CountryCodeAdapter(getContext(), selectionListener);
        }
        getTitleView().setText(R.string.freshchat_country_code_title);
        moveCurrentCountryToTop();
        searchListener = new OnSearchQueryListener() {
            @Override
            public void onSearch(String search) {
                filterCountries(search);
            }
        };
    }

    /**
     * An empty query restores the full list. Otherwise a country is kept when its lowercased name
     * contains the lowercased query or its dial code contains the query as typed; for example,
     * "in" keeps every country whose lowercased name contains "in".
     */
    private void filterCountries(@NonNull String query) {
        if (StringUtils.isEmpty(query)) {
            adapter.updateCountries(countryCodes);
            return;
        }
        List<CountryCode> searchedList = new ArrayList<>();
        for (CountryCode code : countryCodes) {
            if (code.getCountryName().toLowerCase().contains(query.toLowerCase()) ||
                    code.getCountryDialCode().contains(query)) {
                searchedList.add(code);
            }
        }
        adapter.updateCountries(searchedList);
    }
}
