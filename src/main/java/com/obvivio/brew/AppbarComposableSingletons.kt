/*
 * Holds four shared composable lambdas with empty bodies, two of them with a RowScope receiver,
 * for use as do-nothing content slots.
 */
package com.obvivio.brew

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object AppbarComposableSingletons {
    val appbarLambda38 = @Composable {  }

    val appbarScopedLambda39: @Composable RowScope.() -> Unit = {  }

    val appbarLambda78 = @Composable {  }

    val appbarScopedLambda79: @Composable RowScope.() -> Unit = {  }

}
