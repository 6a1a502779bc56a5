/*
 * Binds the coordinator_main3 layout: a CoordinatorLayout root plus nineteen required child views,
 * ten of them text views. Both inflate overloads end in bind, which finds each child by id in a
 * fixed order and only then calls the private constructor, so every public field is non-null on
 * any instance returned. The first id that cannot be found stops the search and is reported
 * through a NullPointerException carrying its resource name.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class CoordinatorMainBinding3 implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to CoordinatorLayout only after all nineteen
   * lookups succeed, so a wrong root type shows up as ClassCastException only when no child is
   * missing.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final ConstraintLayout topPanel;

  @NonNull
  public final ConstraintLayout bottomPanel;

  /**
   * topDivider and bottomDivider are typed as plain View, so bind accepts any view class under
   * those ids and performs no narrower cast on them.
   */
  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final LinearLayout leftColumn;

  @NonNull
  public final LinearLayout rightColumn;

  /**
   * Bound from R.id.mainToolbar rather than an id named toolbar; the ten text fields likewise come
   * from mainText1 through mainText10.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text5;

  @NonNull
  public final TextView text6;

  @NonNull
  public final TextView text7;

  @NonNull
  public final TextView text8;

  @NonNull
  public final TextView text9;

  @NonNull
  public final TextView text10;

  /**
   * Private, so bind is the only way to get an instance; it stores the views as given and relies
   * on bind's null checks having already passed.
   */
  private CoordinatorMainBinding3(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton actionButton, @NonNull ConstraintLayout topPanel,
      @NonNull ConstraintLayout bottomPanel, @NonNull View topDivider,
      @NonNull View bottomDivider, @NonNull ImageView banner, @NonNull LinearLayout leftColumn,
      @NonNull LinearLayout rightColumn, @NonNull Toolbar toolbar, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView text3, @NonNull TextView text4,
      @NonNull TextView text5, @NonNull TextView text6, @NonNull TextView text7,
      @NonNull TextView text8, @NonNull TextView text9, @NonNull TextView text10) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.topPanel = topPanel;
    this.bottomPanel = bottomPanel;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.banner = banner;
    this.leftColumn = leftColumn;
    this.rightColumn = rightColumn;
    this.toolbar = toolbar;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.text7 = text7;
    this.text8 = text8;
    this.text9 = text9;
    this.text10 = text10;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params are not built from a parent and nothing
   * is attached.
   */
  @NonNull
  public static CoordinatorMainBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorMainBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent passed in is used only to build layout params; the addView below attaches the root,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.coordinator_main3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorMainBinding3 bind(@NonNull View rootView) {
    // Each missing required view breaks out to the error below.
    int id;
    missingId: {
      // The generic result is assigned to a typed local, so a view that has this id but belongs to
      // another class fails here with ClassCastException rather than reaching the missing-view
      // path.
      id = R.id.actionButton;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.topPanel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.bottomPanel;
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.banner;
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.leftColumn;
      LinearLayout leftColumn = ViewBindings.findChildViewById(rootView, id);
      if (leftColumn == null) {
        break missingId;
      }

      id = R.id.rightColumn;
      LinearLayout rightColumn = ViewBindings.findChildViewById(rootView, id);
      if (rightColumn == null) {
        break missingId;
      }

      id = R.id.mainToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The ten text lookups follow the same pattern; if both mainText3 and mainText7 are absent,
      // the block exits at mainText3, so only that name appears in the error.
      id = R.id.mainText1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.mainText2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.mainText3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.mainText4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.mainText5;
      TextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = R.id.mainText6;
      TextView text6 = ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }

      id = R.id.mainText7;
      TextView text7 = ViewBindings.findChildViewById(rootView, id);
      if (text7 == null) {
        break missingId;
      }

      id = R.id.mainText8;
      TextView text8 = ViewBindings.findChildViewById(rootView, id);
      if (text8 == null) {
        break missingId;
      }

      id = R.id.mainText9;
      TextView text9 = ViewBindings.findChildViewById(rootView, id);
      if (text9 == null) {
        break missingId;
      }

      id = R.id.mainText10;
      TextView text10 = ViewBindings.findChildViewById(rootView, id);
      if (text10 == null) {
        break missingId;
      }

      // Reached only when all nineteen locals are non-null; the cast of rootView happens here,
      // after every lookup.
      return new CoordinatorMainBinding3((CoordinatorLayout) rootView, actionButton, topPanel,
          bottomPanel, topDivider, bottomDivider, banner, leftColumn, rightColumn, toolbar, text1,
          text2, text3, text4, text5, text6, text7, text8, text9, text10);
    }
    // id holds the last value assigned before the break, which is the missing one; getResourceName
    // turns it into package:type/entry text, such as one ending in id/banner, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
