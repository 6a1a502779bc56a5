package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.obvivio.basic.layout_ids2;

/**
 * Binds the linear_card layout. The header and footer are included layouts and are exposed as
 * their own bindings rather than as bare views.
 */
public final class LinearCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemHeaderBinding3 includedHeader;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ItemFooterBinding includedFooter;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView labelText;

  private LinearCardBinding(@NonNull LinearLayout rootView,
      @NonNull ItemHeaderBinding3 includedHeader, @NonNull CardView cardView,
      @NonNull ImageView iconImage, @NonNull ItemFooterBinding includedFooter,
      @NonNull LinearLayout contentLayout, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.includedHeader = includedHeader;
    this.cardView = cardView;
    this.iconImage = iconImage;
    this.includedFooter = includedFooter;
    this.contentLayout = contentLayout;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and only added when asked, so that bind always receives this
    // layout's root. A null parent combined with true throws.
    View root = inflater.inflate(R.layout.linear_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_header;
      // Only the include's root is fetched here. Its inner views are checked by the nested bind.
      View includedHeader = ViewBindings.findChildViewById(rootView, id);
      if (includedHeader == null) {
        break missingId;
      }
      // A missing view inside the header makes the nested bind throw its own exception, which does
      // not pass through the handler below.
      ItemHeaderBinding3 binding_includedHeader = ItemHeaderBinding3.bind(includedHeader);

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.card_icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.card_footer;
      View includedFooter = ViewBindings.findChildViewById(rootView, id);
      if (includedFooter == null) {
        break missingId;
      }
      ItemFooterBinding binding_includedFooter = ItemFooterBinding.bind(includedFooter);

      // contentLayout is the root itself, so it needs no lookup and cannot fail. The cast requires
      // the root to be a LinearLayout.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.card_label;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new LinearCardBinding((LinearLayout) rootView, binding_includedHeader, cardView,
          iconImage, binding_includedFooter, contentLayout, labelText);
    }
    // This is reached only by a break, and id then names the first missing view of this layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
