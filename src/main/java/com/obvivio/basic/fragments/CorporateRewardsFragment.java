/*
 * Shows the corporate rewards screen. It checks the network, shows a progress dialog and requests
 * the rewards data through CorporateApi. When a successful response arrives while the fragment is
 * visible, the body is stored in rewards and bindRewards fills the screen. bindRewards loads the
 * header image, then appends rows to one vertical container: every adhoc reward card first, then,
 * for each general reward, a header row followed by its prize rows. Each add method inflates one
 * layout against the container, fills it and appends it, so rows appear in the order the methods
 * are called.
 */
package com.obvivio.basic.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvivio.base.utils.ApiErrorUtils;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.BaseImageLoader;
import com.obvivio.base.utils.MediaUtils;
import com.obvivio.basic.BaseFragment2;
import com.obvivio.basic.models.corporate_rewards.AdhocRewards;
import com.obvivio.basic.models.corporate_rewards.CorpRewardsPojo;
import com.obvivio.basic.models.corporate_rewards.GeneralRewards;
import com.obvivio.basic.models.corporate_rewards.Prize;
import com.obvivio.basic.rest.CorporateApi;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.NetworkMiddleWare;
import com.obvivio.basic.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;
import com.obvivio.basic.R;

public class CorporateRewardsFragment extends BaseFragment2 {

    LinearLayout rewardsContainer;
    ImageView headerImage;
    /**
     * Null until a successful response in fetchRewards assigns it; bindRewards dereferences it, so
     * bindRewards may only run after that assignment.
     */
    CorpRewardsPojo rewards;

    public static CorporateRewardsFragment newInstance() {
        return new CorporateRewardsFragment();
    }

    @Override
    protected void readArguments(Bundle arguments) {
    }

    /**
     * Adhoc cards always come before the general reward groups, and each group's header precedes
     * its prizes, because addView appends in call order.
     */
    private void bindRewards() {
        BaseImageLoader.loadImage(getActivity(), rewards.getImage_url(), headerImage);
        for (AdhocRewards adhocReward : rewards.getAdhoc()) {
            addAdhocReward(rewardsContainer, adhocReward.getHeader_text(), adhocReward.getBody_text(), adhocReward.getImage_url());
        }

        for (GeneralRewards generalReward : rewards.getGeneral()) {
            String headerText = generalReward.getTitle();
            String descriptionText = generalReward.getDescription();
            String challengeType = generalReward.getType();
            Prize[] prizes = generalReward.getPrizes();
            // Uses an exact, case-sensitive match, so "team" gets the team icon while any other
            // value, such as "individual" or "Team", gets the individual icon; a null type would
            // throw here.
            int drawableId = challengeType.equals("team") ? R.drawable.ic_team_challenge : R.drawable.ic_individual_challenge;
            addGeneralRewardHeader(rewardsContainer, headerText, descriptionText, drawableId);

            for (Prize prize : prizes) {
                addPrizeView(rewardsContainer, prize.getPlace(), prize.getPrize(), prize.getIconUrl());
            }
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.fragment_corporate_rewards, viewGroup, false);
    }

    @Override
    protected void bindViews(View view) {
        rewardsContainer = (LinearLayout) view.findViewById(R.id.ll_rewards_container);
        headerImage = (ImageView) view.findViewById(R.id.iv_rewards_header);
    }

    @Override
    protected void setupViews(View view) {
        // Each time the views are set up, a new fetch runs, and its result is bound on arrival.
        fetchRewards();
    }

    /**
     * The layout params built here replace those from inflation, so the card fills the container's
     * width, wraps its height, and has reward_margin on all four sides; background and text
     * colours are also set in code.
     */
    public void addAdhocReward(LinearLayout root, String headerText, String bodyText, String imgUrl) {

        View view = getActivity().getLayoutInflater().inflate(R.layout.item_adhoc_reward, root, false);

        // getDimension returns pixels as a float, and the cast truncates it, so 12.75px becomes a
        // 12px margin.
        int margin = (int) getResources().getDimension(R.dimen.reward_margin);
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, margin, margin, margin);
        view.setLayoutParams(params);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_reward);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_reward_background);
        TextView headerTextView = (TextView) view.findViewById(R.id.tv_reward_header);
        TextView bodyTextView = (TextView) view.findViewById(R.id.tv_reward_body);
        layout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.reward_background));
        headerTextView.setText(headerText);
        headerTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.reward_text));
        bodyTextView.setText(bodyText);
        bodyTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.reward_text));
        // The tinted placeholder is used only when loadImage throws a NullPointerException; any
        // other exception is not caught here.
        try {
            BaseImageLoader.loadImage(getContext(), imgUrl, imageView);
        } catch (NullPointerException ne) {
            imageView.setImageDrawable(MediaUtils.getTintedDrawable(getActivity(), R.drawable.ic_reward_placeholder));
        }
        root.addView(view);
    }

    /**
     * The place value is formatted into the prize_place string. The prize text is set only when
     * there is no icon URL; with an icon, the text view keeps whatever the layout defines.
     */
    public void addPrizeView(LinearLayout root, String place, String prize, String iconUrl) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.item_prize, root, false);
        ImageView prizeIcon = (ImageView) view.findViewById(R.id.iv_prize_icon);
        TextView placeHeader = (TextView) view.findViewById(R.id.tv_prize_place);
        TextView prizeTextview = (TextView) view.findViewById(R.id.tv_prize);
        placeHeader.setText(getString(R.string.prize_place, place));

        if (iconUrl == null) {
            prizeTextview.setText(prize);
            root.addView(view);
        } else {
            // The row is appended before the image load, so it stays in the list even if the load
            // throws and the untinted placeholder is used instead.
            root.addView(view);
            try {
                BaseImageLoader.loadImage(getActivity(), iconUrl, prizeIcon);
            } catch (NullPointerException e) {
                prizeIcon.setImageResource(R.drawable.ic_reward_placeholder);
            }
        }
    }

    /**
     * Unlike the other rows, the image comes from a local drawable id chosen by the caller, not
     * from a URL.
     */
    public void addGeneralRewardHeader(LinearLayout root, String header, String body, int img) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.item_general_reward_header, root, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_reward);
        TextView headerTextView = (TextView) view.findViewById(R.id.tv_reward_header);
        TextView bodyTextView = (TextView) view.findViewById(R.id.tv_reward_description);
        imageView.setImageResource(img);
        headerTextView.setText(header);
        bodyTextView.setText(body);
        root.addView(view);
    }

    void fetchRewards() {
        // With no network, the method shows a toast and returns before any dialog or request,
        // leaving the screen empty.
        if (!BaseUtils.isNetworkAvailable()) {
            ToastUtils.showMessage(getString(R.string.no_internet));
            return;
        }
        // The activity is captured once so that both callbacks dismiss the dialog on the same
        // context it was shown on, even after the fragment detaches.
        final Context context = getActivity();
        ObvivioUtils.startProgressDialogForContext(context, "", getString(R.string.loading), false);
        Call<CorpRewardsPojo> call = CorporateApi.getRewardsData();

        new NetworkMiddleWare<CorpRewardsPojo>() {
            @Override
            public void onFailure(Call<CorpRewardsPojo> call, Throwable t) {
                // The progress dialog is dismissed even once the fragment is no longer visible;
                // the error toast is already shown by getResponse.
                ObvivioUtils.dismissProgressDialogForContext(context);
            }

            @Override
            public void onResponse(Call<CorpRewardsPojo> call, Response<CorpRewardsPojo> response) {
                // The dialog is dismissed before the visibility check, so it is never left showing
                // when the result is discarded.
                ObvivioUtils.dismissProgressDialogForContext(context);
                // A response that arrives after the fragment stops being visible is dropped
                // without touching rewards or the views.
                if (!isVisible()) {
                    return;
                }
                // A non-2xx response shows an error toast and leaves rewards unchanged.
                if (!response.isSuccessful()) {
                    ApiErrorUtils.showResponseErrorToast(response);
                    return;
                }
                rewards = response.body();
                bindRewards();
            }
        }.getResponse(call);
    }
}
