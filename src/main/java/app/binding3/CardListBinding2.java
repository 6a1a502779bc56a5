/*
 * Holds typed references to the views of the card_list layout so callers can reach them without
 * their own lookups. inflate builds the view tree from the layout and hands its root to bind. bind
 * finds each required child by id in a fixed order and, only when every one is present, passes
 * them to the private constructor. The view found under bar_include is wrapped in a nested
 * SummaryCardBinding2 rather than kept as a plain View. All references are final and set once, so
 * a binding stays tied to the one tree it was built from.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class CardListBinding2 implements ViewBinding {
	/**
	 * Root of the bound tree, returned by getRoot; it is private, so callers reach it only through
	 * that method.
	 */
	@NonNull
	private final LinearLayout rootLayout;
	@NonNull
	public final Button button;
	@NonNull
	public final CardView cardView;
	@NonNull
	public final ImageView firstImage;
	@NonNull
	public final ImageView secondImage;
	@NonNull
	public final ImageView thirdImage;
	@NonNull
	public final ImageView fourthImage;
	@NonNull
	public final LinearLayout contentLayout;
	@NonNull
	public final ProgressBar progressBar;
	@NonNull
	public final RecyclerView recyclerView;
	@NonNull
	public final TextView titleText;
	@NonNull
	public final TextView subtitleText;
	@NonNull
	public final TextView detailText;
	@NonNull
	public final TextView captionText;
	@NonNull
	public final TextView footerText;
	/**
	 * Nested binding created from the view with id bar_include; the included layout's children are
	 * reached through this object, not through fields of this class.
	 */
	@NonNull
	public final SummaryCardBinding2 barInclude;

	/**
	 * Only bind calls this, and only after every lookup has succeeded, so each argument is a view
	 * from the same tree.
	 */
	private CardListBinding2(@NonNull LinearLayout rootLayout, @NonNull Button button,
			@NonNull CardView cardView, @NonNull ImageView firstImage,
			@NonNull ImageView secondImage, @NonNull ImageView thirdImage,
			@NonNull ImageView fourthImage, @NonNull LinearLayout contentLayout,
			@NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
			@NonNull TextView titleText, @NonNull TextView subtitleText,
			@NonNull TextView detailText, @NonNull TextView captionText,
			@NonNull TextView footerText, @NonNull SummaryCardBinding2 barInclude) {
		this.rootLayout = rootLayout;
		this.button = button;
		this.cardView = cardView;
		this.firstImage = firstImage;
		this.secondImage = secondImage;
		this.thirdImage = thirdImage;
		this.fourthImage = fourthImage;
		this.contentLayout = contentLayout;
		this.progressBar = progressBar;
		this.recyclerView = recyclerView;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.detailText = detailText;
		this.captionText = captionText;
		this.footerText = footerText;
		this.barInclude = barInclude;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootLayout;
	}

	@NonNull
	public static CardListBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Passing parent while attaching false lets the inflater build layout params for the root
		// from parent, but leaves the adding to the next step; parent may be null when nothing is
		// attached.
		View root = inflater.inflate(R.layout.card_list, parent, false);
		// Attaching is a separate addView call, so a caller that passes true must also pass a
		// non-null parent.
		if (attachToParent) {
			parent.addView(root);
		}
		// A view missing from the inflated layout surfaces here as the exception thrown by bind.
		return bind(root);
	}

	@NonNull
	public static CardListBinding2 bind(@NonNull View rootView) {
		// A missing view breaks out of the block with its id for the error below.
		int id;
		// Each step sets id before searching, so after a break id still names the view that was
		// not found; only the first missing view in this order is reported, even if later ones are
		// missing too.
		missingId: {
			id = R.id.button;
			// findChildViewById searches the descendants of rootView for the id and returns null
			// when none matches.
			Button button = ViewBindings.findChildViewById(rootView, id);
			if (button == null) {
				break missingId;
			}

			id = R.id.cardView;
			CardView cardView = ViewBindings.findChildViewById(rootView, id);
			if (cardView == null) {
				break missingId;
			}

			id = R.id.firstImage;
			ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
			if (firstImage == null) {
				break missingId;
			}

			id = R.id.secondImage;
			ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
			if (secondImage == null) {
				break missingId;
			}

			id = R.id.thirdImage;
			ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
			if (thirdImage == null) {
				break missingId;
			}

			id = R.id.fourthImage;
			ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
			if (fourthImage == null) {
				break missingId;
			}

			id = R.id.contentLayout;
			LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
			if (contentLayout == null) {
				break missingId;
			}

			id = R.id.progressBar;
			ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
			if (progressBar == null) {
				break missingId;
			}

			id = R.id.recyclerView;
			RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
			if (recyclerView == null) {
				break missingId;
			}

			id = R.id.titleText;
			TextView titleText = ViewBindings.findChildViewById(rootView, id);
			if (titleText == null) {
				break missingId;
			}

			id = R.id.subtitleText;
			TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
			if (subtitleText == null) {
				break missingId;
			}

			id = R.id.detailText;
			TextView detailText = ViewBindings.findChildViewById(rootView, id);
			if (detailText == null) {
				break missingId;
			}

			id = R.id.captionText;
			TextView captionText = ViewBindings.findChildViewById(rootView, id);
			if (captionText == null) {
				break missingId;
			}

			id = R.id.footerText;
			TextView footerText = ViewBindings.findChildViewById(rootView, id);
			if (footerText == null) {
				break missingId;
			}

			id = R.id.bar_include;
			View barInclude = ViewBindings.findChildViewById(rootView, id);
			if (barInclude == null) {
				break missingId;
			}
			// The nested binding is built as soon as its root view is found; this is the last
			// lookup, so it runs only after all the other views were found.
			SummaryCardBinding2 binding_barInclude = SummaryCardBinding2.bind(barInclude);

			// The cast assumes the layout's root is a LinearLayout; any other root type fails here
			// with a ClassCastException.
			return new CardListBinding2((LinearLayout) rootView, button, cardView, firstImage,
					secondImage, thirdImage, fourthImage, contentLayout, progressBar,
					recyclerView, titleText, subtitleText, detailText, captionText, footerText,
					binding_barInclude);
		}
		// getResourceName turns the numeric id into its full resource name, so the message names
		// the view as the layout declares it rather than as a number.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
