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

import com.obvivio.basic.R;
import com.obvivio.basic.models.PremiumPlan;
import com.obvivio.basic.utils.NavigationUtils;

import java.util.List;

/**
 * The pricing screen's plan selection: the plans on sale, with the coupon and referral codes that will be
 * applied; picking a plan buys it (onPurchasePlan), a sold-out one is reported (onPlanOutOfStock). With no
 * plans to show, the host is asked to load them again (onReloadRequested).
 */
public class PlanSelectionFragment extends Fragment {

    private static final String ARG_COUPON = "coupon_code";
    private static final String ARG_REFERRAL = "referral_code";

    private PlanFragmentListener listener;
    private PlanEventListener eventListener;

    public static PlanSelectionFragment newInstance(String couponCode, String referralCode) {
        PlanSelectionFragment fragment = new PlanSelectionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_COUPON, couponCode);
        args.putString(ARG_REFERRAL, referralCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof PlanFragmentListener) listener = (PlanFragmentListener) context;
        if (context instanceof PlanEventListener) eventListener = (PlanEventListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plan_list, container, false);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        String coupon = args.getString(ARG_COUPON);
        String referral = args.getString(ARG_REFERRAL);

        TextView codesView = view.findViewById(R.id.tv_plan_codes);
        StringBuilder codes = new StringBuilder();
        if (coupon != null) codes.append(getString(R.string.pricing_coupon_code, coupon));
        if (referral != null) {
            if (codes.length() > 0) codes.append('\n');
            codes.append(getString(R.string.pricing_referral_code, referral));
        }
        codesView.setText(codes);
        codesView.setVisibility(codes.length() > 0 ? View.VISIBLE : View.GONE);

        LinearLayout planList = view.findViewById(R.id.view_plan_list);
        List<PremiumPlan> plans = NavigationUtils.getPremiumPlans();
        for (PremiumPlan plan : plans) {
            View row = inflater.inflate(R.layout.item_premium_plan, planList, false);
            PlanListFragment.bindPlan(row, plan);
            row.setOnClickListener(v -> {
                if (listener == null) return;
                if (plan.isInStock()) {
                    listener.onPurchasePlan(plan);
                } else {
                    listener.onPlanOutOfStock(plan);
                }
            });
            planList.addView(row);
        }
        if (plans.isEmpty() && eventListener != null) {
            view.post(() -> {
                if (isAdded()) eventListener.onReloadRequested();
            });
        }
        return view;
    }
}
