/*
 * Fetches the corporate campaign winners once the view is set up and builds the winner cards in
 * code. bindViews must run before setupViews, because fetchWinners and its callbacks write to the
 * bound views. A successful response is stored in winners, and populateWinners turns it into
 * views. It adds one card per adhoc winner, then one card per general category, and each category
 * card is followed by its own list of winner rows. A failed or unsuccessful call shows the empty
 * view instead; for an unsuccessful response it also sets the API error text.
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

import androidx.core.content.ContextCompat;

import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.ApiErrorUtils;
import com.obvivio.base.utils.BaseImageLoader;
import com.obvivio.basic.BaseFragment2;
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

/**
 * {@link Fragment} class for displaying the winners in the corporate campaign.
 */
public class CorporateWinnersFragment extends BaseFragment2
{

    /**
     * Receives every card that populateWinners adds, adhoc cards first and general category cards
     * after them.
     */
    LinearLayout winnersContainer;
    /**
     * Made visible when the call fails, the response is unsuccessful, or both winner arrays are
     * empty.
     */
    RelativeLayout emptyView;
    TextView errorView;
    /**
     * Holds the last successful response body; populateWinners reads it after onResponse assigns
     * it.
     */
    CorpWinnersPojo winners;

    public CorporateWinnersFragment()
    {
        // Required empty public constructor
    }

    /**
     * Get a new instance of {@link CorporateWinnersFragment}.
     *
     * @return the new {@link CorporateWinnersFragment}.
     */
    public static CorporateWinnersFragment newInstance()
    {
        return new CorporateWinnersFragment();
    }

    @Override
    protected void readArguments(Bundle args)
    {
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container)
    {
        return inflater.inflate(R.layout.fragment_corporate_winners, container, false);
    }

    @Override
    protected void bindViews(View rootView)
    {
        winnersContainer = (LinearLayout) rootView.findViewById(R.id.winners_container);
        emptyView = (RelativeLayout) rootView.findViewById(R.id.empty_view);
        errorView = rootView.findViewById(R.id.tv_error);
    }

    @Override
    protected void setupViews(View rootView)
    {
        fetchWinners();
    }

    /**
     * Adds a new Adhoc winner to the winners container.
     *
     * @param parent    The parent view in which all winners are to be aded.
     * @param title     The title of the card.
     * @param preText   The winner's name.
     * @param imagePath The path of the winner's photo.
     */
    public void addAdhocWinner(LinearLayout parent, String title,
                               String preText, String imagePath)
    {
        // The card is inflated with the parent's layout params but not attached, because
        // attachment happens explicitly at the end of the method.
        View adhocCard = getActivity().getLayoutInflater()
                .inflate(R.layout.item_adhoc_winner, parent, false);

        ImageView backgroundImage = adhocCard.findViewById(R.id.iv_background);
        TextView titleText = adhocCard.findViewById(R.id.tv_title);
        TextView subTitle = adhocCard.findViewById(R.id.tv_sub_title);

        titleText.setText(title);
        titleText.setTextColor(getActivity().getResources().getColor(R.color.winners_accent));
        subTitle.setText(preText);

        // If the image loader throws a NullPointerException, the placeholder drawable is shown
        // instead, so the card is still added.
        try
        {
            BaseImageLoader.loadRoundedImage(getActivity(), imagePath, backgroundImage);
        }
        catch (NullPointerException npe)
        {
            backgroundImage.setImageResource(R.drawable.ic_adhoc_placeholder);
        }

        parent.addView(adhocCard);
    }

    /**
     * Adds a new set of group winners to the winners container.
     *
     * @param parent          The parent view in which all winners are to be aded.
     * @param title           The title of the card.
     * @param subTitle        The sub title of the card.
     * @param groups          The appropriate groups to display.
     * @param backgroundIcon  The background icon to display.
     * @param winnersByRegion The winners sub-grouped by region.
     */
    public void addGeneralWinners(LinearLayout parent, String title,
                                  String subTitle, String[] groups, int backgroundIcon,
                                  final Winners[] winnersByRegion)
    {
        // Both the card and the winner list added below it are built from the activity's inflater
        // and context, so getActivity() must be non-null here.
        View groupCard = getActivity().getLayoutInflater()
                .inflate(R.layout.item_general_winners, parent, false);

        ImageView backgroundImage = groupCard.findViewById(R.id.iv_background);
        TextView titleText = groupCard.findViewById(R.id.tv_title);
        TextView subTitleText = groupCard.findViewById(R.id.tv_description);
        final Spinner groupSelector = groupCard.findViewById(R.id.sp_group_selector);


        backgroundImage.setImageResource(backgroundIcon);
        titleText.setText(title);
        subTitleText.setText(subTitle);
        // Tints the spinner's background drawable with the winners accent colour; SRC_ATOP keeps
        // the drawable's shape and recolours its pixels.
        groupSelector.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.winners_accent),
                PorterDuff.Mode.SRC_ATOP);
        // The card is attached before the list container, so the rows appear directly under their
        // category card.
        parent.addView(groupCard);
        final LinearLayout winnersConatiner = new LinearLayout(getActivity());
        winnersConatiner.setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        winnersConatiner.setOrientation(LinearLayout.VERTICAL);

        // A selector is offered only when there is more than one region. With exactly one region,
        // or none, the else branch hides it and lists the rows directly.
        if (groups.length > 1)
        {
            // The adapter is backed by the groups array. populateWinners builds that array in the
            // same order as winnersByRegion, so a spinner position is also an index into
            // winnersByRegion.
            ArrayAdapter<String> groupAdapter = new ArrayAdapter<String>(getActivity(),
                    android.R.layout.simple_spinner_dropdown_item,
                    android.R.id.text1, groups);
            groupSelector.setAdapter(groupAdapter);
            groupSelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    // Picking position 1, for example, shows winnersByRegion[1]'s list. The
                    // container is cleared first, so rows from the previously selected region do
                    // not pile up.
                    WinnerInfo[] teamWinners = winnersByRegion[position].getList();
                    winnersConatiner.removeAllViews();

                    for (WinnerInfo temp : teamWinners)
                    {
                        addWinnerRow(temp.getPlace(), temp.getName(), temp.getPrize(), temp.getIconUrl(),
                                winnersConatiner);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {

                }
            });
        }
        else
        {
            groupSelector.setVisibility(View.GONE);
            // With a single region this lists that region's winners in order. With an empty array
            // nothing is added and only the card is shown.
            for (Winners temp : winnersByRegion)
                for (WinnerInfo info : temp.getList())
                    addWinnerRow(info.getPlace(), info.getName(), info.getPrize(), info.getIconUrl(),
                            winnersConatiner);
        }

        parent.addView(winnersConatiner);
    }

    /**
     * Inflates one winner row into the given container and fills in place and name.
     */
    private void addWinnerRow(String place, String name, String prize, String iconPath,
                              ViewGroup winnersConatiner)
    {
        View individualWinner = getActivity().getLayoutInflater()
                .inflate(R.layout.item_winner_row, winnersConatiner, false);
        ImageView icon = individualWinner.findViewById(R.id.iv_winner_icon);

        TextView placeText = individualWinner.findViewById(R.id.tv_place);
        TextView prizeText = individualWinner.findViewById(R.id.tv_prize);
        TextView nameText = individualWinner.findViewById(R.id.tv_name);

        placeText.setText(place);
        nameText.setText(name);

        // When an icon URL exists the icon is loaded and the prize text is left as the layout sets
        // it. Without one, the icon is hidden and the prize string is shown in its place.
        if (iconPath != null)
            BaseImageLoader.loadRoundedImage(getActivity(), iconPath, icon);
        else
        {
            icon.setVisibility(View.GONE);
            prizeText.setText(prize);
        }

        winnersConatiner.addView(individualWinner);
    }

    private void populateWinners()
    {
        // Both arrays are dereferenced here, so the response must carry non-null adhoc and general
        // arrays.
        if (winners.getAdhoc().length == 0 && winners.getGeneral().length == 0)
        {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        for (AdhocWinners temp : winners.getAdhoc())
        {
            addAdhocWinner(winnersContainer, temp.getHeader_text(), temp.getName(),
                    temp.getImage_url());
        }

        // Each general entry becomes one card whose selector entries are its regions. For three
        // Winners objects, regions gets three names at indexes 0 to 2.
        for (GeneralWinners temp : winners.getGeneral())
        {
            Winners[] winnersList = temp.getWinners();
            String[] regions = new String[winnersList.length];
            // Only the exact type "team" selects the team icon; any other value, including a
            // different case, selects the individual icon.
            int iconId = temp.getType().equals("team") ? R.drawable.ic_team_winners : R.drawable.ic_individual_winners;

            for (int i = 0; i < winnersList.length; i++)
                regions[i] = winnersList[i].getRegion();

            addGeneralWinners(winnersContainer, temp.getTitle(), temp.getDescription(),
                    regions, iconId, winnersList);
        }
    }

    void fetchWinners()
    {
        // Without a network the method only shows a toast; the empty view stays hidden and no call
        // is made.
        if (!BaseUtils.isNetworkAvailable())
        {
            ToastUtils.showMessage(getString(R.string.no_internet_connection));
            return;
        }

        // Opens a blocking progress dialog, which both callbacks dismiss before any other work.
        ObvivioUtils.startProgressDialogForContext(getActivity(), "", getString(R.string.please_wait), false);

        Call<CorpWinnersPojo> call = CorporateApi.getWinnersData();

        new NetworkMiddleWare<CorpWinnersPojo>()
        {

            @Override
            public void onFailure(Call<CorpWinnersPojo> call, Throwable t)
            {
                // The progress dialog is always dismissed; once the fragment is no longer visible,
                // the callback returns without touching any views.
                ObvivioUtils.dismissProgressDialogForContext(getActivity());
                if (!isVisible())
                    return;

                emptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(Call<CorpWinnersPojo> call, Response<CorpWinnersPojo> response)
            {
                ObvivioUtils.dismissProgressDialogForContext(getActivity());
                if (!isVisible())
                    return;

                // For a non-2xx response the empty view is shown together with the error text
                // taken from the response; winners stays unchanged.
                if (!response.isSuccessful())
                {
                    emptyView.setVisibility(View.VISIBLE);
                    errorView.setText(ApiErrorUtils.getResponseErrorMessage(response));
                    return;
                }

                // The body is stored in the field first, because populateWinners reads it from
                // there.
                winners = response.body();
                populateWinners();
            }
        }.getResponse(call);
    }
}
