/*
 * Binds the form layout, whose root is a NestedScrollView, into one object with a typed field for
 * each child view. inflate builds the view tree from R.layout.form_layout and hands its root to
 * bind. bind looks up ten children by id and then either returns a fully filled binding or throws
 * with the first missing id. Callers reach the root through getRoot and the children through the
 * public final fields.
 */
package app.ui.binding7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textview.MaterialTextView;

import com.obvivio.basic.R;

public final class FormLayoutBinding implements ViewBinding {
	/**
	 * Private, and exposed only through getRoot, which the ViewBinding interface requires.
	 */
	@NonNull
	private final NestedScrollView rootView;
	
	@NonNull
	public final MaterialButton primaryButton;
	
	@NonNull
	public final MaterialButton secondaryButton;
	
	@NonNull
	public final MaterialCardView firstCard;
	
	@NonNull
	public final MaterialCardView secondCard;
	
	@NonNull
	public final AppCompatImageButton backButton;
	
	@NonNull
	public final AppCompatImageButton menuButton;
	
	@NonNull
	public final MaterialAutoCompleteTextView firstDropdown;
	
	@NonNull
	public final MaterialAutoCompleteTextView secondDropdown;
	
	@NonNull
	public final MaterialTextView titleText;
	
	@NonNull
	public final MaterialTextView summaryText;
	
	/**
	 * Private, so instances come only from bind, which has already checked that every argument is
	 * non-null.
	 */
	private FormLayoutBinding(
		@NonNull NestedScrollView rootView,
		@NonNull MaterialButton primaryButton,
		@NonNull MaterialButton secondaryButton,
		@NonNull MaterialCardView firstCard,
		@NonNull MaterialCardView secondCard,
		@NonNull AppCompatImageButton backButton,
		@NonNull AppCompatImageButton menuButton,
		@NonNull MaterialAutoCompleteTextView firstDropdown,
		@NonNull MaterialAutoCompleteTextView secondDropdown,
		@NonNull MaterialTextView titleText,
		@NonNull MaterialTextView summaryText
	) {
		this.rootView = rootView;
		this.primaryButton = primaryButton;
		this.secondaryButton = secondaryButton;
		this.firstCard = firstCard;
		this.secondCard = secondCard;
		this.backButton = backButton;
		this.menuButton = menuButton;
		this.firstDropdown = firstDropdown;
		this.secondDropdown = secondDropdown;
		this.titleText = titleText;
		this.summaryText = summaryText;
	}
	
	@Override
	@NonNull
	public NestedScrollView getRoot() {
		return rootView;
	}
	
	@NonNull
	public static FormLayoutBinding inflate(@NonNull LayoutInflater inflater) {
		// Passes no parent, so the root gets no layout params from a parent and is not attached
		// anywhere.
		return inflate(inflater, null, false);
	}
	
	@NonNull
	public static FormLayoutBinding inflate(
		@NonNull LayoutInflater inflater,
		@Nullable ViewGroup parent,
		boolean attachToParent
	) {
		// Passing parent lets LayoutInflater build layout params for the root without attaching
		// it; any attaching is done by hand below.
		View root = inflater.inflate(R.layout.form_layout, parent, false);
		
		// When attachToParent is true, parent must be non-null, or addView throws a
		// NullPointerException.
		if (attachToParent) {
			parent.addView(root);
		}
		
		return bind(root);
	}
	
	@NonNull
	public static FormLayoutBinding bind(@NonNull View rootView) {
		// id always holds the id of the latest lookup. So when a lookup returns null and the
		// nested ifs fall through, id names exactly the view that is missing.
		int id;
		
		// Views are checked in this fixed order, and only the first missing one is reported. For
		// example, if both buttons are found but firstCard is not, id is R.id.firstCard when the
		// error is built.
		id = R.id.primaryButton;
		// findChildViewById is generic, so its result is cast to the declared type, and a view of
		// another type under this id fails with a ClassCastException.
		MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
		
		if (primaryButton != null) {
			
			id = R.id.secondaryButton;
			MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
			
			if (secondaryButton != null) {
				
				id = R.id.firstCard;
				MaterialCardView firstCard = ViewBindings.findChildViewById(rootView, id);
				
				if (firstCard != null) {
					
					id = R.id.secondCard;
					MaterialCardView secondCard = ViewBindings.findChildViewById(rootView, id);
					
					if (secondCard != null) {
						
						id = R.id.backButton;
						AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, id);
						
						if (backButton != null) {
							
							id = R.id.menuButton;
							AppCompatImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
							
							if (menuButton != null) {
								
								id = R.id.firstDropdown;
								MaterialAutoCompleteTextView firstDropdown = ViewBindings.findChildViewById(rootView, id);
								
								if (firstDropdown != null) {
									
									id = R.id.secondDropdown;
									MaterialAutoCompleteTextView secondDropdown = ViewBindings.findChildViewById(rootView, id);
									
									if (secondDropdown != null) {
										
										id = R.id.titleText;
										MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
										
										if (titleText != null) {
											
											id = R.id.summaryText;
											MaterialTextView summaryText = ViewBindings.findChildViewById(rootView, id);
											
											if (summaryText != null) {
												// The cast assumes the root is a NestedScrollView; a
												// root of any other type throws a ClassCastException
												// here.
												return new FormLayoutBinding(
													(NestedScrollView) rootView,
													primaryButton,
													secondaryButton,
													firstCard,
													secondCard,
													backButton,
													menuButton,
													firstDropdown,
													secondDropdown,
													titleText,
													summaryText
												);
											}
											
										}
										
									}
									
								}
								
							}
							
						}
						
					}
					
				}
				
			}
			
		}
		
		// getResourceName gives the full package:type/entry name, which makes the message
		// readable. An id with no resource behind it would instead throw
		// Resources.NotFoundException.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
