/*
 * Binds a screen with a ConstraintLayout root that holds a toolbar, a RecyclerView, an included
 * radio-item section, a button, a checkbox, and image, text and divider views. The inflate
 * overloads create the tree and pass it to bind. bind finds each child by ID in declaration order
 * and either returns a fully populated binding or throws a NullPointerException naming the first
 * ID it could not find. Because the fields are final and public, callers read views directly and
 * never receive a partly bound instance.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class ToolbarRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final CheckBox checkBox;

  /**
   * headerSection wraps the view under ViewIds.viewLowerL in a RadioItemBinding instead of
   * exposing the raw view.
   */
  @NonNull
  public final RadioItemBinding headerSection;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is the AppCompat Toolbar class. A platform android.widget.Toolbar in the layout would
   * fail the typed assignment in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  private ToolbarRecyclerBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull CheckBox checkBox, @NonNull RadioItemBinding headerSection,
      @NonNull LinearLayout contentLayout, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar, @NonNull ImageView avatarImage, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull View dividerTop, @NonNull View dividerBottom) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.checkBox = checkBox;
    this.headerSection = headerSection;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.avatarImage = avatarImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no parent-generated layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given. Attaching is left to the explicit addView,
    // so the returned root is the inflated view and not the parent. attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(LayoutIds.layoutLowerC, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarRecyclerBinding bind(@NonNull View rootView) {
    int id;
    // This is the shared exit for every failed lookup. id is reassigned before each search, so
    // breaking out leaves it set to the missing view. For example, with the toolbar absent, id is
    // ViewIds.viewC0.
    missingId: {
      id = ViewIds.viewLowerB;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.viewLowerH;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ViewIds.viewLowerL;
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      // Any exception from RadioItemBinding.bind propagates unchanged, not through this block's
      // missing-view message.
      RadioItemBinding headerSectionBinding = RadioItemBinding.bind(headerSection);

      id = ViewIds.viewT;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.viewLowerQ0;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.viewC0;
      // findChildViewById's result is cast without a check. A view of an incompatible class under
      // this ID fails with ClassCastException when assigned.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.viewS0;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ViewIds.viewT0;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.viewQ1;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.viewLowerC2;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = ViewIds.viewLowerD2;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      // Several parameters share the TextView or View type, so the argument order must track the
      // constructor exactly. A swap would compile and bind the wrong view.
      return new ToolbarRecyclerBinding((ConstraintLayout) rootView, actionButton, checkBox,
          headerSectionBinding, contentLayout, recyclerView, toolbar, avatarImage, titleText,
          subtitleText, dividerTop, dividerBottom);
    }
    // getResourceName converts the last-assigned id into a readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
