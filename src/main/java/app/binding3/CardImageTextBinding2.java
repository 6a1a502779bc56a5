/*
 * Gives typed access to the two icons, title and subtitle inside a MaterialCardView layout. The
 * only way to get an instance is bind, which takes a view that is already inflated, because the
 * constructor is private and no other factory is declared here.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.obvivio.basic.R;

public final class CardImageTextBinding2 implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivStartIcon;

  @NonNull
  public final ImageView ivEndIcon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  private CardImageTextBinding2(@NonNull MaterialCardView rootView, @NonNull ImageView ivStartIcon,
      @NonNull ImageView ivEndIcon, @NonNull TextView tvTitle, @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.ivStartIcon = ivStartIcon;
    this.ivEndIcon = ivEndIcon;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Checks the children in the order start icon, end icon, title, subtitle. So if both title and
   * subtitle are missing, the message names tvTitle only. The root must itself be a
   * MaterialCardView, or the final cast throws ClassCastException.
   */
  @NonNull
  public static CardImageTextBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.ivStartIcon;
      ImageView ivStartIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStartIcon == null) {
        break missingId;
      }

      id = R.id.ivEndIcon;
      ImageView ivEndIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEndIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      return new CardImageTextBinding2((MaterialCardView) rootView, ivStartIcon, ivEndIcon,
          tvTitle, tvSubtitle);
    }
    // getResourceName turns the numeric id into its full resource name, so the error shows a
    // readable name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
