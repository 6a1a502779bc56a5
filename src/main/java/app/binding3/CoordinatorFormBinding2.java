/*
 * Binds the views of the coordinator_form2 layout into one object of typed, final references, so
 * callers reach each child without their own findViewById calls. inflate and inflateWithParent
 * build the view tree from the layout resource and hand its root to bind. bind looks up every
 * required child in a fixed order and wraps the included header in its own RadioGroupBinding3. It
 * calls the private constructor only once every lookup has succeeded. The first absent child stops
 * binding and raises an exception naming its resource id, so a half-filled binding is never
 * returned.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class CoordinatorFormBinding2 implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot; bind stores the same
   * object here and in coordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Not a separate child: bind casts the root view itself into this field, so it is the same
   * instance as root.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final RadioGroup optionGroup;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  /**
   * Nested binding for an included layout; the included layout's own views are reached through
   * this object rather than as fields here.
   */
  @NonNull
  public final RadioGroupBinding3 includedHeader;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final View dividerFour;

  @NonNull
  public final View dividerFive;

  private CoordinatorFormBinding2(@NonNull CoordinatorLayout root, @NonNull Button actionButton,
      @NonNull ConstraintLayout contentLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull EditText inputText, @NonNull ImageButton closeButton, @NonNull ImageView iconImage,
      @NonNull LinearLayout firstLayout, @NonNull LinearLayout secondLayout,
      @NonNull RadioGroup optionGroup, @NonNull ScrollView scrollView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView footerText, @NonNull View dividerOne,
      @NonNull View dividerTwo, @NonNull RadioGroupBinding3 includedHeader,
      @NonNull View dividerThree, @NonNull View dividerFour, @NonNull View dividerFive) {
    this.root = root;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.inputText = inputText;
    this.closeButton = closeButton;
    this.iconImage = iconImage;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.optionGroup = optionGroup;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.includedHeader = includedHeader;
    this.dividerThree = dividerThree;
    this.dividerFour = dividerFour;
    this.dividerFive = dividerFive;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static CoordinatorFormBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static CoordinatorFormBinding2 inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params here. When
    // attachToParent is true, attaching is done by the addView below, which uses parent directly.
    View view = inflater.inflate(R.layout.coordinator_form2, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static CoordinatorFormBinding2 bind(@NonNull View rootView) {
    // Each step assigns this before its lookup, so after a break it names exactly the view that
    // was missing.
    int id;
    // A missing child view breaks out with its id for the error message.
    missingId: {
      // Lookups run in this order and stop at the first miss, so if several children are absent
      // only the earliest is reported. For example, with formActionButton present and
      // formContentLayout absent, id still holds formContentLayout when the block is left.
      id = R.id.formActionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.formContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root itself fills this field. If the layout's root is not a CoordinatorLayout, the
      // cast throws ClassCastException instead of breaking out.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.formInputText;
      EditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.formCloseButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.formIconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.formFirstLayout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.formSecondLayout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.formOptionGroup;
      RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionGroup == null) {
        break missingId;
      }

      id = R.id.formScrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.formTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.formSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.formFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.formDividerOne;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.formDividerTwo;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = R.id.formIncludedHeader;
      // Only the included root is checked here; the views inside the include are checked by the
      // nested bind below.
      View includedHeader = ViewBindings.findChildViewById(rootView, id);
      if (includedHeader == null) {
        break missingId;
      }
      // If the included layout lacks one of its own children, RadioGroupBinding3.bind throws its
      // own exception naming that inner id, and the remaining lookups here never run.
      RadioGroupBinding3 binding_includedHeader = RadioGroupBinding3.bind(includedHeader);

      id = R.id.formDividerThree;
      View dividerThree = ViewBindings.findChildViewById(rootView, id);
      if (dividerThree == null) {
        break missingId;
      }

      id = R.id.formDividerFour;
      View dividerFour = ViewBindings.findChildViewById(rootView, id);
      if (dividerFour == null) {
        break missingId;
      }

      id = R.id.formDividerFive;
      View dividerFive = ViewBindings.findChildViewById(rootView, id);
      if (dividerFive == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is cast again to fill the constructor's
      // root parameter.
      return new CoordinatorFormBinding2((CoordinatorLayout) rootView, actionButton, contentLayout,
          coordinatorLayout, inputText, closeButton, iconImage, firstLayout, secondLayout,
          optionGroup, scrollView, titleText, subtitleText, footerText, dividerOne, dividerTwo,
          binding_includedHeader, dividerThree, dividerFour, dividerFive);
    }
    // Reached only through a break. getResourceName turns the saved int id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException, matching the null lookup result, so
    // callers catching only other exception types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
