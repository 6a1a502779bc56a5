package com.obvivio.basic.diy.view.fragment;

import com.obvivio.basic.R;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import medical.MedicalCondition;

/**
 * Step 3, the last of the diet plan questionnaire: the user's medical conditions ("None" or any of
 * the others), stored as the checked medical conditions that the profile extras sync sends when
 * the host submits.
 */
public class SubmitStepFragment extends QuestionnaireStepFragment {

    public static final Factory Factory = new Factory();

    private List<MedicalCondition> conditions;

    private List<MedicalCondition> getConditions() {
        if (conditions == null) {
            conditions = ProfileExtrasPref.getInstance().getAllMedicalConditions();
        }
        return conditions;
    }

    @Override
    protected int getTitleRes() {
        return R.string.any_medical_conditions;
    }

    @Override
    protected List<String> getOptionNames() {
        List<String> names = new ArrayList<>();
        for (MedicalCondition condition : getConditions()) {
            names.add(condition.name);
        }
        return names;
    }

    @Override
    protected boolean isMultipleChoice() {
        return true;
    }

    @Override
    protected boolean isOptionChecked(int position) {
        return ProfileExtrasPref.getInstance().getCheckedMedicalConditionTags().contains(getConditions().get(position).tag);
    }

    /**
     * At least one option; "None" only on its own.
     */
    @Override
    public boolean isValid() {
        List<Integer> checked = getCheckedPositions();
        if (checked.isEmpty()) {
            ToastUtils.showMessage(R.string.select_an_option);
            return false;
        }
        JSONArray array = new JSONArray();
        try {
            for (int position : checked) {
                MedicalCondition condition = getConditions().get(position);
                if (condition.isNone() && checked.size() > 1) {
                    ToastUtils.showMessage(R.string.none_goes_alone);
                    return false;
                }
                array.put(new JSONObject().put("tag", condition.tag).put("name", condition.name));
            }
        } catch (JSONException e) {
            return false;
        }
        ProfileExtrasPref pref = ProfileExtrasPref.getInstance();
        pref.setCheckedMedicalConditions(array.toString());
        pref.applyChanges();
        return true;
    }

    public static final class Factory {
        private Factory() {
        }

        public SubmitStepFragment newInstance(String source) {
            SubmitStepFragment fragment = new SubmitStepFragment();
            fragment.setArguments(sourceArguments(source));
            return fragment;
        }
    }
}
