package com.obvivio.path.presentation

import android.view.View

/** Whether the view is shown (VISIBLE, not INVISIBLE or GONE). */
fun View.isVisible(): Boolean = visibility == View.VISIBLE
