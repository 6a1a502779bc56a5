package com.obvivio.basic.diy.view.fragment;

import com.obvivio.basic.R;
import com.obvivio.basic.models.Goal;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Step 1 of the diet plan questionnaire: the user's primary goal (one of the profile's goals),
 * stored as the checked primary goal.
 */
public class ProfileStepFragment extends QuestionnaireStepFragment {

    public static final Factory Factory = new Factory();

    private List<Goal> goals;

    private List<Goal> getGoals() {
        if (goals == null) {
            goals = ProfileExtrasPref.getInstance().getAllGoals();
        }
        return goals;
    }

    @Override
    protected int getTitleRes() {
        return R.string.what_is_your_primary_goal;
    }

    @Override
    protected List<String> getOptionNames() {
        List<String> names = new ArrayList<>();
        for (Goal goal : getGoals()) {
            names.add(goal.name);
        }
        return names;
    }

    @Override
    protected boolean isMultipleChoice() {
        return false;
    }

    @Override
    protected boolean isOptionChecked(int position) {
        String stored = ProfileExtrasPref.getInstance().getCheckedPrimaryGoal();
        if (stored == null) {
            return false;
        }
        try {
            JSONArray array = new JSONArray(stored);
            for (int i = 0; i < array.length(); i++) {
                if (getGoals().get(position).tag.equals(array.getJSONObject(i).optString("tag"))) {
                    return true;
                }
            }
        } catch (JSONException e) {
            return false;
        }
        return false;
    }

    @Override
    public boolean isValid() {
        List<Integer> checked = getCheckedPositions();
        if (checked.isEmpty()) {
            ToastUtils.showMessage(R.string.select_an_option);
            return false;
        }
        Goal goal = getGoals().get(checked.get(0));
        JSONArray array = new JSONArray();
        try {
            array.put(new JSONObject().put("tag", goal.tag).put("name", goal.name));
        } catch (JSONException e) {
            return false;
        }
        ProfileExtrasPref pref = ProfileExtrasPref.getInstance();
        pref.setCheckedPrimaryGoals(array.toString());
        pref.applyChanges();
        return true;
    }

    public static final class Factory {
        private Factory() {
        }

        public ProfileStepFragment newInstance(String source) {
            ProfileStepFragment fragment = new ProfileStepFragment();
            fragment.setArguments(sourceArguments(source));
            return fragment;
        }
    }
}
