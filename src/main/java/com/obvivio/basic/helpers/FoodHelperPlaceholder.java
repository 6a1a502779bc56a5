package com.obvivio.basic.helpers;

/**
 * Empty placeholder class
 */
public class FoodHelperPlaceholder {
}
