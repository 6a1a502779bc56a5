/*
 * Wraps the screen_actions layout, whose root is a RelativeLayout, exposing twenty-seven child
 * views as typed fields. These are five buttons, two check boxes, two ConstraintLayout containers,
 * four icons, a details LinearLayout, four numbered labels plus seventhLabel, six
 * AppCompatTextView values, a footer ConstraintLayout and an inner body RelativeLayout. Neither
 * inflate overload holds state; both inflate the layout and pass the root to bind. bind looks up
 * every id in a fixed order. It constructs the binding only after all twenty-seven are found;
 * otherwise it reports the first missing id through a NullPointerException.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ScreenActionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final Button fourthButton;

  @NonNull
  public final Button fifthButton;

  @NonNull
  public final CheckBox firstCheckBox;

  @NonNull
  public final CheckBox secondCheckBox;

  /**
   * The two containers are ConstraintLayout children looked up by actionsFirstContainer and
   * actionsSecondContainer. The views inside them are still bound directly by their own ids.
   */
  @NonNull
  public final ConstraintLayout firstContainer;

  @NonNull
  public final ConstraintLayout secondContainer;

  /**
   * firstIcon and thirdIcon are typed AppCompatImageView, while secondIcon and fourthIcon are
   * plain ImageView. The layout must declare the first pair as AppCompatImageView or a subclass
   * for bind's casts to succeed.
   */
  @NonNull
  public final AppCompatImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final AppCompatImageView thirdIcon;

  @NonNull
  public final ImageView fourthIcon;

  @NonNull
  public final LinearLayout detailsLayout;

  /**
   * The labels run first through fourth and then seventhLabel. There are no fifth or sixth label
   * fields, and each maps to the id with the same suffix after "actions".
   */
  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final TextView fourthLabel;

  /**
   * All six values are typed AppCompatTextView, so each matching view in the layout must be that
   * class or a subclass.
   */
  @NonNull
  public final AppCompatTextView firstValue;

  @NonNull
  public final AppCompatTextView secondValue;

  @NonNull
  public final AppCompatTextView thirdValue;

  @NonNull
  public final AppCompatTextView fourthValue;

  @NonNull
  public final AppCompatTextView fifthValue;

  @NonNull
  public final AppCompatTextView sixthValue;

  @NonNull
  public final TextView seventhLabel;

  @NonNull
  public final ConstraintLayout footerLayout;

  /**
   * This is a RelativeLayout found below the root by actionsBodyLayout. Because the lookup
   * searches children, it is a different view from rootView even though the two share a type.
   */
  @NonNull
  public final RelativeLayout bodyLayout;

  private ScreenActionsBinding(@NonNull RelativeLayout rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull Button thirdButton, @NonNull Button fourthButton,
      @NonNull Button fifthButton, @NonNull CheckBox firstCheckBox, @NonNull CheckBox secondCheckBox,
      @NonNull ConstraintLayout firstContainer, @NonNull ConstraintLayout secondContainer,
      @NonNull AppCompatImageView firstIcon, @NonNull ImageView secondIcon,
      @NonNull AppCompatImageView thirdIcon, @NonNull ImageView fourthIcon,
      @NonNull LinearLayout detailsLayout, @NonNull TextView firstLabel,
      @NonNull TextView secondLabel, @NonNull TextView thirdLabel, @NonNull TextView fourthLabel,
      @NonNull AppCompatTextView firstValue, @NonNull AppCompatTextView secondValue,
      @NonNull AppCompatTextView thirdValue, @NonNull AppCompatTextView fourthValue,
      @NonNull AppCompatTextView fifthValue, @NonNull AppCompatTextView sixthValue,
      @NonNull TextView seventhLabel, @NonNull ConstraintLayout footerLayout,
      @NonNull RelativeLayout bodyLayout) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
    this.firstCheckBox = firstCheckBox;
    this.secondCheckBox = secondCheckBox;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.fourthIcon = fourthIcon;
    this.detailsLayout = detailsLayout;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.firstValue = firstValue;
    this.secondValue = secondValue;
    this.thirdValue = thirdValue;
    this.fourthValue = fourthValue;
    this.fifthValue = fifthValue;
    this.sixthValue = sixthValue;
    this.seventhLabel = seventhLabel;
    this.footerLayout = footerLayout;
    this.bodyLayout = bodyLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.screen_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenActionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The ids are checked in the same order as the fields are declared. With both
      // actionsThirdButton and actionsFifthValue absent, the exception names only
      // actionsThirdButton.
      id = R.id.actionsFirstButton;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.actionsSecondButton;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.actionsThirdButton;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.actionsFourthButton;
      Button fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = R.id.actionsFifthButton;
      Button fifthButton = ViewBindings.findChildViewById(rootView, id);
      if (fifthButton == null) {
        break missingId;
      }

      id = R.id.actionsFirstCheckBox;
      // A view under this id that exists but is not a CheckBox throws ClassCastException at
      // assignment, not the missing-view exception.
      CheckBox firstCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (firstCheckBox == null) {
        break missingId;
      }

      id = R.id.actionsSecondCheckBox;
      CheckBox secondCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (secondCheckBox == null) {
        break missingId;
      }

      id = R.id.actionsFirstContainer;
      ConstraintLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = R.id.actionsSecondContainer;
      ConstraintLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }

      id = R.id.actionsFirstIcon;
      // The assignment casts to AppCompatImageView. A plain ImageView declared under
      // actionsFirstIcon would fail here even though it satisfies the ImageView fields.
      AppCompatImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.actionsSecondIcon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.actionsThirdIcon;
      AppCompatImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = R.id.actionsFourthIcon;
      ImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fourthIcon == null) {
        break missingId;
      }

      id = R.id.actionsDetailsLayout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.actionsFirstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.actionsSecondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.actionsThirdLabel;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.actionsFourthLabel;
      TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = R.id.actionsFirstValue;
      // Each value lookup casts to AppCompatTextView, which is narrower than the TextView used for
      // the labels.
      AppCompatTextView firstValue = ViewBindings.findChildViewById(rootView, id);
      if (firstValue == null) {
        break missingId;
      }

      id = R.id.actionsSecondValue;
      AppCompatTextView secondValue = ViewBindings.findChildViewById(rootView, id);
      if (secondValue == null) {
        break missingId;
      }

      id = R.id.actionsThirdValue;
      AppCompatTextView thirdValue = ViewBindings.findChildViewById(rootView, id);
      if (thirdValue == null) {
        break missingId;
      }

      id = R.id.actionsFourthValue;
      AppCompatTextView fourthValue = ViewBindings.findChildViewById(rootView, id);
      if (fourthValue == null) {
        break missingId;
      }

      id = R.id.actionsFifthValue;
      AppCompatTextView fifthValue = ViewBindings.findChildViewById(rootView, id);
      if (fifthValue == null) {
        break missingId;
      }

      id = R.id.actionsSixthValue;
      AppCompatTextView sixthValue = ViewBindings.findChildViewById(rootView, id);
      if (sixthValue == null) {
        break missingId;
      }

      // Unlike the numbered values, this label is a plain TextView. It is checked after the six
      // values.
      id = R.id.actionsSeventhLabel;
      TextView seventhLabel = ViewBindings.findChildViewById(rootView, id);
      if (seventhLabel == null) {
        break missingId;
      }

      id = R.id.actionsFooterLayout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means all twenty-seven ids resolved to
      // views of the declared types.
      id = R.id.actionsBodyLayout;
      RelativeLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      // Passes rootView plus twenty-seven views in constructor order. Many arguments share a type
      // (five Button, four TextView, six AppCompatTextView), so a misplaced argument compiles but
      // binds the wrong view. The root cast requires a RelativeLayout.
      return new ScreenActionsBinding((RelativeLayout) rootView, firstButton, secondButton,
          thirdButton, fourthButton, fifthButton, firstCheckBox, secondCheckBox, firstContainer,
          secondContainer, firstIcon, secondIcon, thirdIcon, fourthIcon, detailsLayout, firstLabel,
          secondLabel, thirdLabel, fourthLabel, firstValue, secondValue, thirdValue, fourthValue,
          fifthValue, sixthValue, seventhLabel, footerLayout, bodyLayout);
    }
    // getResourceName gives a name like <package>:id/actionsBodyLayout for the message. It throws
    // Resources.NotFoundException if the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
