/*
 * Keeps shared composable lambdas for the more tab: an empty header and a list item showing the
 * app version and the current year.
 */
package com.obvivio.moretab.presentation

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.DateUtils2 as DateUtils
import components.AppVersion
import ui.sizes.GapSizes

internal object MoreTabScreenSingletons {
    val emptyHeaderLambda = @Composable {
    }
    /**
     * A null version shows as empty; the year is read each time the item composes.
     */
    val yearItemLambda: @Composable LazyItemScope.() -> Unit = {
        AppVersion(
            BaseApplication.getAppComponent().getAppVersion() ?: "",
            DateUtils.getYear(DateUtils.getCalendar()).toString(),
            Modifier.padding(vertical = GapSizes.size16),
        )
    }
}
