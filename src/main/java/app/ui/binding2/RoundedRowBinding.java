/*
 * Binds a rounded row: a ConstraintLayout root with a rounded avatar image, name, date, message
 * and count texts, and a divider. bind casts the root first, then looks up the six children in
 * order, throwing with the first missing id's resource name. On success it returns a holder whose
 * final fields stay fixed for the life of the object. getRoot and contentLayout both return the
 * cast root.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import com.obvivio.basic.R;

public final class RoundedRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final RoundedImageView avatarImage;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final AppCompatTextView messageText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final View dividerView;

    private RoundedRowBinding(@NonNull ConstraintLayout rootLayout,
                              @NonNull ConstraintLayout contentLayout,
                              @NonNull RoundedImageView avatarImage,
                              @NonNull TextView nameText,
                              @NonNull TextView dateText,
                              @NonNull AppCompatTextView messageText,
                              @NonNull TextView countText,
                              @NonNull View dividerView) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.dateText = dateText;
        this.messageText = messageText;
        this.countText = countText;
        this.dividerView = dividerView;
    }

    @NonNull
    public static RoundedRowBinding bind(@NonNull View rootView) {
        // The up-front cast means a root of the wrong type fails with ClassCastException before
        // any child is checked.
        ConstraintLayout content = (ConstraintLayout) rootView;
        int id = R.id.avatarImage;
        RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
        if (avatarImage != null) {
            id = R.id.nameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText != null) {
                id = R.id.dateText;
                TextView dateText = ViewBindings.findChildViewById(rootView, id);
                if (dateText != null) {
                    // messageText is bound from the id statusText and countText from the id
                    // secondaryText, so those layout ids, not message or count ids, must be
                    // present.
                    id = R.id.statusText;
                    AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
                    if (messageText != null) {
                        id = R.id.secondaryText;
                        TextView countText = ViewBindings.findChildViewById(rootView, id);
                        if (countText != null) {
                            // The divider is typed as a plain View, so any view with this id is
                            // accepted.
                            id = R.id.dividerView;
                            View dividerView = ViewBindings.findChildViewById(rootView, id);
                            if (dividerView != null) {
                                return new RoundedRowBinding((ConstraintLayout) rootView,
                                        content, avatarImage, nameText, dateText,
                                        messageText, countText, dividerView);
                            }
                        }
                    }
                }
            }
        }
        // id still names the lookup that returned null; for instance, a row without dateText gets
        // here with id equal to R.id.dateText.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
