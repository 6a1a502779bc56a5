/*
 * Declares no members, so it holds no constants.
 */
package com.obvivio.basic.feeds;

public class FeedsConstants {
}
