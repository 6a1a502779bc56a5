package com.obvivio.basic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obvivio.basic.R;
import com.obvivio.basic.models.BonusRule;

import java.util.List;

/**
 * The bonus rules a screen was given (how to earn points): each row shows the rule's points and
 * its text, in the same row layout as the stored rules.
 */
public class BonusRuleListAdapter extends ArrayAdapter<BonusRule> {

    public BonusRuleListAdapter(Context context, int resource, int textViewResourceId, List<BonusRule> rules) {
        super(context, resource, textViewResourceId, rules);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.row_how_to_earn_points, parent, false);
        BonusRule rule = getItem(position);
        ((TextView) view.findViewById(R.id.tv_points)).setText(rule == null ? "" : rule.points);
        ((TextView) view.findViewById(R.id.tv_feed_text)).setText(rule == null ? "" : rule.rule_text);
        return view;
    }
}
