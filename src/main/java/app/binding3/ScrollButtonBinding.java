/*
 * Binds the scroll_button layout: a ScrollView root containing a button, an icon, a title and a
 * message text. inflate and inflateWithParent inflate the layout unattached, optionally add it to
 * the parent, and call bind. bind finds the four children by id in order. It returns a complete
 * binding or throws NullPointerException naming the first id not found.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class ScrollButtonBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootLayout;

    @NonNull
    public final Button actionButton;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView titleText;
    /**
     * Filled from the tv_message id, so the layout must keep that id on this text view.
     */
    @NonNull
    public final TextView messageText;

    private ScrollButtonBinding(@NonNull ScrollView rootLayout, @NonNull Button actionButton, @NonNull ImageView iconImage, @NonNull TextView titleText, @NonNull TextView messageText) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootLayout;
    }

    /**
     * Uses no parent and no attach, so the root gets no parent-derived layout params.
     */
    @NonNull
    public static ScrollButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it.
     */
    @NonNull
    public static ScrollButtonBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.scroll_button, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static ScrollButtonBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that the first missing view can be reported.
        int id;
        // A failed lookup breaks out with id set to that view. For example, a missing
        // iv_scroll_icon leaves id at R.id.iv_scroll_icon, skips the title and message lookups,
        // and names iv_scroll_icon in the exception.
        missingId: {
            id = R.id.btn_scroll_action;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.iv_scroll_icon;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.tv_scroll_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.tv_message;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            // The root must be a ScrollView, or this cast throws ClassCastException after all
            // lookups have succeeded.
            return new ScrollButtonBinding((ScrollView) rootView, actionButton, iconImage, titleText,
                    messageText);
        }
        // Reached only through a break; it turns the id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
