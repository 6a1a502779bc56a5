package com.obvivio.basic.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivio.basic.R;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.Profile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import medical.MedicalCondition;

/**
 * The medical conditions screen's list: one check box a condition, the user's checked ones ticked.
 * "None" clears the others and a condition clears "none". save() stores the checked ones in the
 * profile extras (as the server's {tag, name, value} list); it refuses, and says so, when none is
 * checked.
 */
public class MedicalConditionsAdapter extends RecyclerView.Adapter<MedicalConditionsAdapter.ConditionHolder> {

    private final List<MedicalCondition> conditions;
    private final Profile profile;

    public MedicalConditionsAdapter(List<MedicalCondition> conditions, List<MedicalCondition> checked, Profile profile) {
        this.conditions = conditions;
        this.profile = profile;
        for (MedicalCondition condition : conditions) {
            condition.isSelected = checked != null && checked.contains(condition);
        }
    }

    @NonNull
    @Override
    public ConditionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_medical_condition, parent, false);
        return new ConditionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ConditionHolder holder, int position) {
        MedicalCondition condition = conditions.get(position);
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setText(condition.name);
        holder.checkBox.setChecked(condition.isSelected);
        holder.checkBox.setOnCheckedChangeListener((button, isChecked) -> onChecked(condition, isChecked));
    }

    private void onChecked(MedicalCondition condition, boolean isChecked) {
        condition.isSelected = isChecked;
        if (isChecked) {
            for (MedicalCondition other : conditions) {
                if (other != condition && (condition.isNone() || other.isNone())) {
                    other.isSelected = false;
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return conditions.size();
    }

    public boolean save() {
        JSONArray checked = new JSONArray();
        try {
            for (MedicalCondition condition : conditions) {
                if (condition.isSelected) {
                    checked.put(new JSONObject().put("tag", condition.tag).put("name", condition.name).put("value", condition.value));
                }
            }
        } catch (JSONException e) {
            return false;
        }
        if (checked.length() == 0) {
            ObvivioUtils.showToast(R.string.select_medical_condition);
            return false;
        }
        ProfileExtrasPref.getInstance().setCheckedMedicalConditions(checked.toString()).applyChanges();
        return true;
    }

    static class ConditionHolder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;

        ConditionHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.cb_medical_condition);
        }
    }
}
