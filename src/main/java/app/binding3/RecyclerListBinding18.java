/*
 * Wraps the recycler_list18 layout: a FrameLayout root holding a back button, a linear content
 * container and a RecyclerView. inflate creates the tree and passes the root to bind. bind
 * resolves back_button, list_content and recycler_view in that order and throws on the first
 * absent id. Otherwise it returns a binding whose fields are never null.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class RecyclerListBinding18 implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final Button backButton;

    /**
     * Holds the view with id list_content.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final RecyclerView recyclerView;

    private RecyclerListBinding18(@NonNull FrameLayout rootView, @NonNull Button backButton,
            @NonNull LinearLayout contentLayout, @NonNull RecyclerView recyclerView) {
        this.root = rootView;
        this.backButton = backButton;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static RecyclerListBinding18 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching happens through addView below,
        // and a null parent with attachToParent true throws NullPointerException there.
        View root = inflater.inflate(R.layout.recycler_list18, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerListBinding18 bind(@NonNull View rootView) {
        // On a missing view, leave the block with its id still set.
        int id;
        // When the block is exited, id is left at the value of the failing lookup, which lets the
        // message after the block name that view.
        missingId: {
            id = R.id.back_button;
            Button backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.list_content;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root must be a FrameLayout; the cast checks this only after the three lookups
            // pass, and any other type throws ClassCastException.
            return new RecyclerListBinding18((FrameLayout) rootView, backButton, contentLayout,
                    recyclerView);
        }
        // Only reachable by break; getResourceName gives the package:type/name form of whichever
        // of the three ids was missing first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
