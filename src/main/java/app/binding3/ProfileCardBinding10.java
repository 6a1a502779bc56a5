/*
 * Binds the profile card layout by resolving five required descendants under a ConstraintLayout
 * root and exposing the root itself a second time as bottomBar. inflate builds the tree from
 * R.layout.profile_card10 and delegates to bind. bind fails with a NullPointerException naming the
 * first absent id. Because bottomBar and rootView are the same object, changes made through either
 * one apply to the card root.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ProfileCardBinding10 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView boolTxt;

  /**
   * Not a separate child: bind sets it to the root view, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final ImageButton locateBtn2;

  @NonNull
  public final TextView subtitleText;

  /**
   * Holds a RoundedImageView from the roundedimageview library, looked up by R.id.textView3.
   */
  @NonNull
  public final RoundedImageView textView3;

  @NonNull
  public final ImageButton textView5;

  private ProfileCardBinding10(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView boolTxt, @NonNull final ConstraintLayout bottomBar,
      @NonNull final ImageButton locateBtn2, @NonNull final TextView subtitleText,
      @NonNull final RoundedImageView textView3, @NonNull final ImageButton textView5) {
    this.rootView = rootView;
    this.boolTxt = boolTxt;
    this.bottomBar = bottomBar;
    this.locateBtn2 = locateBtn2;
    this.subtitleText = subtitleText;
    this.textView3 = textView3;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCardBinding10 bind(@NonNull final View rootView) {
    final int R_id_locateBtn2 = R.id.locateBtn2;
    final ImageButton locateBtn2 = ViewBindings.findChildViewById(rootView, R_id_locateBtn2);
    if (locateBtn2 == null) {
      final String resourceName = rootView.getResources().getResourceName(R_id_locateBtn2);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final int R_id_textView5 = R.id.textView5;
    final ImageButton textView5 = ViewBindings.findChildViewById(rootView, R_id_textView5);
    if (textView5 == null) {
      final String resourceName = rootView.getResources().getResourceName(R_id_textView5);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final int R_id_textView3 = R.id.textView3;
    final RoundedImageView textView3 = ViewBindings.findChildViewById(rootView, R_id_textView3);
    if (textView3 == null) {
      final String resourceName = rootView.getResources().getResourceName(R_id_textView3);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    // The root view itself is also exposed as a field
    final ConstraintLayout bottomBar = (ConstraintLayout) rootView;
    final int R_id_subtitleText = R.id.subtitleText;
    final TextView subtitleText = ViewBindings.findChildViewById(rootView, R_id_subtitleText);
    if (subtitleText == null) {
      final String resourceName = rootView.getResources().getResourceName(R_id_subtitleText);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final int R_id_boolTxt = R.id.boolTxt;
    final TextView boolTxt = ViewBindings.findChildViewById(rootView, R_id_boolTxt);
    if (boolTxt == null) {
      final String resourceName = rootView.getResources().getResourceName(R_id_boolTxt);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    // bottomBar fills both the rootView and the bottomBar parameters, so the constructor stores
    // one reference in two fields.
    return new ProfileCardBinding10(bottomBar, boolTxt, bottomBar, locateBtn2, subtitleText, textView3, textView5);
  }

  @NonNull
  public static ProfileCardBinding10 inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot false returns the inflated root for bind; attaching is done by hand and needs a
    // non-null parent when requested.
    final View root = inflater.inflate(R.layout.profile_card10, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
