package com.obvivio.basic.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.models.PremiumPlan;
import com.obvivio.basic.utils.AppUtils;
import com.obvivio.basic.utils.Profile;

import java.util.ArrayList;
import java.util.List;

/**
 * The pricing screen's list of plans. A free user's pick goes to the plan selection (onPlanSelected); a
 * premium user's list starts with the current plan, and picking one of the others is an upgrade
 * (onUpgradePlan). A sold-out plan is reported as such (onPlanOutOfStock).
 */
public class PlanListFragment extends Fragment {

    private static final String ARG_PLANS = "plans";

    private PlanFragmentListener listener;

    public static PlanListFragment newInstance(List<PremiumPlan> plans) {
        PlanListFragment fragment = new PlanListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PLANS, new ArrayList<>(plans));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof PlanFragmentListener) {
            listener = (PlanFragmentListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plan_list, container, false);
        view.findViewById(R.id.tv_plan_codes).setVisibility(View.GONE);
        LinearLayout planList = view.findViewById(R.id.view_plan_list);
        List<PremiumPlan> plans = getArguments() == null ? null : getArguments().getParcelableArrayList(ARG_PLANS);
        if (plans == null) return view;

        Profile profile = ObvivioApp.getInstance().getProfile();
        boolean premium = profile.getMembershipStatus() == Profile.MembershipStatus.PREMIUM;
        PremiumPlan current = premium ? profile.getPurchasedPlan() : null;
        for (PremiumPlan plan : plans) {
            View row = inflater.inflate(R.layout.item_premium_plan, planList, false);
            bindPlan(row, plan);
            boolean isCurrent = current != null && current.getId() == plan.getId();
            row.setOnClickListener(v -> onPlanClicked(plan, premium, isCurrent));
            planList.addView(row);
        }
        return view;
    }

    static void bindPlan(View row, PremiumPlan plan) {
        ((TextView) row.findViewById(R.id.tv_plan_name)).setText(AppUtils.formatPlanName(plan.getName()));
        ((TextView) row.findViewById(R.id.tv_plan_price)).setText(row.getContext().getString(
                R.string.premium_plan_price, plan.getCurrency() == null ? "" : plan.getCurrency(), plan.getAmount(),
                plan.getDurationInMonths()));
    }

    private void onPlanClicked(PremiumPlan plan, boolean premium, boolean isCurrent) {
        if (listener == null || isCurrent) return;
        if (!plan.isInStock()) {
            listener.onPlanOutOfStock(plan);
        } else if (premium) {
            listener.onUpgradePlan(plan);
        } else {
            listener.onPlanSelected(plan);
        }
    }
}
