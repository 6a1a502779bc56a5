/*
 * Carries a deeplink string and an exitSnap flag that defaults to false.
 */
package com.obvivio.snap.home.presentation

data class DeeplinkRedirectionData(val deeplink: String, val exitSnap: Boolean = false)
