/*
 * Fetches corporate rewards data over the network and renders it as a vertical list of views
 * inside one container. Loading starts once the view exists: fetchRewards shows a progress dialog
 * and issues the request, and on a successful response the body is stored in the rewards field and
 * populate calls bindRewards. bindRewards loads the header banner, appends one banner per adhoc
 * reward, then appends each general reward row followed by its prize rows. The builders share
 * rewardsContainer and headerImage, which findViews must have set before binding.
 */
package com.obvivio.basic.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.BaseImageLoader;
import com.obvivio.base.utils.ImageUtil;
import com.obvivio.base.utils.ApiErrorUtils;
import com.obvivio.basic.BaseSupportFragmentV3;
import com.obvivio.basic.ColorRes2;
import com.obvivio.basic.DimenRes;
import com.obvivio.basic.DrawableRes2;
import com.obvivio.basic.IdRes;
import com.obvivio.basic.LayoutRes2;
import com.obvivio.basic.StringRes2;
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

public class RewardsFragment extends BaseSupportFragmentV3 {

    /**
     * Parent for all generated reward, banner and prize rows; children are only ever appended.
     */
    public LinearLayout rewardsContainer;
    /**
     * Holds the last successful response body, written in onResponse right before populate so
     * bindRewards can read it.
     */
    public CorpRewardsPojo rewards;
    public ImageView headerImage;

    /**
     * Static entry point used by the network callback to bind the stored rewards into the given
     * fragment's views.
     */
    public static void populate(RewardsFragment fragment) {
        fragment.bindRewards();
    }

    public static RewardsFragment newInstance() {
        return new RewardsFragment();
    }

    @Override
    public void initialize(Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Inflating with the container but attachToRoot false gives the root correct layout params
        // without adding it twice.
        return inflater.inflate(LayoutRes2.frag_rewards, container, false);
    }

    @Override
    public void findViews(View rootView) {
        rewardsContainer = (LinearLayout) rootView.findViewById(IdRes.containerRewards);
        headerImage = (ImageView) rootView.findViewById(IdRes.iv_rewards_banner);
    }

    @Override
    public void onViewCreated(View rootView) {
        // Nothing is shown in the container until the rewards request completes.
        fetchRewards();
    }

    /**
     * Nothing here removes earlier children, so a second call appends another full set of rows
     * after the first.
     */
    private void bindRewards() {
        BaseImageLoader.loadImage(getActivity(), rewards.getImage_url(), headerImage);

        for (AdhocRewards currentReward : rewards.getAdhoc()) {
            addAdhocRewardView(rewardsContainer, currentReward.getHeader_text(), currentReward.getBody_text(), currentReward.getImage_url());
        }

        for (GeneralRewards currentReward : rewards.getGeneral()) {
            String title = currentReward.getTitle();
            String description = currentReward.getDescription();
            String rewardType = currentReward.getType();
            Prize[] prizes = currentReward.getPrizes();

            int drawable;
            // Only the exact type "team" gets the team icon; any other value, e.g. "individual",
            // gets the store badge icon.
            if (rewardType.equals("team")) {
                drawable = DrawableRes2.ic_team_red;
            } else {
                drawable = DrawableRes2.ic_store_badge_red;
            }
            addGeneralRewardView(rewardsContainer, title, description, drawable);

            // Prize rows go straight after their reward's row in the same container, so grouping
            // is shown purely by order.
            for (Prize currentPrize : prizes) {
                addPrizeView(rewardsContainer, currentPrize.getPlace(), currentPrize.getPrize(), currentPrize.getIconUrl());
            }
        }
    }

    public void addAdhocRewardView(LinearLayout rewardsContainer, String headerText, String bodyText, String imageUrl) {
        LayoutInflater rewardInflater = getActivity().getLayoutInflater();
        View currentReward = rewardInflater.inflate(LayoutRes2.par_rewards_banner, rewardsContainer, false);
        // getDimension returns pixels for the current density, truncated by the cast; 16dp at
        // density 2.0 gives 32.0f, so 32 px on every side.
        int s16 = (int) getResources().getDimension(DimenRes.margin_vertical);
        // These full-width params replace the ones from inflation so the margins apply inside the
        // linear container.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(s16, s16, s16, s16);
        currentReward.setLayoutParams(params);

        ImageView rewardImage = (ImageView) currentReward.findViewById(IdRes.iv_par_reward);
        LinearLayout rewardContent = (LinearLayout) currentReward.findViewById(IdRes.ll_par_reward_layout);
        TextView rewardHeader = (TextView) currentReward.findViewById(IdRes.tv_par_reward_header);
        TextView rewardText = (TextView) currentReward.findViewById(IdRes.tv_par_reward_text);

        // Colours are set in code, giving adhoc banners a bright blue background with white header
        // and body text.
        rewardContent.setBackgroundColor(ContextCompat.getColor(getActivity(),ColorRes2.bright_blue));
        rewardHeader.setText(headerText);
        rewardHeader.setTextColor(ContextCompat.getColor(getActivity(),ColorRes2.white));
        rewardText.setText(bodyText);
        rewardText.setTextColor(ContextCompat.getColor(getActivity(),ColorRes2.white));

        // If the loader throws a NullPointerException, the bundled ic_save_icon drawable is shown
        // instead.
        try {
            BaseImageLoader.loadImage(getContext(), imageUrl, rewardImage);
        } catch (NullPointerException ex) {
            rewardImage.setImageDrawable(ImageUtil.getDrawable(getActivity(), DrawableRes2.ic_save_icon));
        }
        rewardsContainer.addView(currentReward);
    }

    public void addPrizeView(LinearLayout rewardsContainer, String workoutPlace, String workoutPrize, String iconUrl) {
        LayoutInflater workoutInflater = getActivity().getLayoutInflater();
        View currentWorkout = workoutInflater.inflate(LayoutRes2.par_workout_prize, rewardsContainer, false);
        ImageView workoutImage = (ImageView) currentWorkout.findViewById(IdRes.iv_workout_prize);
        TextView workoutPrizePlace = (TextView) currentWorkout.findViewById(IdRes.tv_workout_prize_place);
        TextView workoutPrizeName = (TextView) currentWorkout.findViewById(IdRes.tv_workout_prize_name);
        // The place is passed as a format argument to the place_title string resource.
        workoutPrizePlace.setText(getString(StringRes2.place_title, workoutPlace));

        // The prize name is shown only when there is no icon
        if (iconUrl == null) {
            workoutPrizeName.setText(workoutPrize);
            rewardsContainer.addView(currentWorkout);
            return;
        }
        // With an icon, the row is added before the image loads and the name view keeps its
        // inflated text.
        rewardsContainer.addView(currentWorkout);

        try {
            BaseImageLoader.loadImage(getActivity(), iconUrl, workoutImage);
        } catch (NullPointerException ex) {
            workoutImage.setImageResource(DrawableRes2.ic_save_icon);
        }
    }

    /**
     * image is a drawable resource id chosen by bindRewards, not a URL, so no loader or fallback
     * is needed.
     */
    public void addGeneralRewardView(LinearLayout rewardsContainer, String header, String description, int image) {
        LayoutInflater workoutInflater = getActivity().getLayoutInflater();
        View rewardView;
        rewardView = workoutInflater.inflate(LayoutRes2.par_reward, rewardsContainer, false);

        ImageView rewardImage = (ImageView) rewardView.findViewById(IdRes.iv_par_reward);
        TextView rewardHeader = (TextView) rewardView.findViewById(IdRes.tv_par_reward_header);
        TextView rewardText = (TextView) rewardView.findViewById(IdRes.tv_par_reward_description);

        rewardImage.setImageResource(image);
        rewardHeader.setText(header);
        rewardText.setText(description);

        // The row keeps the layout params from inflation; unlike adhoc banners, no extra margins
        // are set.
        rewardsContainer.addView(rewardView);
    }

    public void fetchRewards() {
        // Without a network only a toast appears; no dialog is shown and no request is made.
        if (!BaseUtils.isNetworkAvailable()) {
            ToastUtils.showMessage(getString(StringRes2.no_network_msg));
        } else {
            // The dialog stays up until one of the callbacks below dismisses it.
            ObvivioUtils.startProgressDialogForContext(getActivity(), "",
                    getString(StringRes2.please_wait), false);
            Call<CorpRewardsPojo> call = CorporateApi.getRewardsData();

            new NetworkMiddleWare<CorpRewardsPojo>() {
                @Override
                public void onFailure(Call<CorpRewardsPojo> call, Throwable t) {
                    // The dialog is always dismissed; a visible fragment also shows a network
                    // error message.
                    ObvivioUtils.dismissProgressDialogForContext(getActivity());
                    // getString needs an attached fragment, so a hidden or detached fragment skips
                    // the toast.
                    if (!isVisible()) {
                        return;
                    }
                    ToastUtils.showMessage(getString(StringRes2.no_network_msg));
                }

                @Override
                public void onResponse(Call<CorpRewardsPojo> call, Response<CorpRewardsPojo> response) {
                    // The progress dialog is always dismissed; once the fragment is no longer
                    // visible nothing else is done.
                    ObvivioUtils.dismissProgressDialogForContext(getActivity());
                    // Binding inflates views through the activity, so it only runs while the
                    // fragment is still visible.
                    if (!isVisible()) {
                        return;
                    }

                    // A non-2xx status is passed to the shared error handler and the rewards field
                    // keeps its previous value.
                    if (!response.isSuccessful()) {
                        ApiErrorUtils.handleResponseError(response);
                        return;
                    }
                    rewards = response.body();
                    populate(RewardsFragment.this);
                }
            }.getResponse(call);
        }
    }
}
