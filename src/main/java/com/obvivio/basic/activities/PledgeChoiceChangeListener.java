package com.obvivio.basic.activities;

import android.widget.RadioGroup;

import com.obvivio.basic.R;

/** Keeps the pledge options screen's chosen pledge in step with its checked radio button. */
class PledgeChoiceChangeListener implements RadioGroup.OnCheckedChangeListener {

    private final PledgeOptionsActivity screen;

    PledgeChoiceChangeListener(PledgeOptionsActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_eat_healthy) {
            screen.selectedChoice = "eat_healthy";
        } else if (checkedId == R.id.rb_exercise_more) {
            screen.selectedChoice = "exercise_more";
        } else if (checkedId == R.id.rb_lose_weight) {
            screen.selectedChoice = "lose_weight";
        }
    }
}
