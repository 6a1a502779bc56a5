package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvivio.basic.models.Workout;

import java.util.List;

/**
 * The level spinner of the workout pickers: one row per level of the workout, showing its level
 * name; the spinner's position is the workout chosen.
 */
public class WorkoutLevelAdapter extends ArrayAdapter<Workout> {

    public WorkoutLevelAdapter(Context context, List<Workout> levelWorkouts) {
        super(context, android.R.layout.simple_spinner_item, levelWorkouts);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return bindLevel(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return bindLevel(super.getDropDownView(position, convertView, parent), position);
    }

    private View bindLevel(View view, int position) {
        Workout workout = getItem(position);
        if (view instanceof TextView && workout != null) {
            ((TextView) view).setText(workout.level);
        }
        return view;
    }
}
