/*
 * Binds a toolbar-with-search layout rooted in a ConstraintLayout. It gives typed access to a
 * search EditText, title and subtitle text, back and clear icons, the Toolbar and a hint text.
 * inflate creates the tree from the layout resource and passes it to bind. bind checks the seven
 * required children in order and either returns a full binding or throws, naming the first one
 * absent.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ToolbarSearchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final ImageView clearIcon;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView hintText;

    private ToolbarSearchBinding(@NonNull ConstraintLayout rootView, @NonNull EditText searchInput,
            @NonNull TextView titleText, @NonNull ImageView backIcon, @NonNull ImageView clearIcon,
            @NonNull TextView subtitleText, @NonNull Toolbar toolbar, @NonNull TextView hintText) {
        this.rootView = rootView;
        this.searchInput = searchInput;
        this.titleText = titleText;
        this.backIcon = backIcon;
        this.clearIcon = clearIcon;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
        this.hintText = hintText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflating with no parent and no attach; the caller places the returned root.
     */
    @NonNull
    public static ToolbarSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is forced to false so the inflater returns the new root rather than the parent;
        // the parent, if given, only supplies layout parameters.
        View root = inflater.inflate(R.layout.toolbar_search, parent, false);
        if (attachToParent) {
            // A non-null parent is required whenever attachToParent is true; otherwise this call
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarSearchBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The search input is checked first. If it and the toolbar are both missing, the block
            // exits here and the message names resIdToolbarSearchInput only.
            id = R.id.resIdToolbarSearchInput;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.resIdToolbarTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.resIdBackIcon;
            ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
            if (backIcon == null) {
                break missingId;
            }

            id = R.id.resIdClearIcon;
            ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
            if (clearIcon == null) {
                break missingId;
            }

            id = R.id.resIdToolbarSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.resIdToolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.resIdHintText;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            // The cast waits until all seven children were found; a root of another type then
            // fails with ClassCastException rather than the missing-ID message.
            return new ToolbarSearchBinding((ConstraintLayout) rootView, searchInput, titleText,
                    backIcon, clearIcon, subtitleText, toolbar, hintText);
        }
        // id still holds the resource of the failed lookup, and getResourceName turns it into its
        // full name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
