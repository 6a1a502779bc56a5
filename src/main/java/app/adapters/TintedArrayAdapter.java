/*
 * Array adapter for strings whose rows each show a tinted drawable at the end of their text. Its
 * filter does no matching: every filter pass returns the full item list and only refreshes the
 * adapter, so a dropdown using it lists all items whatever text is typed.
 */
package app.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.ViewUtils2;

import java.util.List;
import com.obvivio.basic.R;

public class TintedArrayAdapter extends ArrayAdapter<String> {
    public List<String> items;
    //Our custom filter for the adapter
    private final Filter listFilter = new ListFilter();

    public TintedArrayAdapter(Context ctx, int txtViewResourceId, List<String> objects) {
        super(ctx, txtViewResourceId, objects);
        items = objects;
    }

    @Override
    public Filter getFilter() {
        return listFilter;
    }

    private class ListFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            results.values = items;
            results.count = items.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        final View v = super.getView(position, convertView, parent);
        TextView textView = v.findViewById(android.R.id.text1);
        try {
            Context context = v.getContext();
            // mutate gives this drawable its own state, so the color filter doesn't change other
            // uses of the same resource.
            Drawable leftDrawable = ContextCompat.getDrawable(context, R.drawable.ic_item_end).mutate();
            leftDrawable.setColorFilter(ContextCompat.getColor(context, R.color.drawable_tint), PorterDuff.Mode.SRC_IN);
            // The third argument places the drawable on the end side of the text, which follows
            // the layout direction.
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, leftDrawable, null);
        } catch (Exception e) {
            ViewUtils2.setTextViewDrawableColor(textView, R.color.drawable_tint);
            CrashReporter.logException(e);
        }
        return v;
    }

}
