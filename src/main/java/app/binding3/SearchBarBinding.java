/*
 * Binds a ConstraintLayout-rooted search layout to typed fields: an input field, a clear button,
 * an icon, a toolbar and a frame. Both inflate overloads end in bind. bind resolves each child by
 * ID in declaration order and builds the instance only when all five exist; otherwise it throws
 * with the first missing ID.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class SearchBarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final ImageButton clearButton;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final Toolbar toolbar;

    private SearchBarBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull EditText searchInput,
            @NonNull FrameLayout frameContainer,
            @NonNull ImageButton clearButton,
            @NonNull ImageView iconImage,
            @NonNull Toolbar toolbar
    ) {
        this.rootLayout = rootLayout;
        this.searchInput = searchInput;
        this.frameContainer = frameContainer;
        this.clearButton = clearButton;
        this.iconImage = iconImage;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SearchBarBinding bind(@NonNull View view) {
        // id is updated before every lookup so that a failed lookup leaves it pointing at the
        // missing child for the exception message.
        int id = R.id.Mh;
        checkNullity:
        {
            EditText searchInput = ViewBindings.findChildViewById(view, id);
            if (searchInput == null) break checkNullity;
            id = R.id.Ok;
            FrameLayout frameContainer = ViewBindings.findChildViewById(view, id);
            if (frameContainer == null) break checkNullity;
            id = R.id.pq;
            ImageButton clearButton = ViewBindings.findChildViewById(view, id);
            if (clearButton == null) break checkNullity;
            id = R.id.Ly;
            ImageView iconImage = ViewBindings.findChildViewById(view, id);
            if (iconImage == null) break checkNullity;
            id = R.id.P40;
            Toolbar toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) break checkNullity;
            // The root is the passed view cast to ConstraintLayout, so binding a view of another
            // type throws ClassCastException.
            return new SearchBarBinding(
                    (ConstraintLayout) view, searchInput, frameContainer, clearButton, iconImage, toolbar
            );
        }

        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates without a parent, so the root gets no parent-derived layout parameters and stays
     * detached until the caller adds it.
     */
    @NonNull
    public static SearchBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchBarBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater is told not to attach so it returns this root rather than parent; when
        // attachToParent is true the root is added afterward and parent must be non-null.
        View root = inflater.inflate(R.layout.T1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
