package com.obvivio.basic.diy.view.fragment;

import com.google.gson.JsonPrimitive;
import com.obvivio.basic.R;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.utils.ToastUtils;

import java.util.List;

/**
 * Step 2 of the diet plan questionnaire: the diet preference (one of the profile's diet
 * preferences, e.g. Vegetarian), stored as the profile's diet preference.
 */
public class DietStepFragment extends QuestionnaireStepFragment {

    public static final Factory Factory = new Factory();

    private List<String> dietPrefs;

    @Override
    protected int getTitleRes() {
        return R.string.what_is_your_diet_preference;
    }

    @Override
    protected List<String> getOptionNames() {
        if (dietPrefs == null) {
            dietPrefs = ProfileExtrasPref.getInstance().getAllDietPrefs();
        }
        return dietPrefs;
    }

    @Override
    protected boolean isMultipleChoice() {
        return false;
    }

    @Override
    protected boolean isOptionChecked(int position) {
        return getOptionNames().get(position).equalsIgnoreCase(ProfileExtrasPref.getInstance().getDietPreference());
    }

    @Override
    public boolean isValid() {
        List<Integer> checked = getCheckedPositions();
        if (checked.isEmpty()) {
            ToastUtils.showMessage(R.string.select_an_option);
            return false;
        }
        ProfileExtrasPref pref = ProfileExtrasPref.getInstance();
        pref.put("diet_preference", new JsonPrimitive(getOptionNames().get(checked.get(0))));
        pref.applyChanges();
        return true;
    }

    public static final class Factory {
        private Factory() {
        }

        public DietStepFragment newInstance(String source) {
            DietStepFragment fragment = new DietStepFragment();
            fragment.setArguments(sourceArguments(source));
            return fragment;
        }
    }
}
