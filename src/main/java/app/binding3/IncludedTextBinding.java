/*
 * Binds a LinearLayout holding two text views and an included items panel. bind finds both texts,
 * then finds the include view and passes it to ItemsPanelBinding.bind, so the nested binding
 * treats it as its own root. inflate creates R.layout.layout_included_text and feeds its root into
 * the same path. The first missing id stops bind with a NullPointerException naming it.
 */
package app.binding3;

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

public final class IncludedTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  /**
   * Nested binding for the view found under resIdItem; its own children are resolved by
   * ItemsPanelBinding.bind.
   */
  @NonNull
  public final ItemsPanelBinding itemBinding;

  private IncludedTextBinding(@NonNull LinearLayout rootView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull ItemsPanelBinding itemBinding) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.itemBinding = itemBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_included_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.resIdIncludedFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.resIdIncludedSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.resIdItem;
      // Looked up as a plain View because only its presence is checked here; its contents are
      // checked by the nested bind.
      View item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }
      ItemsPanelBinding itemBinding = ItemsPanelBinding.bind(item);

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new IncludedTextBinding((LinearLayout) rootView, firstText, secondText, itemBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
