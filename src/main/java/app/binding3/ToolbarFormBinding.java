/*
 * Binds the toolbar_form layout, a ConstraintLayout root with a toolbar, three buttons, a radio
 * group, an image and two texts, to typed fields. Both inflate overloads end in bind, which looks
 * up the eight children in order and throws on the first absent id. The one-argument overload
 * inflates without a parent.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * View Binding class for {@link com.obvivio.basic.R.layout.toolbar_form}
 */
public final class ToolbarFormBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, after the cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * Private; only bind creates instances, after checking every child for null.
   */
  private ToolbarFormBinding(@NonNull ConstraintLayout rootView, @NonNull Button firstButton,
      @NonNull AppCompatImageView imageView, @NonNull RadioGroup radioGroup,
      @NonNull Button secondButton, @NonNull Button thirdButton, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.imageView = imageView;
    this.radioGroup = radioGroup;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and comes
    // back unattached; the null never reaches addView because the flag is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so that layout params can be generated; attaching
    // is left to the explicit addView below.
    View root = inflater.inflate(R.layout.toolbar_form, parent, false);
    // A true flag with a null parent raises NullPointerException at addView, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarFormBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // The button ids use underscores (first_button, second_button, third_button), while the
      // other ids use camel case.
      id = R.id.first_button;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      // imageView, titleText and subtitleText are found under formImage, formTitle and
      // formSubtitle.
      id = R.id.formImage;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.second_button;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.third_button;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      // This id starts with a capital letter, and it must match the layout exactly for the lookup
      // to succeed.
      id = R.id.Toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.formTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.formSubtitle;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast assumes the top element of the layout is a ConstraintLayout.
      return new ToolbarFormBinding((ConstraintLayout) rootView, firstButton, imageView, radioGroup,
          secondButton, thirdButton, toolbar, titleText, subtitleText);
    }
    // Only the first missing id is reported; because the order is fixed, a layout lacking both
    // radioGroup and Toolbar reports radioGroup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
