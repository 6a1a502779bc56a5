/*
 * Gives typed access to a screen layout with a toolbar, a logo, a button and two included
 * sub-layouts, whose root must be a ConstraintLayout. inflate builds the tree and hands it to
 * bind. For each include, bind finds the container view by id and passes it to another binding's
 * bind, storing the nested binding instead of the raw view. Plain views are stored directly. Any
 * missing id ends in a NullPointerException naming it.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ToolbarScreenBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding built from the footer_include view, so the footer's own views are
   * reached through this object rather than by id here.
   */
  @NonNull
  public final IncludedRowsBinding footerBinding;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ProfileHeaderBinding2 headerBinding;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatButton actionButton;

  private ToolbarScreenBinding3(@NonNull ConstraintLayout rootView,
      @NonNull IncludedRowsBinding footerBinding, @NonNull ImageView logoImage,
      @NonNull ProfileHeaderBinding2 headerBinding, @NonNull Toolbar toolbar,
      @NonNull AppCompatButton actionButton) {
    this.rootView = rootView;
    this.footerBinding = footerBinding;
    this.logoImage = logoImage;
    this.headerBinding = headerBinding;
    this.toolbar = toolbar;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarScreenBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarScreenBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself; attaching, when
    // asked for, happens through the explicit addView below.
    View root = inflater.inflate(R.layout.toolbar_screen, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarScreenBinding3 bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this labelled block with id holding the missing id, and
    // lookups after it are skipped.
    missingId: {
      id = R.id.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.screen_action_button;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.header_include;
      // Typed as a plain View because it only serves as the root passed to the nested binding's
      // bind.
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // The header's nested bind runs before footer_include and screen_toolbar are checked. It
      // therefore runs even when a later lookup fails and this method ends up throwing.
      ProfileHeaderBinding2 binding_headerBinding = ProfileHeaderBinding2.bind(headerBinding);

      id = R.id.footer_include;
      View footerBinding = ViewBindings.findChildViewById(rootView, id);
      if (footerBinding == null) {
        break missingId;
      }
      IncludedRowsBinding binding_footerBinding = IncludedRowsBinding.bind(footerBinding);

      id = R.id.screen_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, and the nested bindings are stored in place of the
      // include views they were built from.
      return new ToolbarScreenBinding3((ConstraintLayout) rootView, binding_footerBinding, logoImage, binding_headerBinding, toolbar, actionButton);
    }
    // The id left by the failed check becomes a resource name for the exception message. For
    // example, a layout without screen_toolbar reports that id, because all earlier lookups
    // succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
