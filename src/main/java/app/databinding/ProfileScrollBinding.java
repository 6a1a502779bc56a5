/*
 * Binds the profile_scroll layout: a ScrollView root with an edit field, a rounded image and three
 * text views. inflate creates the tree and forwards its root to bind. bind finds each child by id
 * and returns the binding or throws, naming the first absent id. Several fields are filled from
 * ids with other names, so field names and layout ids do not match one to one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import app.R;

public final class ProfileScrollBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final AppCompatEditText editText;

    @NonNull
    public final RoundedImageView imageView;

    /**
     * Filled from the id profileSubtitleTextView.
     */
    @NonNull
    public final TextView subtitleTextView;

    /**
     * Filled from the id profileTextView.
     */
    @NonNull
    public final TextView textView;

    /**
     * Filled from the id subtitleTextView, not titleTextView.
     */
    @NonNull
    public final TextView titleTextView;

    private ProfileScrollBinding(@NonNull ScrollView rootView,
            @NonNull AppCompatEditText editText,
            @NonNull RoundedImageView imageView,
            @NonNull TextView subtitleTextView,
            @NonNull TextView textView,
            @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.editText = editText;
        this.imageView = imageView;
        this.subtitleTextView = subtitleTextView;
        this.textView = textView;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileScrollBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so that bind receives the new root rather than parent; attaching
        // afterwards requires a non-null parent.
        View root = inflater.inflate(R.layout.profile_scroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Five lookups run in order and the first null ends the search; editText comes first, so a
     * missing edit field is reported before any other.
     */
    @NonNull
    public static ProfileScrollBinding bind(@NonNull View rootView) {
        // A failed lookup breaks out with the id of the missing view.
        int id;
        missingId: {
            id = R.id.editText;
            AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.imageView;
            RoundedImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.profileSubtitleTextView;
            TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleTextView == null) {
                break missingId;
            }

            id = R.id.profileTextView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.subtitleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // The ScrollView cast happens here, only after all five children have been found.
            return new ProfileScrollBinding((ScrollView) rootView, editText, imageView,
                    subtitleTextView, textView, titleTextView);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
