/*
 * Binds a message row: a LinearLayout root carrying an icon on each side and a message text. Only
 * bind is offered, so the caller must supply a view that is already inflated. bind checks the left
 * icon, the right icon and the text in that order, and throws naming the first missing ID.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class IconMessageBinding implements ViewBinding {
    @NonNull
    public final ImageView leftIcon;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ImageView rightIcon;

    /**
     * Not a separate child: bind assigns the root view here, so it is the same object that getRoot
     * returns.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView messageText;

    private IconMessageBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView leftIcon,
            @NonNull ImageView rightIcon, @NonNull LinearLayout contentLayout,
            @NonNull TextView messageText) {
        this.rootLayout = rootLayout;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.contentLayout = contentLayout;
        this.messageText = messageText;
    }

    @NonNull
    public static IconMessageBinding bind(@NonNull View rootView) {
        // If the left icon is missing, the exception names R.id.messageLeftIcon; id moves on to
        // each later ID only after the previous view is found.
        int id = R.id.messageLeftIcon;
        ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (leftIcon != null) {
            id = R.id.messageRightIcon;
            ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (rightIcon != null) {
                // The cast happens only after both icons are found, so a root that is not a
                // LinearLayout fails here with a ClassCastException.
                LinearLayout contentLayout = (LinearLayout) rootView;
                id = R.id.messageText;
                TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (messageText != null) {
                    return new IconMessageBinding(contentLayout, leftIcon, rightIcon, contentLayout, messageText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
