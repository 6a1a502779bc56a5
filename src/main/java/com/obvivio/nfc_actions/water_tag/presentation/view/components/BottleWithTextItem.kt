/*
 * Draws a bottle image over a cropped background image and places bold text on the bottle, with a
 * rotating anticlockwise border around the text. ConstraintLayout centres the bottle in the parent
 * and keeps the text inside the bottle's width, below a guideline.
 */
package com.obvivio.nfc_actions.water_tag.presentation.view.components

import androidx.compose.foundation.Image
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayout

import app.theme3.AppFonts
import app.theme3.color14
import effects.rotatingBorder
import com.obvivio.math.geometry.ClockwiseDirection
import drawables.Placeholders
import ui.sizes.FontSizes

@Composable
fun BottleWithTextItem(
    modifier: Modifier,
    textOnBottle: String,
    contentDescription: String?,
) {
    ConstraintLayout(modifier = modifier) {
        val (bottle, bottleText) = createRefs()

        // The text starts 20% down from the top of the layout.
        val topGuideline = createGuidelineFromTop(0.2f)

        // Drawn first with no constraints, so it sits behind the bottle and text and is not
        // positioned relative to them.
        Image(
            painter = painterResource(id = Placeholders.bottleBackground),
            contentDescription = contentDescription,
            contentScale = ContentScale.Crop,
        )

        Image(
            painter = painterResource(id = Placeholders.bottle),
            contentDescription = contentDescription,
            modifier = Modifier.constrainAs(bottle) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            },
            contentScale = ContentScale.Crop,
        )

        Text(
            text = textOnBottle,
            modifier = Modifier
                .rotatingBorder(direction = ClockwiseDirection.AntiClockwise)
                .constrainAs(bottleText) {
                    // Opposing links centre the text horizontally on the bottle and vertically
                    // between the guideline and the bottle's bottom.
                    start.linkTo(bottle.start)
                    end.linkTo(bottle.end)
                    bottom.linkTo(bottle.bottom)
                    // The guideline measures from the whole layout, not the bottle: a 500px-tall
                    // layout puts it at 100px.
                    top.linkTo(topGuideline)
                },
            color = color14,
            fontSize = FontSizes.instance.fontSize16,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.defaultFontFamily(),
        )
    }
}
