/*
 * Binds the scale_setup layout: inflate builds the tree and passes its root to bind, which
 * resolves a start and a cancel button, an included footer, an image view and a text view. The
 * included footer is found first as a plain View and then wrapped by EightTextBinding.bind, so the
 * field exposes the nested binding rather than the view. Lookups stop at the first absent id,
 * which is reported by resource name in a NullPointerException.
 */
package garberio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ScaleSetupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button startButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final EightTextBinding includedFooter;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView caption;

  private ScaleSetupBinding(@NonNull ConstraintLayout rootView, @NonNull Button startButton,
      @NonNull Button cancelButton, @NonNull EightTextBinding includedFooter,
      @NonNull ImageView icon, @NonNull TextView caption) {
    this.rootView = rootView;
    this.startButton = startButton;
    this.cancelButton = cancelButton;
    this.includedFooter = includedFooter;
    this.icon = icon;
    this.caption = caption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScaleSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives the root its layout params without attaching it; addView below attaches only
    // when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.scale_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScaleSetupBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds its id for the error message.
    int id;
    missingId: {
      id = R.id.startButton;
      Button startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.includedFooter;
      View includedFooter = ViewBindings.findChildViewById(rootView, id);
      if (includedFooter == null) {
        break missingId;
      }
      // EightTextBinding.bind runs only after the null check, so it always gets the found view;
      // this happens before the icon and caption lookups.
      EightTextBinding binding_includedFooter = EightTextBinding.bind(includedFooter);

      // icon reads headerIcon, the same id ScaleTipBinding reads in its layout, and caption reads
      // setupCaption.
      id = R.id.headerIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.setupCaption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      return new ScaleSetupBinding((ConstraintLayout) rootView, startButton, cancelButton,
          binding_includedFooter, icon, caption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
