/*
 * Holds typed references to the root and 86 child views of the basic_info layout so that screen
 * code can reach them without searching the tree again. Callers get an instance from inflate,
 * which inflates R.layout.basic_info and may add it to a parent, or from bind when the tree
 * already exists; both paths end in bind. bind looks up each child by ID in a fixed order, stops
 * at the first one that is absent and throws with that view's resource name, and otherwise hands
 * every view plus the root to the private constructor. Each field is final and set once, so an
 * instance never changes after bind returns it.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obvivio.basic.R;
import com.obvivio.basic.ResourceIds3;
import com.obvivio.basic.onboarding.widget.BasicInfoPhoneNumberCustomView;
import com.obvivio.basic.widgets.CheckableTextView;
import com.obvivio.basic.widgets.CustomTextInputLayout;
import com.obvivio.common_ui.widgets.BasicInfoFeetInchCustomView;

/**
 * Implements ViewBinding so code that only needs getRoot can take it through the interface; every
 * view field is public and final, and none is null once construction succeeds, because bind
 * refuses any tree that lacks one of the views.
 */
public final class BasicInfoBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; unlike the other fields it is not looked up by ID
   * but is the view handed to bind, cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootLayout;

  /**
   * The first view bind resolves, so if rootView has no child views at all the failure message
   * names this ID.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button button;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * CheckableTextView is a project widget; bind only checks that a view with this ID exists and
   * has this type, nothing about its state.
   */
  @NonNull
  public final CheckableTextView optionOne;

  @NonNull
  public final CheckableTextView optionTwo;

  /**
   * Groups are found by ID like ordinary views, so each must be declared in the layout under the
   * matching ID or bind fails even though a Group draws nothing itself.
   */
  @NonNull
  public final Group firstGroup;

  /**
   * Sits between firstGroup and secondGroup here and in the lookup order of bind; that order
   * decides which ID is reported when several views are missing.
   */
  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final Group secondGroup;

  @NonNull
  public final Group thirdGroup;

  @NonNull
  public final Group fourthGroup;

  @NonNull
  public final Group fifthGroup;

  /**
   * The 22 image views share one type and are matched by position between this field list, the
   * constructor parameters and the argument list in bind, so swapping two of them would still
   * compile and would silently store the wrong view in a field.
   */
  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final ImageView imageView16;

  @NonNull
  public final ImageView imageView17;

  @NonNull
  public final ImageView imageView18;

  @NonNull
  public final ImageView imageView19;

  @NonNull
  public final ImageView imageView20;

  @NonNull
  public final ImageView imageView21;

  @NonNull
  public final ImageView imageView22;

  /**
   * Looked up after all image views; if it is missing while an image view is also missing, the
   * image view is the one reported.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The 14 edit texts share one type, so, as with the image views, their order in the fields, the
   * constructor and the call in bind must stay aligned or views end up in the wrong fields without
   * any compile error.
   */
  @NonNull
  public final TextInputEditText editText1;

  @NonNull
  public final TextInputEditText editText2;

  @NonNull
  public final TextInputEditText editText3;

  @NonNull
  public final TextInputEditText editText4;

  @NonNull
  public final TextInputEditText editText5;

  @NonNull
  public final TextInputEditText editText6;

  @NonNull
  public final TextInputEditText editText7;

  @NonNull
  public final TextInputEditText editText8;

  @NonNull
  public final TextInputEditText editText9;

  @NonNull
  public final TextInputEditText editText10;

  @NonNull
  public final TextInputEditText editText11;

  @NonNull
  public final TextInputEditText editText12;

  @NonNull
  public final TextInputEditText editText13;

  @NonNull
  public final TextInputEditText editText14;

  /**
   * Declared as CustomTextInputLayout while some neighbours are plain TextInputLayout; the
   * declared type must match the class used in the layout, since the value found by ID is cast to
   * it and a mismatch throws ClassCastException inside bind.
   */
  @NonNull
  public final CustomTextInputLayout inputLayout1;

  /**
   * A plain TextInputLayout; of the 14 input layouts, numbers 1, 4, 6, 7, 8, 10 and 12 use the
   * custom subclass and the other seven use this type.
   */
  @NonNull
  public final TextInputLayout inputLayout2;

  @NonNull
  public final TextInputLayout inputLayout3;

  @NonNull
  public final CustomTextInputLayout inputLayout4;

  @NonNull
  public final TextInputLayout inputLayout5;

  @NonNull
  public final CustomTextInputLayout inputLayout6;

  @NonNull
  public final CustomTextInputLayout inputLayout7;

  @NonNull
  public final CustomTextInputLayout inputLayout8;

  @NonNull
  public final TextInputLayout inputLayout9;

  @NonNull
  public final CustomTextInputLayout inputLayout10;

  @NonNull
  public final TextInputLayout inputLayout11;

  @NonNull
  public final CustomTextInputLayout inputLayout12;

  @NonNull
  public final TextInputLayout inputLayout13;

  @NonNull
  public final TextInputLayout inputLayout14;

  /**
   * The 19 text views are matched by position like the image and edit text groups, so a reorder in
   * one of the three places would compile but mix up which view each field holds.
   */
  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView19;

  /**
   * Project custom view resolved second to last; bind checks only that it exists under this ID
   * with this class.
   */
  @NonNull
  public final BasicInfoPhoneNumberCustomView phoneNumberView;

  /**
   * Last view bind resolves, so its absence is reported only when every other view is present.
   */
  @NonNull
  public final BasicInfoFeetInchCustomView feetInchView;

  /**
   * Private so the only way to build an instance is through bind, which has already checked every
   * argument for null; it takes the root plus the 86 views, 87 arguments in total, and only stores
   * them.
   */
  private BasicInfoBinding(@NonNull CoordinatorLayout rootLayout, @NonNull AppBarLayout appBar,
      @NonNull Button button, @NonNull Button secondButton,
      @NonNull ConstraintLayout constraintLayout, @NonNull CheckableTextView optionOne,
      @NonNull CheckableTextView optionTwo, @NonNull Group firstGroup,
      @NonNull FrameLayout frameContainer, @NonNull Group secondGroup, @NonNull Group thirdGroup,
      @NonNull Group fourthGroup, @NonNull Group fifthGroup, @NonNull ImageView imageView1,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4,
      @NonNull ImageView imageView5, @NonNull ImageView imageView6, @NonNull ImageView imageView7,
      @NonNull ImageView imageView8, @NonNull ImageView imageView9, @NonNull ImageView imageView10,
      @NonNull ImageView imageView11, @NonNull ImageView imageView12, @NonNull ImageView imageView13,
      @NonNull ImageView imageView14, @NonNull ImageView imageView15, @NonNull ImageView imageView16,
      @NonNull ImageView imageView17, @NonNull ImageView imageView18, @NonNull ImageView imageView19,
      @NonNull ImageView imageView20, @NonNull ImageView imageView21,
      @NonNull ImageView imageView22, @NonNull NestedScrollView scrollView,
      @NonNull RelativeLayout relativeLayout, @NonNull Toolbar toolbar,
      @NonNull TextInputEditText editText1, @NonNull TextInputEditText editText2,
      @NonNull TextInputEditText editText3, @NonNull TextInputEditText editText4,
      @NonNull TextInputEditText editText5, @NonNull TextInputEditText editText6,
      @NonNull TextInputEditText editText7, @NonNull TextInputEditText editText8,
      @NonNull TextInputEditText editText9, @NonNull TextInputEditText editText10,
      @NonNull TextInputEditText editText11, @NonNull TextInputEditText editText12,
      @NonNull TextInputEditText editText13, @NonNull TextInputEditText editText14,
      @NonNull CustomTextInputLayout inputLayout1, @NonNull TextInputLayout inputLayout2,
      @NonNull TextInputLayout inputLayout3, @NonNull CustomTextInputLayout inputLayout4,
      @NonNull TextInputLayout inputLayout5, @NonNull CustomTextInputLayout inputLayout6,
      @NonNull CustomTextInputLayout inputLayout7, @NonNull CustomTextInputLayout inputLayout8,
      @NonNull TextInputLayout inputLayout9, @NonNull CustomTextInputLayout inputLayout10,
      @NonNull TextInputLayout inputLayout11, @NonNull CustomTextInputLayout inputLayout12,
      @NonNull TextInputLayout inputLayout13, @NonNull TextInputLayout inputLayout14,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull TextView textView7, @NonNull TextView textView8, @NonNull TextView textView9,
      @NonNull TextView textView10, @NonNull TextView textView11, @NonNull TextView textView12,
      @NonNull TextView textView13, @NonNull TextView textView14, @NonNull TextView textView15,
      @NonNull TextView textView16, @NonNull TextView textView17, @NonNull TextView textView18,
      @NonNull TextView textView19, @NonNull BasicInfoPhoneNumberCustomView phoneNumberView,
      @NonNull BasicInfoFeetInchCustomView feetInchView) {
    // Plain stores with no checks; the NonNull annotations are not enforced at run time, so the
    // non-null guarantee rests entirely on bind.
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.button = button;
    this.secondButton = secondButton;
    this.constraintLayout = constraintLayout;
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
    this.firstGroup = firstGroup;
    this.frameContainer = frameContainer;
    this.secondGroup = secondGroup;
    this.thirdGroup = thirdGroup;
    this.fourthGroup = fourthGroup;
    this.fifthGroup = fifthGroup;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.imageView9 = imageView9;
    this.imageView10 = imageView10;
    this.imageView11 = imageView11;
    this.imageView12 = imageView12;
    this.imageView13 = imageView13;
    this.imageView14 = imageView14;
    this.imageView15 = imageView15;
    this.imageView16 = imageView16;
    this.imageView17 = imageView17;
    this.imageView18 = imageView18;
    this.imageView19 = imageView19;
    this.imageView20 = imageView20;
    this.imageView21 = imageView21;
    this.imageView22 = imageView22;
    this.scrollView = scrollView;
    this.relativeLayout = relativeLayout;
    this.toolbar = toolbar;
    this.editText1 = editText1;
    this.editText2 = editText2;
    this.editText3 = editText3;
    this.editText4 = editText4;
    this.editText5 = editText5;
    this.editText6 = editText6;
    this.editText7 = editText7;
    this.editText8 = editText8;
    this.editText9 = editText9;
    this.editText10 = editText10;
    this.editText11 = editText11;
    this.editText12 = editText12;
    this.editText13 = editText13;
    this.editText14 = editText14;
    this.inputLayout1 = inputLayout1;
    this.inputLayout2 = inputLayout2;
    this.inputLayout3 = inputLayout3;
    this.inputLayout4 = inputLayout4;
    this.inputLayout5 = inputLayout5;
    this.inputLayout6 = inputLayout6;
    this.inputLayout7 = inputLayout7;
    this.inputLayout8 = inputLayout8;
    this.inputLayout9 = inputLayout9;
    this.inputLayout10 = inputLayout10;
    this.inputLayout11 = inputLayout11;
    this.inputLayout12 = inputLayout12;
    this.inputLayout13 = inputLayout13;
    this.inputLayout14 = inputLayout14;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.phoneNumberView = phoneNumberView;
    this.feetInchView = feetInchView;
  }

  /**
   * Narrows the View return type of the ViewBinding method to CoordinatorLayout, so callers get
   * the concrete root type without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent: LayoutInflater then has no ViewGroup to build layout parameters from,
   * so the layout_ attributes on the layout's top element are not applied; use the three-argument
   * form when the view will go into a known container.
   */
  @NonNull
  public static BasicInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent is dereferenced to add the view, so a caller passing true
   * must also pass a non-null parent; with false, parent only supplies layout parameters and may
   * be null.
   */
  @NonNull
  public static BasicInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false because LayoutInflater returns the parent, not the
    // inflated view, when it attaches; inflating detached guarantees root is the CoordinatorLayout
    // that bind expects.
    View root = inflater.inflate(R.layout.basic_info, parent, false);
    // Adding after inflation keeps the layout parameters the parent generated during inflate,
    // giving the same result as attaching during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, root has already been added to parent when attachToParent was true, and
    // that view stays attached.
    return bind(root);
  }

  /**
   * Resolves every required view below rootView and wraps them with the root; throws
   * NullPointerException naming the first missing ID, and ClassCastException if a found view or
   * the root has a different class than declared.
   */
  @NonNull
  public static BasicInfoBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so it is still in scope after a break and still holds
    // the ID whose lookup just failed.
    int id;
    // A labelled block rather than a loop: any failed lookup does break missingId, which skips the
    // return and falls through to the throw below, while success returns from inside the block.
    missingId: {
      // Each step sets id before its lookup so that a break always leaves id naming the view that
      // was missing; moving an assignment after its lookup would make the message name the
      // previous view.
      id = ResourceIds3.appBar;
      // findChildViewById searches the views below rootView and returns null when none has the ID;
      // the result is then cast to the declared type at this assignment.
      AppBarLayout appBar = ViewBindings.<AppBarLayout>findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // Lookups continue in field declaration order; with several views missing, only the first in
      // this order is reported, so fixing one may reveal the next on the following run.
      id = ResourceIds3.button;
      Button button = ViewBindings.<Button>findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds3.secondButton;
      Button secondButton = ViewBindings.<Button>findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ResourceIds3.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.<ConstraintLayout>findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // Both option views must exist; either one missing ends bind before any group or image view
      // is looked up.
      id = ResourceIds3.optionOne;
      CheckableTextView optionOne = ViewBindings.<CheckableTextView>findChildViewById(rootView, id);
      if (optionOne == null) {
        break missingId;
      }

      id = ResourceIds3.optionTwo;
      CheckableTextView optionTwo = ViewBindings.<CheckableTextView>findChildViewById(rootView, id);
      if (optionTwo == null) {
        break missingId;
      }

      // Groups and frameContainer are resolved in the same interleaved order as their fields.
      id = ResourceIds3.firstGroup;
      Group firstGroup = ViewBindings.<Group>findChildViewById(rootView, id);
      if (firstGroup == null) {
        break missingId;
      }

      id = ResourceIds3.frameContainer;
      FrameLayout frameContainer = ViewBindings.<FrameLayout>findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = ResourceIds3.secondGroup;
      Group secondGroup = ViewBindings.<Group>findChildViewById(rootView, id);
      if (secondGroup == null) {
        break missingId;
      }

      id = ResourceIds3.thirdGroup;
      Group thirdGroup = ViewBindings.<Group>findChildViewById(rootView, id);
      if (thirdGroup == null) {
        break missingId;
      }

      id = ResourceIds3.fourthGroup;
      Group fourthGroup = ViewBindings.<Group>findChildViewById(rootView, id);
      if (fourthGroup == null) {
        break missingId;
      }

      id = ResourceIds3.fifthGroup;
      Group fifthGroup = ViewBindings.<Group>findChildViewById(rootView, id);
      if (fifthGroup == null) {
        break missingId;
      }

      // Start of the 22 image view lookups, done in numeric order; for example, if imageView5 and
      // imageView9 are both absent, id is left at imageView5 and only that ID appears in the
      // message.
      id = ResourceIds3.imageView1;
      ImageView imageView1 = ViewBindings.<ImageView>findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = ResourceIds3.imageView2;
      ImageView imageView2 = ViewBindings.<ImageView>findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = ResourceIds3.imageView3;
      ImageView imageView3 = ViewBindings.<ImageView>findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = ResourceIds3.imageView4;
      ImageView imageView4 = ViewBindings.<ImageView>findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = ResourceIds3.imageView5;
      ImageView imageView5 = ViewBindings.<ImageView>findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = ResourceIds3.imageView6;
      ImageView imageView6 = ViewBindings.<ImageView>findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = ResourceIds3.imageView7;
      ImageView imageView7 = ViewBindings.<ImageView>findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = ResourceIds3.imageView8;
      ImageView imageView8 = ViewBindings.<ImageView>findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = ResourceIds3.imageView9;
      ImageView imageView9 = ViewBindings.<ImageView>findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = ResourceIds3.imageView10;
      ImageView imageView10 = ViewBindings.<ImageView>findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = ResourceIds3.imageView11;
      ImageView imageView11 = ViewBindings.<ImageView>findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = ResourceIds3.imageView12;
      ImageView imageView12 = ViewBindings.<ImageView>findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = ResourceIds3.imageView13;
      ImageView imageView13 = ViewBindings.<ImageView>findChildViewById(rootView, id);
      if (imageView13 == null) {
        break missingId;
      }

      id = ResourceIds3.imageView14;
      ImageView imageView14 = ViewBindings.<ImageView>findChildViewById(rootView, id);
      if (imageView14 == null) {
        break missingId;
      }

      id = ResourceIds3.imageView15;
      ImageView imageView15 = ViewBindings.<ImageView>findChildViewById(rootView, id);
      if (imageView15 == null) {
        break missingId;
      }

      id = ResourceIds3.imageView16;
      ImageView imageView16 = ViewBindings.<ImageView>findChildViewById(rootView, id);
      if (imageView16 == null) {
        break missingId;
      }

      id = ResourceIds3.imageView17;
      ImageView imageView17 = ViewBindings.<ImageView>findChildViewById(rootView, id);
      if (imageView17 == null) {
        break missingId;
      }

      id = ResourceIds3.imageView18;
      ImageView imageView18 = ViewBindings.<ImageView>findChildViewById(rootView, id);
      if (imageView18 == null) {
        break missingId;
      }

      id = ResourceIds3.imageView19;
      ImageView imageView19 = ViewBindings.<ImageView>findChildViewById(rootView, id);
      if (imageView19 == null) {
        break missingId;
      }

      id = ResourceIds3.imageView20;
      ImageView imageView20 = ViewBindings.<ImageView>findChildViewById(rootView, id);
      if (imageView20 == null) {
        break missingId;
      }

      id = ResourceIds3.imageView21;
      ImageView imageView21 = ViewBindings.<ImageView>findChildViewById(rootView, id);
      if (imageView21 == null) {
        break missingId;
      }

      id = ResourceIds3.imageView22;
      ImageView imageView22 = ViewBindings.<ImageView>findChildViewById(rootView, id);
      if (imageView22 == null) {
        break missingId;
      }

      // Container views follow the image views; scrollView, relativeLayout and toolbar are checked
      // in that order.
      id = ResourceIds3.scrollView;
      NestedScrollView scrollView = ViewBindings.<NestedScrollView>findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds3.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.<RelativeLayout>findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = ResourceIds3.toolbar;
      Toolbar toolbar = ViewBindings.<Toolbar>findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Start of the 14 edit text lookups; each is only checked for presence and type here, so
      // content or input settings come from the layout or other code.
      id = ResourceIds3.editText1;
      TextInputEditText editText1 = ViewBindings.<TextInputEditText>findChildViewById(rootView, id);
      if (editText1 == null) {
        break missingId;
      }

      id = ResourceIds3.editText2;
      TextInputEditText editText2 = ViewBindings.<TextInputEditText>findChildViewById(rootView, id);
      if (editText2 == null) {
        break missingId;
      }

      id = ResourceIds3.editText3;
      TextInputEditText editText3 = ViewBindings.<TextInputEditText>findChildViewById(rootView, id);
      if (editText3 == null) {
        break missingId;
      }

      id = ResourceIds3.editText4;
      TextInputEditText editText4 = ViewBindings.<TextInputEditText>findChildViewById(rootView, id);
      if (editText4 == null) {
        break missingId;
      }

      id = ResourceIds3.editText5;
      TextInputEditText editText5 = ViewBindings.<TextInputEditText>findChildViewById(rootView, id);
      if (editText5 == null) {
        break missingId;
      }

      id = ResourceIds3.editText6;
      TextInputEditText editText6 = ViewBindings.<TextInputEditText>findChildViewById(rootView, id);
      if (editText6 == null) {
        break missingId;
      }

      id = ResourceIds3.editText7;
      TextInputEditText editText7 = ViewBindings.<TextInputEditText>findChildViewById(rootView, id);
      if (editText7 == null) {
        break missingId;
      }

      id = ResourceIds3.editText8;
      TextInputEditText editText8 = ViewBindings.<TextInputEditText>findChildViewById(rootView, id);
      if (editText8 == null) {
        break missingId;
      }

      id = ResourceIds3.editText9;
      TextInputEditText editText9 = ViewBindings.<TextInputEditText>findChildViewById(rootView, id);
      if (editText9 == null) {
        break missingId;
      }

      id = ResourceIds3.editText10;
      TextInputEditText editText10 = ViewBindings.<TextInputEditText>findChildViewById(rootView, id);
      if (editText10 == null) {
        break missingId;
      }

      id = ResourceIds3.editText11;
      TextInputEditText editText11 = ViewBindings.<TextInputEditText>findChildViewById(rootView, id);
      if (editText11 == null) {
        break missingId;
      }

      id = ResourceIds3.editText12;
      TextInputEditText editText12 = ViewBindings.<TextInputEditText>findChildViewById(rootView, id);
      if (editText12 == null) {
        break missingId;
      }

      id = ResourceIds3.editText13;
      TextInputEditText editText13 = ViewBindings.<TextInputEditText>findChildViewById(rootView, id);
      if (editText13 == null) {
        break missingId;
      }

      id = ResourceIds3.editText14;
      TextInputEditText editText14 = ViewBindings.<TextInputEditText>findChildViewById(rootView, id);
      if (editText14 == null) {
        break missingId;
      }

      // Start of the 14 input layout lookups; the type argument alternates between
      // CustomTextInputLayout and TextInputLayout to match each field, and it must agree with the
      // class the layout declares for that ID.
      id = ResourceIds3.inputLayout1;
      CustomTextInputLayout inputLayout1 = ViewBindings.<CustomTextInputLayout>findChildViewById(rootView, id);
      if (inputLayout1 == null) {
        break missingId;
      }

      id = ResourceIds3.inputLayout2;
      TextInputLayout inputLayout2 = ViewBindings.<TextInputLayout>findChildViewById(rootView, id);
      if (inputLayout2 == null) {
        break missingId;
      }

      id = ResourceIds3.inputLayout3;
      TextInputLayout inputLayout3 = ViewBindings.<TextInputLayout>findChildViewById(rootView, id);
      if (inputLayout3 == null) {
        break missingId;
      }

      id = ResourceIds3.inputLayout4;
      CustomTextInputLayout inputLayout4 = ViewBindings.<CustomTextInputLayout>findChildViewById(rootView, id);
      if (inputLayout4 == null) {
        break missingId;
      }

      id = ResourceIds3.inputLayout5;
      TextInputLayout inputLayout5 = ViewBindings.<TextInputLayout>findChildViewById(rootView, id);
      if (inputLayout5 == null) {
        break missingId;
      }

      id = ResourceIds3.inputLayout6;
      CustomTextInputLayout inputLayout6 = ViewBindings.<CustomTextInputLayout>findChildViewById(rootView, id);
      if (inputLayout6 == null) {
        break missingId;
      }

      id = ResourceIds3.inputLayout7;
      CustomTextInputLayout inputLayout7 = ViewBindings.<CustomTextInputLayout>findChildViewById(rootView, id);
      if (inputLayout7 == null) {
        break missingId;
      }

      id = ResourceIds3.inputLayout8;
      CustomTextInputLayout inputLayout8 = ViewBindings.<CustomTextInputLayout>findChildViewById(rootView, id);
      if (inputLayout8 == null) {
        break missingId;
      }

      id = ResourceIds3.inputLayout9;
      TextInputLayout inputLayout9 = ViewBindings.<TextInputLayout>findChildViewById(rootView, id);
      if (inputLayout9 == null) {
        break missingId;
      }

      id = ResourceIds3.inputLayout10;
      CustomTextInputLayout inputLayout10 = ViewBindings.<CustomTextInputLayout>findChildViewById(rootView, id);
      if (inputLayout10 == null) {
        break missingId;
      }

      id = ResourceIds3.inputLayout11;
      TextInputLayout inputLayout11 = ViewBindings.<TextInputLayout>findChildViewById(rootView, id);
      if (inputLayout11 == null) {
        break missingId;
      }

      id = ResourceIds3.inputLayout12;
      CustomTextInputLayout inputLayout12 = ViewBindings.<CustomTextInputLayout>findChildViewById(rootView, id);
      if (inputLayout12 == null) {
        break missingId;
      }

      id = ResourceIds3.inputLayout13;
      TextInputLayout inputLayout13 = ViewBindings.<TextInputLayout>findChildViewById(rootView, id);
      if (inputLayout13 == null) {
        break missingId;
      }

      id = ResourceIds3.inputLayout14;
      TextInputLayout inputLayout14 = ViewBindings.<TextInputLayout>findChildViewById(rootView, id);
      if (inputLayout14 == null) {
        break missingId;
      }

      // Start of the 19 text view lookups, all cast to TextView; a subclass of TextView in the
      // layout still passes this cast.
      id = ResourceIds3.textView1;
      TextView textView1 = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = ResourceIds3.textView2;
      TextView textView2 = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = ResourceIds3.textView3;
      TextView textView3 = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = ResourceIds3.textView4;
      TextView textView4 = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = ResourceIds3.textView5;
      TextView textView5 = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = ResourceIds3.textView6;
      TextView textView6 = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = ResourceIds3.textView7;
      TextView textView7 = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = ResourceIds3.textView8;
      TextView textView8 = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = ResourceIds3.textView9;
      TextView textView9 = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = ResourceIds3.textView10;
      TextView textView10 = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = ResourceIds3.textView11;
      TextView textView11 = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = ResourceIds3.textView12;
      TextView textView12 = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = ResourceIds3.textView13;
      TextView textView13 = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = ResourceIds3.textView14;
      TextView textView14 = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = ResourceIds3.textView15;
      TextView textView15 = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = ResourceIds3.textView16;
      TextView textView16 = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = ResourceIds3.textView17;
      TextView textView17 = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = ResourceIds3.textView18;
      TextView textView18 = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      // Last of the text views; after it only the two project custom views remain to be checked.
      id = ResourceIds3.textView19;
      TextView textView19 = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      // Typed to BasicInfoPhoneNumberCustomView, so a view of any other class under this ID throws
      // ClassCastException rather than reaching the missing-view path.
      id = ResourceIds3.phoneNumberView;
      BasicInfoPhoneNumberCustomView phoneNumberView = ViewBindings.<BasicInfoPhoneNumberCustomView>findChildViewById(rootView, id);
      if (phoneNumberView == null) {
        break missingId;
      }

      // Final lookup; reaching the return below means all 86 views were found and none is null.
      id = ResourceIds3.feetInchView;
      BasicInfoFeetInchCustomView feetInchView = ViewBindings.<BasicInfoFeetInchCustomView>findChildViewById(rootView, id);
      if (feetInchView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a tree whose top view is not a
      // CoordinatorLayout throws ClassCastException here even after every child was found;
      // arguments follow the constructor's parameter order exactly.
      return new BasicInfoBinding((CoordinatorLayout) rootView, appBar, button, secondButton,
          constraintLayout, optionOne, optionTwo, firstGroup, frameContainer, secondGroup,
          thirdGroup, fourthGroup, fifthGroup, imageView1, imageView2, imageView3, imageView4,
          imageView5, imageView6, imageView7, imageView8, imageView9, imageView10, imageView11,
          imageView12, imageView13, imageView14, imageView15, imageView16, imageView17, imageView18,
          imageView19, imageView20, imageView21, imageView22, scrollView, relativeLayout, toolbar,
          editText1, editText2, editText3, editText4, editText5, editText6, editText7, editText8,
          editText9, editText10, editText11, editText12, editText13, editText14, inputLayout1,
          inputLayout2, inputLayout3, inputLayout4, inputLayout5, inputLayout6, inputLayout7,
          inputLayout8, inputLayout9, inputLayout10, inputLayout11, inputLayout12, inputLayout13,
          inputLayout14, textView1, textView2, textView3, textView4, textView5, textView6,
          textView7, textView8, textView9, textView10, textView11, textView12, textView13,
          textView14, textView15, textView16, textView17, textView18, textView19, phoneNumberView,
          feetInchView);
    }
    // Reached only through a break, with id holding the failed lookup's ID; getResourceName turns
    // it into a package:type/entry name and itself throws Resources.NotFoundException if the ID is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if every view is present except inputLayout2 and textView3, the input layouts
    // are checked first, so the message ends with the resource name of inputLayout2 and textView3
    // is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
