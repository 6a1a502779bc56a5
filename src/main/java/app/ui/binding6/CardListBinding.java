/*
 * Holds direct references to the three required views of a layout that is inflated straight into a
 * parent supplied by the caller, then looked up from that parent. inflate adds the layout's views
 * to the parent and hands the parent to bind, which resolves each ID in a fixed order and stops at
 * the first one it cannot find. The root kept by the binding is whatever view bind received, so
 * after inflate it is the parent itself.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import com.obvivio.basic.R;

public final class CardListBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final MaterialCardView heading;

  @NonNull
  public final TextView headingTitle;

  @NonNull
  public final RecyclerView itemsView;

  private CardListBinding(@NonNull View rootView, @NonNull TextView headingTitle,
      @NonNull MaterialCardView heading, @NonNull RecyclerView itemsView) {
    this.root = rootView;
    this.heading = heading;
    this.headingTitle = headingTitle;
    this.itemsView = itemsView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static CardListBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup jumps to the throw below with id still holding the ID that failed. For
    // example, if headingTitle is found but heading is not, the message names the heading ID.
    missingId: {
      id = R.id.headingTitle;
      TextView headingTitle = ViewBindings.findChildViewById(rootView, id);
      if (headingTitle == null) {
        break missingId;
      }

      id = R.id.heading;
      MaterialCardView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.itemsView;
      RecyclerView itemsView = ViewBindings.findChildViewById(rootView, id);
      if (itemsView == null) {
        break missingId;
      }

      return new CardListBinding(rootView, headingTitle, heading, itemsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CardListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, so bind searches parent and not a
    // separate root.
    inflater.inflate(R.layout.card_list_binding6, parent);
    return bind(parent);
  }
}
