/*
 * Binds a settings screen under a ConstraintLayout root: a toolbar, seven text views, two edit
 * fields, a members RecyclerView and four material switches. inflate builds settings_screen and
 * hands its root to bind. bind resolves fifteen children in a fixed sequence and throws a
 * NullPointerException with the resource name of the first id it cannot find. Once built, the
 * binding only exposes the resolved views; it keeps no other state and does no further lookups.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SettingsScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  /**
   * One of four SwitchMaterial fields; each is bound by its own id, and all four must exist for
   * bind to succeed.
   */
  @NonNull
  public final SwitchMaterial archiveSwitch;

  @NonNull
  public final AppCompatTextView countView;

  /**
   * inputField and searchField share the AppCompatEditText type and are told apart only by the
   * input and search ids.
   */
  @NonNull
  public final AppCompatEditText inputField;

  @NonNull
  public final AppCompatTextView emptyView;

  @NonNull
  public final AppCompatTextView descriptionView;

  @NonNull
  public final AppCompatTextView hintView;

  @NonNull
  public final AppCompatTextView footerView;

  @NonNull
  public final RecyclerView membersList;

  @NonNull
  public final SwitchMaterial muteSwitch;

  @NonNull
  public final SwitchMaterial pinSwitch;

  @NonNull
  public final SwitchMaterial pushSwitch;

  @NonNull
  public final AppCompatEditText searchField;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * This is the AppCompat Toolbar, so the view under the toolbar id must be that class or a
   * subclass for the lookup's cast to succeed.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Seven parameters are AppCompatTextView, two are AppCompatEditText and four are SwitchMaterial,
   * so swapping two of the same type would still compile. The call in bind must keep each argument
   * at the position of its field.
   */
  private SettingsScreenBinding(@NonNull ConstraintLayout rootView_,
      @NonNull SwitchMaterial archiveSwitch, @NonNull AppCompatTextView countView,
      @NonNull AppCompatEditText inputField, @NonNull AppCompatTextView emptyView,
      @NonNull AppCompatTextView descriptionView, @NonNull AppCompatTextView hintView,
      @NonNull AppCompatTextView footerView,
      @NonNull RecyclerView membersList, @NonNull SwitchMaterial muteSwitch,
      @NonNull SwitchMaterial pinSwitch, @NonNull SwitchMaterial pushSwitch,
      @NonNull AppCompatEditText searchField, @NonNull AppCompatTextView subtitleView,
      @NonNull AppCompatTextView titleView, @NonNull Toolbar toolbar) {
    this.rootView_ = rootView_;
    this.archiveSwitch = archiveSwitch;
    this.countView = countView;
    this.inputField = inputField;
    this.emptyView = emptyView;
    this.descriptionView = descriptionView;
    this.hintView = hintView;
    this.footerView = footerView;
    this.membersList = membersList;
    this.muteSwitch = muteSwitch;
    this.pinSwitch = pinSwitch;
    this.pushSwitch = pushSwitch;
    this.searchField = searchField;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static SettingsScreenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run title, pushSwitch, subtitle, description, muteSwitch, input, hint,
      // archiveSwitch, membersList, count, search, empty, footer, pinSwitch, toolbar. For example,
      // a layout lacking both count and toolbar reports count, because the block is left at the
      // first miss.
      id = R.id.title;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.pushSwitch;
      SwitchMaterial pushSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushSwitch == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.muteSwitch;
      SwitchMaterial muteSwitch = ViewBindings.findChildViewById(rootView, id);
      if (muteSwitch == null) {
        break missingId;
      }

      id = R.id.input;
      AppCompatEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.hint;
      AppCompatTextView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.archiveSwitch;
      SwitchMaterial archiveSwitch = ViewBindings.findChildViewById(rootView, id);
      if (archiveSwitch == null) {
        break missingId;
      }

      id = R.id.membersList;
      RecyclerView membersList = ViewBindings.findChildViewById(rootView, id);
      if (membersList == null) {
        break missingId;
      }

      id = R.id.count;
      AppCompatTextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.search;
      AppCompatEditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.empty;
      AppCompatTextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.footer;
      AppCompatTextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.pinSwitch;
      SwitchMaterial pinSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pinSwitch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only here, after all fifteen lookups succeed, so a root of another type
      // fails with ClassCastException rather than a missing-view message.
      return new SettingsScreenBinding((ConstraintLayout) rootView, archiveSwitch, countView,
          inputField, emptyView, descriptionView, hintView, footerView, membersList, muteSwitch,
          pinSwitch, pushSwitch, searchField, subtitleView, titleView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SettingsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached but with parent's layout params, adds the view by hand only when
    // attachToParent is true (which then needs a non-null parent), and binds the new root.
    View root = inflater.inflate(R.layout.settings_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
