/*
 * Declares an empty class with no members, state or behavior.
 */
package com.obvivio.lordevel.ui

class GraphCardUI
