/*
 * Resolves the views of the attachment_info layout, whose root is a LinearLayoutCompat, into typed
 * non-null fields. Both inflate overloads inflate the layout without attaching it, add the root to
 * the parent only on request, and pass that root to bind. bind fills every child field in a fixed
 * order and throws on the first id it cannot find, so a returned binding never holds a null view.
 * The fields never change after construction.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class AttachmentInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final TextView channelNameTextView;

  @NonNull
  public final TextView channelSubtitleTextView;

  /**
   * Unlike the other fields, bind does not search for this one: it casts the root itself, so
   * firstRow and getRoot return the same object.
   */
  @NonNull
  public final LinearLayoutCompat firstRow;

  @NonNull
  public final LinearLayoutCompat secondRow;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvTo;

  @NonNull
  public final TextView tvTotalRecipients;

  private AttachmentInfoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView backgroundImageView, @NonNull TextView channelNameTextView,
      @NonNull TextView channelSubtitleTextView, @NonNull LinearLayoutCompat firstRow,
      @NonNull LinearLayoutCompat secondRow, @NonNull TextView tvFrom, @NonNull TextView tvTo,
      @NonNull TextView tvTotalRecipients) {
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.channelNameTextView = channelNameTextView;
    this.channelSubtitleTextView = channelSubtitleTextView;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.tvFrom = tvFrom;
    this.tvTo = tvTo;
    this.tvTotalRecipients = tvTotalRecipients;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the caller must add the returned root to a view
   * group itself.
   */
  @NonNull
  public static AttachmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build the root's layout params
    // from the parent without adding it; the addView below attaches only when asked.
    View root = inflater.inflate(R.layout.attachment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this labeled block leaves id
    // on the absent view; if K0 is missing, D0 has already been found, the later lookups never
    // run, and the message names K0.
    missingId: {
      id = R.id.D0;
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.K0;
      TextView channelNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (channelNameTextView == null) {
        break missingId;
      }

      id = R.id.L0;
      TextView channelSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (channelSubtitleTextView == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the field bound to the root is filled
      // by a cast; a root of another class throws ClassCastException here.
      LinearLayoutCompat firstRow = (LinearLayoutCompat) rootView;

      id = R.id.j2;
      LinearLayoutCompat secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.k2;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.k3;
      TextView tvTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTo == null) {
        break missingId;
      }

      id = R.id.t4;
      TextView tvTotalRecipients = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalRecipients == null) {
        break missingId;
      }

      return new AttachmentInfoBinding((LinearLayoutCompat) rootView, backgroundImageView,
          channelNameTextView, channelSubtitleTextView, firstRow, secondRow, tvFrom, tvTo,
          tvTotalRecipients);
    }
    // Runs only after a break; getResourceName turns the int id into its full resource name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
