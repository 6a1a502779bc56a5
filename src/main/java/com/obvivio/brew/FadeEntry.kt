package com.obvivio.brew

/**
 * One entry of a fade-in/fade-out list (FadeInFadeOutState.items): the key it shows. Written from its
 * one use; no caller reads more of it.
 */
internal class FadeEntry<T>(val key: T)
