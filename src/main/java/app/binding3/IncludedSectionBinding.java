/*
 * Binds the included_section layout: a divider, a title text and a footer that is itself an
 * included layout wrapped in TextViewBinding5. bind finds the two plain views, then locates the
 * footer's root and delegates to TextViewBinding5.bind. The section binding therefore exists only
 * after its nested footer binding is built.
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

public final class IncludedSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  /**
   * Nested binding built from the view found under the sectionIncludedFooter id.
   */
  @NonNull
  public final TextViewBinding5 includedFooter;

  private IncludedSectionBinding(@NonNull LinearLayout rootLayout, @NonNull View divider,
      @NonNull TextView titleText, @NonNull TextViewBinding5 includedFooter) {
    this.rootLayout = rootLayout;
    this.divider = divider;
    this.titleText = titleText;
    this.includedFooter = includedFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static IncludedSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation plus an optional addView; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.included_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sectionDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.sectionTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Only the include's root is checked here; whether the footer's inner views exist is left to
      // TextViewBinding5.bind.
      id = R.id.sectionIncludedFooter;
      View includedFooter = ViewBindings.findChildViewById(rootView, id);
      if (includedFooter == null) {
        break missingId;
      }
      TextViewBinding5 binding_includedFooter = TextViewBinding5.bind(includedFooter);

      return new IncludedSectionBinding((LinearLayout) rootView, divider, titleText,
          binding_includedFooter);
    }
    // Reached only through a break, with id naming the first absent view, for example
    // sectionTitleText if the divider was found but the title was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
