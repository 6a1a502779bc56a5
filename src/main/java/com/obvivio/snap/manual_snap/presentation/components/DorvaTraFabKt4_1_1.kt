package com.obvivio.snap.manual_snap.presentation.components

// Action that does nothing
val emptyFabAction: () -> Unit = {}
