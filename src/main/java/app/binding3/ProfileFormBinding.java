/*
 * Binds the profile form screen: a CoordinatorLayout root holding an app bar, a toolbar, a button,
 * an edit text, a rounded avatar image, a rating bar and three text views. Either inflate overload
 * inflates the layout and passes its root to bind. bind looks up the nine children by id in
 * declaration order and returns a binding only when all are found. Otherwise it throws with the
 * resource name of the first missing id. Callers reach the widgets through the public final fields
 * and the root through getRoot.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ProfileFormBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button button;

  @NonNull
  public final EditText editText;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  /**
   * Argument order must match the call in bind. The three TextView parameters share a type, so
   * swapping them compiles and silently exchanges firstText, secondText and thirdText.
   */
  private ProfileFormBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull Button button, @NonNull EditText editText, @NonNull RoundedImageView avatarImage,
      @NonNull RatingBar ratingBar, @NonNull Toolbar toolbar, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.button = button;
    this.editText = editText;
    this.avatarImage = avatarImage;
    this.ratingBar = ratingBar;
    this.toolbar = toolbar;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment, so placing the returned root is left
    // to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the CoordinatorLayout itself, which bind
    // needs for its cast. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.profile_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFormBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in field order. For a layout missing both the rating bar and the third text,
    // the break comes at profileFormRatingBar, and that name ends up in the message; the later
    // lookups never run.
    missingId: {
      id = R.id.profileFormAppBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.profileFormButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.profileFormEditText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.profileFormAvatarImage;
      RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.profileFormRatingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.profileFormToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.profileFormFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.profileFormSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.profileFormThirdText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // The casts and the argument order here must stay in step with the lookups above and with
      // the constructor's parameter list.
      return new ProfileFormBinding((CoordinatorLayout) rootView, appBar, button, editText, avatarImage,
          ratingBar, toolbar, firstText, secondText, thirdText);
    }
    // The message carries the full resource name instead of the bare integer, so the missing view
    // can be identified from the exception text alone.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
