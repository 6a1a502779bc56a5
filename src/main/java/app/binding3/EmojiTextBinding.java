/*
 * Inflates the emoji_text layout and binds its ConstraintLayout root, two emoji-capable text
 * views, a rounded image and a label into one object. Callers either inflate through this class or
 * pass an existing tree to bind. bind resolves the four children by id in order and fails with a
 * NullPointerException naming the first missing id. The returned binding holds direct references
 * to each view.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji2.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.obvivio.basic.R;

public final class EmojiTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmojiTextView primaryText;

  @NonNull
  public final EmojiTextView secondaryText;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final TextView label;

  private EmojiTextBinding(@NonNull ConstraintLayout rootView, @NonNull EmojiTextView primaryText,
      @NonNull EmojiTextView secondaryText, @NonNull RoundedImageView image,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.image = image;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is unattached; when attachToParent is true the root is added to parent next, so
    // parent must not be null in that case.
    View root = inflater.inflate(R.layout.emoji_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiTextBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which goes into the error message.
    int id;
    missingId: {
      // primary_text and secondary_text are both EmojiTextView, so ids swapped in the layout would
      // still bind without error but reverse which field gets which view.
      id = R.id.primary_text;
      EmojiTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      EmojiTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.emoji_image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.emoji_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new EmojiTextBinding((ConstraintLayout) rootView, primaryText, secondaryText, image,
          label);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
