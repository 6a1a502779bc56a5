/*
 * Feeds a Spinner with string options. The closed spinner shows only an icon, and the open list
 * shows text rows with a leading icon. The constructor prepares two tinted, sized icons once. Both
 * getView and getDropDownView pick between these icons by a case-insensitive match of the option
 * against "Steps". Drop-down rows get a top, middle or bottom background depending on where they
 * sit in the list.
 */
package app.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvivio.basic.ColorValues;

import java.util.List;
import com.obvivio.basic.R;

public class StepsSpinnerAdapter implements SpinnerAdapter {
    Context context;
    List<String> items;
    /**
     * These two drawables are shared by every row view this adapter fills.
     */
    Drawable defaultIcon, stepsIcon;
    int iconSize;

    public StepsSpinnerAdapter(Context context, List<String> items) {
        this.items = items;
        this.context = context;
        iconSize = context.getResources().getDimensionPixelSize(R.dimen.spinner_icon_size);
        // mutate gives this drawable its own state, so the color filter below does not tint other
        // uses of the same drawable resource.
        defaultIcon = ContextCompat.getDrawable(context, R.drawable.ic_spinner_default).mutate();
        defaultIcon.setColorFilter(ContextCompat.getColor(context, ColorValues.spinner_default_icon_tint), PorterDuff.Mode.SRC_IN);

        stepsIcon = ContextCompat.getDrawable(context, R.drawable.ic_spinner_steps).mutate();
        stepsIcon.setColorFilter(ContextCompat.getColor(context, ColorValues.spinner_steps_icon_tint), PorterDuff.Mode.SRC_IN);
        // Bounds must be set here because setCompoundDrawables, used for drop-down rows, draws
        // with the drawable's existing bounds. Both icons are iconSize square.
        stepsIcon.setBounds(0, 0, iconSize, iconSize);
        defaultIcon.setBounds(0, 0, iconSize, iconSize);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver data) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataObserver) {
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String option = getItem(position);
        // A new ImageView is made only when there is no view to reuse; a reused view is cast to
        // ImageView below.
        if (convertView == null) {
            ImageView imageView = new ImageView(context);
            // The padding goes on the end side, so it follows right-to-left layouts.
            imageView.setPaddingRelative(0, 0, context.getResources().getDimensionPixelSize(R.dimen.spinner_icon_padding_end), 0);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(iconSize, iconSize));
            convertView = imageView;
        }

        ((ImageView) convertView).setImageDrawable(option.equalsIgnoreCase("Steps") ? stepsIcon : defaultIcon);
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        // Empty when the count is 0 or items is null.
        return getCount() == 0;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        String option = getItem(position);
        if (null == convertView) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_steps_spinner_dropdown, parent, false);
        }

        // Position 0 is checked first, so a single-item list gets the top background. With three
        // items: 0 top, 1 middle, 2 bottom.
        if (position == 0) {
            convertView.setBackgroundResource(R.drawable.bg_dropdown_top);
        } else if (position == getCount() - 1) {
            convertView.setBackgroundResource(R.drawable.bg_dropdown_bottom);
        } else {
            convertView.setBackgroundResource(R.drawable.bg_dropdown_middle);
        }

        // The cast requires item_steps_spinner_dropdown to have a TextView as its root.
        TextView textView = (TextView) convertView;
        textView.setText(option);
        // Calling equalsIgnoreCase on the literal tolerates a null option, and "STEPS" or "steps"
        // also match.
        if ("Steps".equalsIgnoreCase(option)) {
            textView.setCompoundDrawables(stepsIcon, null, null, null);
        } else {
            textView.setCompoundDrawables(defaultIcon, null, null, null);
        }


        return convertView;
    }
}
