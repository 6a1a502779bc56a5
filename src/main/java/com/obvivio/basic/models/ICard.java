/*
 * Declares a card collection in which adding or removing a brand returns an ICard, and a key can
 * be looked up for a value.
 */
package com.obvivio.basic.models;

public interface ICard {
    public String getKeyForValue(String value);

    public ICard addCard(String brand);

    public ICard removeCard(String brand);
}
