/*
 * Shows goals as a RecyclerView list of radio rows and keeps at most one chosen goal, whose tag
 * getSelectedTag returns. The chosen goals live in a static list shared by all instances: the
 * constructor replaces it, binding checks each row against it by tag, and the check listener
 * rewrites it on a tap. The listener finds its goal through the position stored on the radio as a
 * view tag in onBindViewHolder. It also remembers the last checked RadioButton so it can uncheck
 * it when another row is tapped.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivio.basic.models.Goal;

import java.util.ArrayList;
import com.obvivio.basic.R;

public class GoalRadioAdapter extends RecyclerView.Adapter<GoalRadioAdapter.GoalViewHolder> {

    private static ArrayList<Goal> selectedGoals = new ArrayList<>();
    private final ArrayList<Goal> goals;
    private final CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The tag is set again on every bind, so this position matches the row that the
            // recycled button currently shows.
            int selectedPos = (int) buttonView.getTag(R.id.tag_goal_position);

            // Only user taps change the single selection
            if (isChecked && buttonView.isPressed()) {
                if (selectedRadio != null)
                    selectedRadio.setChecked(false);
                selectedGoals.clear();
                selectedGoals.add(goals.get(selectedPos));
                selectedRadio = (RadioButton) buttonView;
            }
        }
    };
    private RadioButton selectedRadio;

    public GoalRadioAdapter(ArrayList<Goal> goals, ArrayList<Goal> selectedGoals) {
        this.goals = goals;
        // With several preselected goals only the first one is kept
        if (selectedGoals != null && selectedGoals.size() > 1) {
            // This replaces the shared static list, so goals left there by an earlier adapter are
            // dropped.
            this.selectedGoals = new ArrayList<>(selectedGoals.subList(0, 1));
        } else {
            // A null argument gives an empty shared list, so indexOfGoal and the check listener
            // always have a list to use.
            this.selectedGoals = selectedGoals != null ? selectedGoals : new ArrayList<Goal>();
        }
    }

    /**
     * Matches by tag rather than object identity, so a preselected goal from another list still
     * checks its row; returns -1 when no selected goal has this tag.
     */
    private int indexOfGoal(Goal goal) {
        for (int i = 0; i < selectedGoals.size(); i++) {
            if (goal.tag.equals(selectedGoals.get(i).tag)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(GoalViewHolder holder, int position) {
        holder.nameText.setText(goals.get(position).name);
        holder.radio.setTag(R.id.tag_goal_position, position);
        int index = indexOfGoal(goals.get(position));
        // Records the button as the current one before checking it; setChecked(true) here fires
        // the listener, but isPressed is false, so the shared list stays as it is.
        if (index != -1) {
            if (!holder.radio.isChecked())
                selectedRadio = holder.radio;
            holder.radio.setChecked(true);
        } else {
            // Unchecking is needed because a recycled button may still show the check of the row
            // it held before.
            holder.radio.setChecked(false);
        }
    }

    @Override
    public @NonNull GoalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View goalView = inflater.inflate(R.layout.item_goal_radio, parent, false);
        return new GoalViewHolder(goalView);
    }

    @Nullable
    public String getSelectedTag() {
        return selectedGoals != null && selectedGoals.size() >= 1 ? selectedGoals.get(0).getTag() : null;
    }

    @Override
    public int getItemCount() {
        return goals.size();
    }

    class GoalViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        RadioButton radio;

        GoalViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_goal_name);
            radio = itemView.findViewById(R.id.rb_goal);
            radio.setOnCheckedChangeListener(checkListener);
        }
    }
}
