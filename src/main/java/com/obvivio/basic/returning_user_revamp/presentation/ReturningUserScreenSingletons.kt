/*
 * Exposes one composable lambda rendering ReturningUserScreen with sample data, fixed language,
 * weight and disease values, and three empty lambdas as trailing positional arguments.
 */
package com.obvivio.basic.returning_user_revamp.presentation

import androidx.compose.runtime.Composable
import com.obvivio.basic.returning_user_revamp.domain.model.ReturningUserSampleData

object ReturningUserScreenSingletons {
    val screenLambda = @Composable {
        ReturningUserScreen(
            data = ReturningUserSampleData.createSampleData(),
            lastLanguage = "English",
            lastWeight = "85 kg",
            lastDiseases = listOf("Diabetes", "Cholestrol"),
            {},
            {},
            {}
        )
    }
}
