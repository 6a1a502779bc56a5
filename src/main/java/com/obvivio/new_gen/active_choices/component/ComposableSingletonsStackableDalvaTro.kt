/*
 * Supplies a small basketball icon and a composable that renders StackableDalvaTro with a fixed
 * list of three items.
 */
package com.obvivio.new_gen.active_choices.component

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.SportsBasketball
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obvivio.brew.Icon
import com.obvivio.brew.BrewTheme as AppTheme
import extensions.toImmutableList
import nd0.DalvaTro
import nd0.DalvaTroItem
import qd0.ChoiceTheme

object ComposableSingletonsStackableDalvaTro {
    /**
     * A 16 dp outlined icon, tinted with the theme's primary color and described as "image load"
     * for accessibility.
     */
    val `lambda-1`: @Composable BoxScope.() -> Unit = {
        Icon(
            imageVector = Icons.Outlined.SportsBasketball,
            contentDescription = "image load",
            modifier = Modifier.size(16.dp),
            tint = AppTheme.colors.primary
        )
    }

    /**
     * Every DalvaTroItem uses the same link string and the same "cta" and "stackable" arguments.
     * Each wraps a DalvaTro whose first and last arguments repeat its label, and the labels range
     * from short to longer. The ArrayList goes through toImmutableList before StackableDalvaTro
     * receives it, along with ChoiceTheme.colors and null as the last argument.
     */
    val `lambda-2`: @Composable () -> Unit = {
        val activeChoices = ArrayList<DalvaTroItem>()
        activeChoices.add(
            DalvaTroItem(
                "hmein://activity/Assistant", "", "cta", "stackable",
                DalvaTro("How are you?", "hmein://activity/Assistant", "", "", "How are you?")
            )
        )
        activeChoices.add(
            DalvaTroItem(
                "hmein://activity/Assistant",
                "",
                "cta",
                "stackable",
                DalvaTro(
                    "How are you asdasdas asdad adasd asdasd?",
                    "hmein://activity/Assistant",
                    "",
                    "",
                    "How are you asdasdas asdad adasd asdasd?"
                )
            )
        )
        activeChoices.add(
            DalvaTroItem(
                "hmein://activity/Assistant", "", "cta", "stackable",
                DalvaTro(
                    "How are you asdasd adsad ?",
                    "hmein://activity/Assistant",
                    "",
                    "",
                    "How are you asdasd adsad ?"
                )
            )
        )

        StackableDalvaTro(activeChoices.toImmutableList(), ChoiceTheme.colors, null)
    }
}
