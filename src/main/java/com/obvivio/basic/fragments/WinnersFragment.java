/*
 * Loads corporate winners data from the server when the views are set up and builds it into a
 * vertical list of views. fetchWinners shows a progress dialog and issues the call. The response
 * callback closes the dialog, drops results once the fragment is no longer visible, shows the
 * empty view with the server's message on an error status, and otherwise stores the body and
 * renders it. Rendering adds one card per ad hoc winner, then for each general group a header
 * followed by a container of winner rows. Groups with several regions fill that container from a
 * region spinner.
 */
package com.obvivio.basic.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.BaseImageLoader;
import com.obvivio.base.utils.ApiErrorUtils;
import com.obvivio.basic.BaseSupportFragmentV3;
import com.obvivio.basic.models.corporate_rewards.AdhocWinners;
import com.obvivio.basic.models.corporate_rewards.CorpWinnersPojo;
import com.obvivio.basic.models.corporate_rewards.GeneralWinners;
import com.obvivio.basic.models.corporate_rewards.WinnerInfo;
import com.obvivio.basic.models.corporate_rewards.Winners;
import com.obvivio.basic.rest.CorporateApi;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.NetworkMiddleWare;
import com.obvivio.basic.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;
import com.obvivio.basic.R;

public class WinnersFragment extends BaseSupportFragmentV3 {
    /**
     * renderWinners appends every card, header and row container to this parent, in order.
     */
    public LinearLayout winnersContainer;
    /**
     * Made visible when the data has no winners, when the call fails, or when the server returns
     * an error status.
     */
    public RelativeLayout emptyView;
    public TextView errorText;

    /**
     * Set only from a successful response body; renderWinners reads it and needs it to be
     * non-null.
     */
    public CorpWinnersPojo winnersData;


    public static WinnersFragment newInstance() {
        return new WinnersFragment();
    }

    @Override
    public View inflateLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.hm_winners_layout, container, false);
    }

    @Override
    public void initViews(View view) {
        winnersContainer = view.findViewById(R.id.container);
        emptyView = view.findViewById(R.id.empty_view);
        errorText = view.findViewById(R.id.empty_text);
    }

    @Override
    public void setupViews(View view) {
        // Fetching starts as soon as the views are set up; without network only a toast appears
        // and the list stays empty.
        fetchWinners();
    }

    private void renderWinners() {
        // If both arrays are empty, the empty view is shown and nothing is added; if either has
        // entries, the empty view keeps its previous visibility.
        if (winnersData.getAdhoc().length == 0 && winnersData.getGeneral().length == 0) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }

        // Ad hoc winners are added first, so they appear above every general group.
        AdhocWinners[] adhoc = winnersData.getAdhoc();
        for (AdhocWinners w : adhoc) {
            addAdhocWinner(winnersContainer,
                    w.getHeader_text(),
                    w.getName(),
                    w.getImage_url());
        }

        for (GeneralWinners grp : winnersData.getGeneral()) {
            Winners[] winnerObj = grp.getWinners();
            // regions runs parallel to winnerObj, so regions[i] names winnerObj[i] and a spinner
            // position can index winners directly.
            String[] regions = new String[winnerObj.length];
            // Any type other than "team" gets the individual trophy icon.
            int iconId = grp.getType().equals("team") ?
                    R.drawable.ic_trophy_team : R.drawable.ic_trophy_individual;

            for (int i = 0; i < winnerObj.length; i++) {
                regions[i] = winnerObj[i].getRegion();
            }
            addGeneralWinnerGroup(winnersContainer,
                    grp.getTitle(),
                    grp.getDescription(),
                    regions,
                    iconId, winnerObj);
        }
    }

    /**
     * Inflating with attachToRoot false applies the parent's layout params without adding the
     * view; addView at the end attaches it once its fields are filled.
     */
    public void addAdhocWinner(LinearLayout parent, String type, String name, String imageUrl) {
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.hm_winnerinfo_adhoc_view_lay, parent, false);
        ImageView image = view.findViewById(R.id.icon);
        TextView typeText = view.findViewById(R.id.header_text);
        TextView nameText = view.findViewById(R.id.name);

        typeText.setText(type);
        typeText.setTextColor(getActivity().getResources().getColor(R.color.header_text_color));
        nameText.setText(name);

        // If the loader throws a NullPointerException, the default group image is shown instead of
        // leaving the icon blank.
        try {
            BaseImageLoader.loadRoundedImage(getActivity(), imageUrl, image);
        } catch (NullPointerException ex) {
            image.setImageResource(R.drawable.hm_group_set_img);
        }
        parent.addView(view);
    }


    /**
     * With an icon URL the icon is loaded and the detail text is left unset; without one the icon
     * is hidden and prizeDetail is shown, so only one of the two appears.
     */
    public final void addWinnerRow(String prize, String name,
                                   String prizeDetail, String iconUrl,
                                   ViewGroup layout) {
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.hm_winnerinfo_row_lay, layout, false);
        ImageView icon = view.findViewById(R.id.prize_icon);
        TextView prizeText = view.findViewById(R.id.tv_prize);
        TextView subPrizeText = view.findViewById(R.id.sub_prize);
        TextView nameText = view.findViewById(R.id.tv_name);

        prizeText.setText(prize);
        nameText.setText(name);
        if (iconUrl != null) {
            BaseImageLoader.loadRoundedImage(getActivity(), iconUrl, icon);
        } else {
            icon.setVisibility(View.GONE);
            subPrizeText.setText(prizeDetail);
        }
        layout.addView(view);
    }

    public void addGeneralWinnerGroup(LinearLayout parent, String title, String subtitle,
                                      String[] regions, int iconId, final Winners[] winners) {

        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.hm_winnerinfo_header_lay, parent, false);

        ImageView icon = view.findViewById(R.id.icon);
        TextView titleText = view.findViewById(R.id.header_text);
        TextView subtitleText = view.findViewById(R.id.tv_description);
        Spinner regionSelector = view.findViewById(R.id.region_selector);

        icon.setImageResource(iconId);
        titleText.setText(title);
        subtitleText.setText(subtitle);

        // Tints the spinner's background drawable with the header text color; SRC_ATOP keeps the
        // drawable's shape and replaces its colors.
        regionSelector.getBackground().setColorFilter(
                ContextCompat.getColor(getActivity(), R.color.header_text_color),
                PorterDuff.Mode.SRC_ATOP);
        // The header is added before the rows container, so the rows sit directly under it.
        parent.addView(view);

        // Each group gets its own row container; it is final so the selection listener can clear
        // and refill it.
        final LinearLayout container = new LinearLayout(getActivity());
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.VERTICAL);

        // Only groups with more than one region get a working spinner. With three regions the
        // positions run from 0 to 2, and picking position 1 replaces the rows with the list of
        // winners[1]. Rows are filled only by this listener, which a Spinner also calls for its
        // initial selection once laid out.
        if (regions.length > 1) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                    android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, regions);
            regionSelector.setAdapter(adapter);

            regionSelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {
                    Winners w = winners[position];
                    WinnerInfo[] l = w.getList();

                    // Clearing first keeps rows of the previously chosen region from piling up.
                    container.removeAllViews();
                    for (WinnerInfo wInfo : l) {
                        addWinnerRow(wInfo.getPlace(), wInfo.getName(),
                                wInfo.getPrize(), wInfo.getIconUrl(), container);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } else {
            // With one region or none, the spinner is hidden and the rows of every Winners entry
            // are listed in order; with no entries the container stays empty.
            regionSelector.setVisibility(View.GONE);
            for (Winners w : winners) {
                for (WinnerInfo wInfo : w.getList()) {
                    addWinnerRow(wInfo.getPlace(), wInfo.getName(),
                            wInfo.getPrize(), wInfo.getIconUrl(), container);
                }
            }
        }
        parent.addView(container);
    }

    public void fetchWinners() {
        if (BaseUtils.isNetworkAvailable()) {
            ObvivioUtils.startProgressDialogForContext(
                    getActivity(), "", getString(R.string.loading), false);
            Call<CorpWinnersPojo> call = CorporateApi.getWinnersData();
            new NetworkMiddleWare<CorpWinnersPojo>() {
                @Override
                public void onResponse(@NonNull Call<CorpWinnersPojo> call,
                                       @NonNull Response<CorpWinnersPojo> response) {
                    // Callbacks arriving after the fragment is no longer visible are dropped,
                    // after the progress dialog is closed.
                    if (getActivity() != null) {
                        ObvivioUtils.dismissProgressDialogForContext(getActivity());
                    }
                    if (!isVisible()) {
                        return;
                    }

                    if (!response.isSuccessful()) {
                        // The server's error message is shown as the empty view's text.
                        String errorString = ApiErrorUtils.getErrorMessage(response);
                        emptyView.setVisibility(View.VISIBLE);
                        errorText.setText(errorString);
                        return;
                    }
                    winnersData = response.body();
                    renderWinners();
                }

                @Override
                public void onFailure(@NonNull Call<CorpWinnersPojo> call,
                                      @NonNull Throwable t) {
                    if (getActivity() != null) {
                        ObvivioUtils.dismissProgressDialogForContext(getActivity());
                    }
                    if (!isVisible()) {
                        return;
                    }

                    // A network failure closes the dialog and shows the empty view.
                    emptyView.setVisibility(View.VISIBLE);
                }
            }.getResponse(call);
        } else {
            // Without network no dialog or call is made and the list stays as it is.
            ToastUtils.showMessage(getString(R.string.no_internet_message));
        }
    }

    @Override
    public void extractArguments(Bundle state) {

    }

}
