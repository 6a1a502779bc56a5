package com.obvivio.basic.fragments;

/**
 * The host of the nutrition category cards: a card asks it to turn back to the category's front.
 */
public interface OnCardSwipeListener {

	/** Shows the front (CategoryFragment) of the card at this position again. */
	void onCardFlip(int category);
}
