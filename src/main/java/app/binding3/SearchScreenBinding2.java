/*
 * Binds the search screen layout: a NestedScrollView root holding ten required views plus one
 * included layout bound through IconLabelBinding3. inflate builds the tree from
 * R.layout.search_screen2, optionally adds it to a parent, and hands the root to bind. bind
 * resolves each id in a fixed order, binds the included empty-state view as soon as it is found,
 * and throws a NullPointerException naming the first id it cannot resolve. The views are exposed
 * as final fields and the root through getRoot.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class SearchScreenBinding2 implements ViewBinding {
  /**
   * Typed NestedScrollView so getRoot returns it without a cast; bind casts the incoming View to
   * this type only after every lookup.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final TextView caption;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Built by passing the view with id emptyState to IconLabelBinding3.bind; it is a nested binding
   * object, not a view.
   */
  @NonNull
  public final IconLabelBinding3 emptyState;

  @NonNull
  public final TextView footer;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final EditText masterHabitInput;

  /**
   * Only found and stored here; no adapter or layout manager is set, so callers must attach them
   * before items can show.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextView searchTitle2;

  @NonNull
  public final TextView subtitle;

  /**
   * The parameter order differs from bind's lookup order. The call at the end of bind follows this
   * order, so adding a view means changing both the signature and that call.
   */
  private SearchScreenBinding2(@NonNull final NestedScrollView rootView, @NonNull final ImageView backIcon,
      @NonNull final TextView caption, @NonNull final ConstraintLayout container,
      @NonNull final IconLabelBinding3 emptyState, @NonNull final TextView footer,
      @NonNull final ImageButton actionButton,
      @NonNull final EditText masterHabitInput, @NonNull final RecyclerView recyclerView,
      @NonNull final ImageView searchIcon, @NonNull final TextView searchTitle2,
      @NonNull final TextView subtitle) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.caption = caption;
    this.container = container;
    this.emptyState = emptyState;
    this.footer = footer;
    this.actionButton = actionButton;
    this.masterHabitInput = masterHabitInput;
    this.recyclerView = recyclerView;
    this.searchIcon = searchIcon;
    this.searchTitle2 = searchTitle2;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchScreenBinding2 bind(@NonNull final View rootView) {
    final int R_id_searchIcon = R.id.searchIcon;
    final ImageView searchIcon = ViewBindings.findChildViewById(rootView, R_id_searchIcon);
    if (searchIcon == null) {
      final String resourceName = rootView.getResources().getResourceName(R_id_searchIcon);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final int R_id_container = R.id.container;
    final ConstraintLayout container = ViewBindings.findChildViewById(rootView, R_id_container);
    if (container == null) {
      final String resourceName = rootView.getResources().getResourceName(R_id_container);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final int R_id_masterHabitInput = R.id.masterHabitInput;
    final EditText masterHabitInput = ViewBindings.findChildViewById(rootView, R_id_masterHabitInput);
    if (masterHabitInput == null) {
      final String resourceName = rootView.getResources().getResourceName(R_id_masterHabitInput);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final int R_id_actionButton = R.id.actionButton;
    final ImageButton actionButton = ViewBindings.findChildViewById(rootView, R_id_actionButton);
    if (actionButton == null) {
      final String resourceName = rootView.getResources().getResourceName(R_id_actionButton);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final int R_id_backIcon = R.id.backIcon;
    final ImageView backIcon = ViewBindings.findChildViewById(rootView, R_id_backIcon);
    if (backIcon == null) {
      final String resourceName = rootView.getResources().getResourceName(R_id_backIcon);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final int R_id_emptyState = R.id.emptyState;
    // Looked up as a plain View because only its presence is checked here; its typed children are
    // resolved by the nested bind.
    final View emptyState = ViewBindings.findChildViewById(rootView, R_id_emptyState);
    if (emptyState == null) {
      final String resourceName = rootView.getResources().getResourceName(R_id_emptyState);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    // Runs before recyclerView is looked up, so an exception from the nested bind takes precedence
    // over any later missing id.
    final IconLabelBinding3 binding_emptyState = IconLabelBinding3.bind(emptyState);
    final int R_id_recyclerView = R.id.recyclerView;
    final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R_id_recyclerView);
    if (recyclerView == null) {
      final String resourceName = rootView.getResources().getResourceName(R_id_recyclerView);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final int R_id_searchTitle2 = R.id.searchTitle2;
    final TextView searchTitle2 = ViewBindings.findChildViewById(rootView, R_id_searchTitle2);
    if (searchTitle2 == null) {
      final String resourceName = rootView.getResources().getResourceName(R_id_searchTitle2);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final int R_id_subtitle = R.id.subtitle;
    final TextView subtitle = ViewBindings.findChildViewById(rootView, R_id_subtitle);
    if (subtitle == null) {
      final String resourceName = rootView.getResources().getResourceName(R_id_subtitle);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final int R_id_caption = R.id.caption;
    final TextView caption = ViewBindings.findChildViewById(rootView, R_id_caption);
    if (caption == null) {
      final String resourceName = rootView.getResources().getResourceName(R_id_caption);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final int R_id_footer = R.id.footer;
    final TextView footer = ViewBindings.findChildViewById(rootView, R_id_footer);
    if (footer == null) {
      final String resourceName = rootView.getResources().getResourceName(R_id_footer);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    // The cast to NestedScrollView comes after all eleven lookups, so a root of another type fails
    // with ClassCastException only when every id resolves.
    return new SearchScreenBinding2((NestedScrollView) rootView, backIcon, caption,
        container, binding_emptyState, footer, actionButton, masterHabitInput, recyclerView,
        searchIcon, searchTitle2, subtitle);
  }

  @NonNull
  public static SearchScreenBinding2 inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the new root, not parent; parent
    // still supplies layout params.
    final View root = inflater.inflate(R.layout.search_screen2, parent, false);
    // A true flag requires a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
