/*
 * Binds the dashboard screen. Its ConstraintLayout root holds an app bar, a toolbar, a scroll
 * view, a recycler view, a donut progress view, six tile frames, icon buttons, images, texts and
 * four dividers. It also holds two included sections, each wrapped in its own binding class.
 * inflate produces the root and passes it to bind, which resolves twenty-four child ids one after
 * another and binds each included section as soon as its root is found. The binding is built only
 * after every lookup succeeds; the first missing id aborts with an exception naming it.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.material.appbar.AppBarLayout;
import com.obvivio.basic.R;

public final class DashboardBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button button;

  /**
   * Holds a nested binding rather than a view. The included section's root is found by id and then
   * bound with CardTextBinding4.bind, so its children are reached through this object.
   */
  @NonNull
  public final CardTextBinding4 statsSection;

  @NonNull
  public final FrameLayout tileOne;

  @NonNull
  public final FrameLayout tileTwo;

  @NonNull
  public final FrameLayout tileThree;

  @NonNull
  public final FrameLayout tileFour;

  @NonNull
  public final FrameLayout tileFive;

  @NonNull
  public final FrameLayout tileSix;

  @NonNull
  public final ImageButton iconButtonOne;

  @NonNull
  public final ImageButton iconButtonTwo;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  /**
   * Like statsSection, this is a nested binding over the included header root, built by
   * ButtonBinding2.bind.
   */
  @NonNull
  public final ButtonBinding2 headerSection;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final DonutProgress progressDonut;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  /**
   * The four dividers are typed as plain View, so their lookups accept any view with these ids.
   */
  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final View dividerFour;

  /**
   * Receives every reference already resolved, and the argument order must match the call at the
   * end of bind. Many parameters share a type, such as the six FrameLayouts or the four Views, so
   * swapped arguments still compile and silently exchange fields.
   */
  private DashboardBinding3(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull Button button, @NonNull CardTextBinding4 statsSection,
      @NonNull FrameLayout tileOne, @NonNull FrameLayout tileTwo, @NonNull FrameLayout tileThree,
      @NonNull FrameLayout tileFour, @NonNull FrameLayout tileFive, @NonNull FrameLayout tileSix,
      @NonNull ImageButton iconButtonOne, @NonNull ImageButton iconButtonTwo,
      @NonNull ImageView imageOne, @NonNull ImageView imageTwo,
      @NonNull ButtonBinding2 headerSection, @NonNull NestedScrollView scrollView,
      @NonNull DonutProgress progressDonut, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar, @NonNull TextView textOne, @NonNull TextView textTwo,
      @NonNull View dividerOne, @NonNull View dividerTwo, @NonNull View dividerThree,
      @NonNull View dividerFour) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.button = button;
    this.statsSection = statsSection;
    this.tileOne = tileOne;
    this.tileTwo = tileTwo;
    this.tileThree = tileThree;
    this.tileFour = tileFour;
    this.tileFive = tileFive;
    this.tileSix = tileSix;
    this.iconButtonOne = iconButtonOne;
    this.iconButtonTwo = iconButtonTwo;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.headerSection = headerSection;
    this.scrollView = scrollView;
    this.progressDonut = progressDonut;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.dividerFour = dividerFour;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardBinding3 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not applied against any
    // container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards keeps the returned view as the dashboard root,
    // which bind casts to ConstraintLayout. Attaching through the inflater would return the parent
    // instead.
    View root = inflater.inflate(R.layout.dashboard3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardBinding3 bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first and then searches inside rootView. On a null result, the break
    // skips the remaining lookups and falls to the throw, which reports that id. Order therefore
    // decides which view is reported when several are absent. For example, a layout lacking both
    // the toolbar and the first divider reports the toolbar.
    missingId: {
      id = R.id.dashboard3AppBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.dashboard3Button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.dashboard3StatsSection;
      View statsSection = ViewBindings.findChildViewById(rootView, id);
      if (statsSection == null) {
        break missingId;
      }
      // The section is bound before the next lookup. If CardTextBinding4.bind throws for one of
      // its own children, that exception leaves this method and no later dashboard id is checked.
      CardTextBinding4 statsSectionBinding = CardTextBinding4.bind(statsSection);

      id = R.id.dashboard3TileOne;
      FrameLayout tileOne = ViewBindings.findChildViewById(rootView, id);
      if (tileOne == null) {
        break missingId;
      }

      id = R.id.dashboard3TileTwo;
      FrameLayout tileTwo = ViewBindings.findChildViewById(rootView, id);
      if (tileTwo == null) {
        break missingId;
      }

      id = R.id.dashboard3TileThree;
      FrameLayout tileThree = ViewBindings.findChildViewById(rootView, id);
      if (tileThree == null) {
        break missingId;
      }

      id = R.id.dashboard3TileFour;
      FrameLayout tileFour = ViewBindings.findChildViewById(rootView, id);
      if (tileFour == null) {
        break missingId;
      }

      id = R.id.dashboard3TileFive;
      FrameLayout tileFive = ViewBindings.findChildViewById(rootView, id);
      if (tileFive == null) {
        break missingId;
      }

      id = R.id.dashboard3TileSix;
      FrameLayout tileSix = ViewBindings.findChildViewById(rootView, id);
      if (tileSix == null) {
        break missingId;
      }

      id = R.id.dashboard3IconButtonOne;
      ImageButton iconButtonOne = ViewBindings.findChildViewById(rootView, id);
      if (iconButtonOne == null) {
        break missingId;
      }

      id = R.id.dashboard3IconButtonTwo;
      ImageButton iconButtonTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconButtonTwo == null) {
        break missingId;
      }

      id = R.id.dashboard3ImageOne;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.dashboard3ImageTwo;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.dashboard3HeaderSection;
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      // The header follows the same pattern: its include root must exist here, and
      // ButtonBinding2.bind handles its inner views.
      ButtonBinding2 headerSectionBinding = ButtonBinding2.bind(headerSection);

      id = R.id.dashboard3ScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.dashboard3ProgressDonut;
      DonutProgress progressDonut = ViewBindings.findChildViewById(rootView, id);
      if (progressDonut == null) {
        break missingId;
      }

      id = R.id.dashboard3RecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.dashboard3Toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.dashboard3TextOne;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.dashboard3TextTwo;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.dashboard3DividerOne;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.dashboard3DividerTwo;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = R.id.dashboard3DividerThree;
      View dividerThree = ViewBindings.findChildViewById(rootView, id);
      if (dividerThree == null) {
        break missingId;
      }

      id = R.id.dashboard3DividerFour;
      View dividerFour = ViewBindings.findChildViewById(rootView, id);
      if (dividerFour == null) {
        break missingId;
      }

      // Passes the nested bindings, not the raw include roots, into the statsSection and
      // headerSection slots. rootView is cast here, so a root other than ConstraintLayout fails
      // with ClassCastException only after all lookups have succeeded.
      return new DashboardBinding3((ConstraintLayout) rootView, appBar, button, statsSectionBinding,
          tileOne, tileTwo, tileThree, tileFour, tileFive, tileSix, iconButtonOne, iconButtonTwo,
          imageOne, imageTwo, headerSectionBinding, scrollView, progressDonut, recyclerView, toolbar,
          textOne, textTwo, dividerOne, dividerTwo, dividerThree, dividerFour);
    }
    // Reached only through a break, so id is the id of the first view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
