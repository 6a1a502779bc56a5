/*
 * Wraps an inflated attachment dialog layout and looks up its five required text views once, so
 * callers can use the public fields instead of findViewById. inflate creates the view and passes
 * it to bind. bind fails fast with a NullPointerException naming the first missing id. getRoot
 * returns the root LinearLayout.
 */
package app.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * View binding for {@link LayoutIds#attachmentDialog}.
 */
public final class AttachmentDialogBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * The same LinearLayout object as the root; bind passes the root view for both.
     */
    @NonNull public final LinearLayout container;
    @NonNull public final TextView titleView;
    @NonNull public final TextView subtitleView;
    @NonNull public final TextView valueView;
    @NonNull public final TextView captionView;
    @NonNull public final TextView footerView;

    private AttachmentDialogBinding(@NonNull LinearLayout rootLayout,
                                    @NonNull LinearLayout container,
                                    @NonNull TextView titleView,
                                    @NonNull TextView subtitleView,
                                    @NonNull TextView valueView,
                                    @NonNull TextView captionView,
                                    @NonNull TextView footerView) {
        this.rootLayout = rootLayout;
        this.container = container;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
        this.captionView = captionView;
        this.footerView = footerView;
    }

    @NonNull
    public static AttachmentDialogBinding bind(@NonNull View root) {
        // Throws ClassCastException if the root view is not a LinearLayout.
        LinearLayout container = (LinearLayout) root;
        // ViewBindings.findChildViewById searches the root's descendants and returns null when the
        // id is absent.
        TextView title = ViewBindings.findChildViewById(root, R.id.titleText);
        TextView subtitle = ViewBindings.findChildViewById(root, R.id.subtitleText);
        TextView value = ViewBindings.findChildViewById(root, R.id.valueText);
        TextView caption = ViewBindings.findChildViewById(root, R.id.captionText);
        TextView footer = ViewBindings.findChildViewById(root, R.id.footerText);

        if (title == null || subtitle == null || value == null || caption == null || footer == null) {
            // The nested conditional picks the first missing view in field order; for example,
            // with subtitle and caption both missing, it reports subtitleText.
            String missingId = root.getResources().getResourceName(
                    title == null ? R.id.titleText : subtitle == null ? R.id.subtitleText
                            : value == null ? R.id.valueText : caption == null ? R.id.captionText
                            : R.id.footerText);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        return new AttachmentDialogBinding(container, container, title, subtitle, value, caption, footer);
    }

    @NonNull
    public static AttachmentDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Always inflated unattached, so the parent only supplies layout params. Attaching is done
        // by hand below, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.attachment_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
