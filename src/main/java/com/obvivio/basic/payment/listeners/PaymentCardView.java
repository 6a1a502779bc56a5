package com.obvivio.basic.payment.listeners;

import com.payu.india.c.n;

/**
 * A screen that shows the card list (StoredCardAdapter): it hears which stored card was picked, when the stored cards
 * have loaded, and the details of a new card the user entered (saveCard), and it may delete a stored card.
 */
public interface PaymentCardView {

    void onStoredCardSelected(n storedCard);

    void onStoredCardsLoaded(n storedCard);

    void saveCard(String cardToken, String cardBin, String cardName, String cardNumber, String cardExpiryMonth,
                  String cardExpiryYear, String cardCVV, boolean isStoredCardSelected);

    /** Deletes a stored card; a screen that lists no stored cards has none to delete. */
    default void deleteStoredCard(n storedCard) {
    }
}
