/*
 * Binds the snapping_layout view, a ConstraintLayout root holding a VerticalSnappingLayout, a
 * constraint Group and two AppCompatTextView labels. inflate creates the root and passes it to
 * bind. bind casts the root first, then checks four child ids in order and throws naming the first
 * missing one; otherwise it passes the views to the private constructor. The root is stored both
 * as the private root and as the public clProfileObAge field.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.obvivio.basic.widgets.VerticalSnappingLayout;

public final class SnappingLayoutBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Group gProfileObAge;

    @NonNull
    public final VerticalSnappingLayout snappingLayout;

    @NonNull
    public final ConstraintLayout clProfileObAge;

    @NonNull
    public final AppCompatTextView tvProfileObAgeSubtitle;

    @NonNull
    public final AppCompatTextView tvProfileObAgeTitle;

    /**
     * Parameter names differ from the fields: contentLayout becomes clProfileObAge, group becomes
     * gProfileObAge, titleText becomes tvProfileObAgeTitle and subtitleText becomes
     * tvProfileObAgeSubtitle. Title and subtitle share a type, so swapping them at the call site
     * would still compile.
     */
    private SnappingLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull Group group, @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView subtitleText,
            @NonNull VerticalSnappingLayout snappingLayout) {
        this.rootView = rootView;
        this.gProfileObAge = group;
        this.tvProfileObAgeSubtitle = subtitleText;
        this.tvProfileObAgeTitle = titleText;
        this.snappingLayout = snappingLayout;
        this.clProfileObAge = contentLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SnappingLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout root that bind casts; attaching
        // is then done by hand, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.snapping_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SnappingLayoutBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is then reported.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException even when all child views exist; this same object later serves as
            // both the root and clProfileObAge.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;
            id = R.id.snappingGroup;
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }

            id = R.id.snappingTitleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.snappingSubtitleText;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.snappingLayout;
            VerticalSnappingLayout snappingLayout = ViewBindings.findChildViewById(rootView, id);
            if (snappingLayout == null) {
                break missingId;
            }

            return new SnappingLayoutBinding((ConstraintLayout) rootView, contentLayout, group,
                    titleText, subtitleText,
                    snappingLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
