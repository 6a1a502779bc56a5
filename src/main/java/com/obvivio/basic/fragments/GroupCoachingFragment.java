/*
 * Shows a group coaching screen whose content depends on the user's profile: when group coaching
 * is enabled it sets the title and hides the groups button, otherwise it hides the coaching
 * layout. The flag given to newInstance is stored in the arguments, read back into showGroups by
 * readArguments, and checked at the end of setupViews to decide whether the plans list goes into
 * the child container. setupViews uses the views assigned in bindViews, so it depends on bindViews
 * having run first. Taps on the pricing text or the groups button go through onClick, which starts
 * the matching activity.
 */
package com.obvivio.basic.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.obvivio.base.utils.BaseImageLoader;
import com.obvivio.basic.BaseFragment2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.activities.GroupListActivity;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.R;

public class GroupCoachingFragment extends BaseFragment2 implements View.OnClickListener {
    TextView titleText;
    FrameLayout childContainer;
    ImageButton groupsButton;
    /**
     * Stays false unless the arguments carry show_groups as true; a null bundle or a missing key
     * keeps the default.
     */
    private boolean showGroups = false;
    LinearLayout groupCoachingLayout;
    TextView pricingText;
    ImageView coachImage;
    ImageView groupImage;
    ImageView challengeImage;

    /**
     * The flag is kept in the arguments bundle under show_groups, so it is still there when the
     * fragment is recreated from its arguments.
     */
    public static Fragment newInstance(boolean showGroup) {
        Fragment f = new GroupCoachingFragment();
        Bundle b = new Bundle();
        b.putBoolean("show_groups", showGroup);
        f.setArguments(b);
        return f;
    }

    /**
     * Shows the {@link GroupChatListFragment2} in the child container
     */
    private void showPlansFragment() {
        Fragment fragment = GroupChatListFragment2.newInstance("view_plans");
        // The child fragment manager keeps the plans list inside this fragment and ties it to this
        // fragment's lifecycle; replace removes whatever the container already holds, and the
        // fragment is tagged with its class name.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(childContainer.getId(), fragment, GroupChatListFragment2.class
                .getName());
        transaction.commit();
    }

    @Override
    protected void readArguments(Bundle arguments) {
        if (arguments != null) {
            showGroups = arguments.getBoolean("show_groups", false);
        }
    }

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_group_coaching, parent, false);
    }

    @Override
    protected void bindViews(@NonNull View contentView) {
        titleText = contentView.findViewById(R.id.text_fragment_title);
        childContainer = contentView.findViewById(R.id.child_container);
        groupsButton = contentView.findViewById(R.id.btn_groups);
        groupCoachingLayout = contentView.findViewById(R.id.layout_group_coaching);
        coachImage = contentView.findViewById(R.id.img_coaching_first);
        groupImage = contentView.findViewById(R.id.img_coaching_second);
        pricingText = contentView.findViewById(R.id.text_prices);
        challengeImage = contentView.findViewById(R.id.img_coaching_third);
    }

    @Override
    protected void setupViews(@NonNull View contentView) {
        Profile profile = ObvivioApp.getInstance().getProfile();
        // Exactly one of the two controls is hidden: profiles with group coaching see the coaching
        // layout without the groups button, all others see the groups button without the coaching
        // layout.
        if (profile.isGroupCoachingEnabled()) {
            titleText.setText(R.string.group_coaching);
            this.groupsButton.setVisibility(View.GONE);
        } else {
            this.groupCoachingLayout.setVisibility(View.GONE);
        }
        FragmentActivity activity = getActivity();
        // Each of the three images is loaded as a rounded image into its view, with
        // default_user_image passed as the drawable for that load.
        BaseImageLoader.loadRoundedImage(activity,
                "https://static.fitapp.example/app-assets/adhoc/fe0d3f86604316214d809d0210a3e6b8",
                coachImage, R.drawable.default_user_image);
        BaseImageLoader.loadRoundedImage(activity,
                "https://static.fitapp.example/app-assets/adhoc/106e6dd40c5149c10964539539d95942",
                groupImage, R.drawable.default_user_image);
        BaseImageLoader.loadRoundedImage(activity,
                "https://static.fitapp.example/app-assets/adhoc/0aa6c34033d0ebeee09237b0ea3320b4",
                challengeImage, R.drawable.default_user_image);
        pricingText.setOnClickListener(this);
        groupsButton.setOnClickListener(this);
        // Runs after both listeners are set, and the plans list is added only when the fragment
        // was created with show_groups true.
        if (showGroups) {
            showPlansFragment();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.text_prices) {
            Profile p = ObvivioApp.getInstance().getProfile();
            // The pricing screen class is taken from the profile, so the activity started here can
            // differ between profiles.
            Class clazz = p.getPricingActivityClass();
            startActivity(new Intent(getActivity(), clazz));
        } else if (id == R.id.btn_groups) {
            ObvivioUtils.goToActivity(getActivity(), GroupListActivity.class);
        }

    }
}
