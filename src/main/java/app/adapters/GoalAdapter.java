/*
 * Shows each goal as a button labelled with its name, and reports the goal's tag to the listener
 * when the button is pressed. The tag is stored on the button during bind and read back in the
 * click handler. A goal whose tag is null or empty does nothing when pressed.
 */
package app.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivio.basic.models.Goal;

import java.util.List;
import com.obvivio.basic.R;

public class GoalAdapter extends RecyclerView.Adapter<GoalAdapter.GoalViewHolder> {

    private final List<Goal> goals;
    /**
     * Declared non-null and called without a null check in onButtonClicked.
     */
    private final OnGoalClickListener listener;

    public interface OnGoalClickListener {
        void onGoalTagSelected(String tag);
    }

    public GoalAdapter(List<Goal> goals, @NonNull OnGoalClickListener listener) {
        this.goals = goals;
        this.listener = listener;
    }

    @Override
    @NonNull
    public GoalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.row_goal, parent, false);
        return new GoalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GoalViewHolder holder, int position) {
        holder.button.setText(goals.get(position).getName());
        // Carries the tag to onButtonClicked, so a recycled button always reports the goal it was
        // last bound to.
        holder.button.setTag(goals.get(position).getTag());
    }

    @Override
    public int getItemCount() {
        return null == goals ? 0 : goals.size();
    }

    /**
     * A non-static inner class so the click handler can reach the adapter's listener.
     */
    class GoalViewHolder extends RecyclerView.ViewHolder {
        Button button;


        public GoalViewHolder(View view) {
            super(view);
            button = view.findViewById(R.id.btn_goal);
            button.setOnClickListener(this::onButtonClicked);
        }

        private void onButtonClicked(View view) {
            String tag = (String) view.getTag();
            // TextUtils.isEmpty is true for both null and "", so neither reaches the listener.
            if (TextUtils.isEmpty(tag)) {
                return;
            }
            listener.onGoalTagSelected(tag);
        }
    }
}
