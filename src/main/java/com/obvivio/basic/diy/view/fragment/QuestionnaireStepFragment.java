package com.obvivio.basic.diy.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One step of the diet plan questionnaire: a question with its options (one choice, or several).
 * The host moves on only when isValid() accepts the step's answer; a valid step has stored it.
 */
public abstract class QuestionnaireStepFragment extends Fragment {

    protected static final String ARG_SOURCE = "source";

    private final List<CompoundButton> options = new ArrayList<>();

    /** The step's question. */
    protected abstract int getTitleRes();

    /** The options' names, in order. */
    protected abstract List<String> getOptionNames();

    /** True when several options may be chosen (check boxes), false for one (radio buttons). */
    protected abstract boolean isMultipleChoice();

    /** Whether the option at this position starts chosen (the stored answer). */
    protected abstract boolean isOptionChecked(int position);

    /**
     * Checks the chosen options and stores them; false (with a message) when the step cannot be
     * left yet.
     */
    public abstract boolean isValid();

    @Nullable
    protected String getSource() {
        return getArguments() == null ? null : getArguments().getString(ARG_SOURCE);
    }

    protected static Bundle sourceArguments(String source) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_SOURCE, source);
        return bundle;
    }

    /** Positions of the chosen options. */
    protected List<Integer> getCheckedPositions() {
        List<Integer> checked = new ArrayList<>();
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).isChecked()) {
                checked.add(i);
            }
        }
        return checked;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        ScrollView scrollView = new ScrollView(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        scrollView.addView(content);

        TextView title = new TextView(context);
        title.setText(getTitleRes());
        title.setTextSize(18);
        content.addView(title);

        options.clear();
        List<String> names = getOptionNames();
        ViewGroup group;
        if (isMultipleChoice()) {
            group = new LinearLayout(context);
            ((LinearLayout) group).setOrientation(LinearLayout.VERTICAL);
        } else {
            group = new RadioGroup(context);
        }
        for (int i = 0; i < names.size(); i++) {
            CompoundButton option = isMultipleChoice() ? new CheckBox(context) : new RadioButton(context);
            option.setId(View.generateViewId());
            option.setText(names.get(i));
            group.addView(option);
            option.setChecked(isOptionChecked(i));
            options.add(option);
        }
        content.addView(group);
        return scrollView;
    }
}
