/*
 * Wraps the recycler_view2 layout, whose root is the RecyclerView itself. inflate creates it
 * detached and attaches it if asked. bind casts the root without any child lookup.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obvivio.basic.R;

public final class RecyclerViewBinding2 implements ViewBinding {

    /**
     * Same object as rootList; bind stores the one RecyclerView in both fields.
     */
    @NonNull
    public final RecyclerView list;

    @NonNull
    private final RecyclerView rootList;

    private RecyclerViewBinding2(@NonNull RecyclerView rootList, @NonNull RecyclerView list) {
        this.rootList = rootList;
        this.list = list;
    }

    @NonNull
    public static RecyclerViewBinding2 bind(@NonNull View rootView) {
        // Fails with a NullPointerException naming rootView before the cast is tried.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        RecyclerView recyclerView = (RecyclerView) rootView;
        return new RecyclerViewBinding2(recyclerView, recyclerView);
    }

    @NonNull
    public static RecyclerViewBinding2 inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View viewInflate = layoutInflater.inflate(R.layout.recycler_view2, viewGroup, false);
        // A non-null viewGroup is required here when z is true.
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return this.rootList;
    }
}
