package com.obvivio.brew

/**
 * The brew switch's style, provided through LocalSwitchStyle (its default is SwitchStyle()). Written from
 * that one use; no caller reads a member of it.
 */
class SwitchStyle
