/*
 * Inflates or binds the summary card, a LinearLayout with two required text views and an included
 * header wrapped in ItemsPanelBinding. bind checks the primary text, the secondary text and then
 * the header id, throwing a NullPointerException naming the first missing one.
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

public final class SummaryCardBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  /**
   * Holds the nested ItemsPanelBinding built from the view at summary_header, not the view itself.
   */
  @NonNull
  public final ItemsPanelBinding headerBinding;

  private SummaryCardBinding3(@NonNull LinearLayout rootView, @NonNull TextView primaryText,
      @NonNull TextView secondaryText, @NonNull ItemsPanelBinding headerBinding) {
    this.rootView = rootView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.headerBinding = headerBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryCardBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.summary_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryCardBinding3 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.summary_primary_text;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.summary_secondary_text;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.summary_header;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // The nested bind runs only after both text views were found. Any exception it raises leaves
      // bind directly, without the missing-id message below.
      ItemsPanelBinding binding_headerBinding = ItemsPanelBinding.bind(headerBinding);

      // The root is cast only at the end, so a root that is not a LinearLayout fails with
      // ClassCastException after all children and the nested binding succeeded.
      return new SummaryCardBinding3((LinearLayout) rootView, primaryText, secondaryText,
          binding_headerBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
