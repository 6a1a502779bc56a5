/*
 * Holds composable lambdas for the timeline food card as fields of one object, built once when the
 * object initializes so every use shares the same instance. Lambda4 and lambda6 build fixed sample
 * FoodEntry values and render each through timelineFoodCard. Lambda5 and lambda7 wrap those
 * samples in a Surface. They read them through getLambda4 and getLambda6 only when the wrapper
 * composes, after every field has been set. The first three fields wrap the INSTANCE objects of
 * TimelineFoodCardLambda1 to 3.
 */
package com.obvivio.new_gen.timeline.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import com.obvivio.base_compose.components.ShimmerContainerScope
import com.obvivio.brew.SurfaceKt
import common.EventUtils
import n50.AppDimens
import com.obvivio.basic.R
import model.FoodEntry
import theme.AppColors

@Suppress("UNCHECKED_CAST")
object ComposableSingletonsTimelineFoodCardKt {

    /**
     * This is the only field here that takes a ShimmerContainerScope receiver, so it can only be
     * invoked as content inside that scope.
     */
    @JvmField
    var lambda1: Function3<ShimmerContainerScope, Composer, Int, Unit> = composableLambdaInstance(35343091, false, TimelineFoodCardLambda1.INSTANCE) as Function3<ShimmerContainerScope, Composer, Int, Unit>

    @JvmField
    var lambda2: Function2<Composer, Int, Unit> = composableLambdaInstance(-336102333, false, TimelineFoodCardLambda2.INSTANCE) as Function2<Composer, Int, Unit>

    @JvmField
    var lambda3: Function2<Composer, Int, Unit> = composableLambdaInstance(1607869572, false, TimelineFoodCardLambda3.INSTANCE) as Function2<Composer, Int, Unit>

    /**
     * Each field passes its own integer key to composableLambdaInstance with tracking turned off,
     * so each wrapper is told apart by that key.
     */
    @JvmField
    var lambda4: Function2<Composer, Int, Unit> = composableLambdaInstance(-1887107609, false, { composer: Composer, i: Int ->
        if ((i and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Macro colors are passed as packed color values; the trailing null is the constructor marker.
            // 256 is the default-argument mask that leaves the ninth constructor argument at its default.
            val foodEntry = FoodEntry(AnnotatedString("530 / 500 Cal"), "500 / 500 Cal", true, "", x71.a_2.b("https://images.unsplash.com/photo-1621574539437-8b9b5b5b5b5b?ixid=MnwxMjA3fDB8MHxzZWFyY2h8Mnx8Y2FsaWZvcm5pYSUyMGZvb2QlMjBwYXJ0eXxlbnwwfHwwfHw%3D&ixlib=rb-1.2.1&w=1000&q=80", "https://images.unsplash.com/photo-1621574539437-8b9b5b5b5b5b?ixid=MnwxMjA3fDB8MHxzZWFyY2h8Mnx8Y2FsaWZvcm5pYSUyMGZvb2QlMjBwYXJ0eXxlbnwwfHwwfHw%3D&ixlib=rb-1.2.1&w=1000&q=80", "https://images.unsplash.com/photo-1621574539437-8b9b5b5b5b5b?ixid=MnwxMjA3fDB8MHxzZWFyY2h8Mnx8Y2FsaWZvcm5pYSUyMGZvb2QlMjBwYXJ0eXxlbnwwfHwwfHw%3D&ixlib=rb-1.2.1&w=1000&q=80", "https://images.unsplash.com/photo-1621574539437-8b9b5b"), "+3", x71.a_2.b(FoodEntry.Macro("https://images.unsplash.com/photo-1621574539437-8b9b5b5b5b5b?ixid=MnwxMjA3fDB8MHxzZWFyY2h8Mnx8Y2FsaWZvcm5pYSUyMGZvb2QlMjBwYXJ0eXxlbnwwfHwwfHw%3D&ixlib=rb-1.2.1&w=1000&q=80", R.drawable.macroIcon, Color.Green.value.toLong(), 0.5f, "Protein", "80g", null), FoodEntry.Macro("https://images.unsplash.com/photo-1621574539437-8b9b5b5b5b5b?ixid=MnwxMjA3fDB8MHxzZWFyY2h8Mnx8Y2FsaWZvcm5pYSUyMGZvb2QlMjBwYXJ0eXxlbnwwfHwwfHw%3D&ixlib=rb-1.2.1&w=1000&q=80", R.drawable.macroIcon, Color.Red.value.toLong(), 0.5f, "Protein", "80g", null), FoodEntry.Macro("https://images.unsplash.com/photo-1621574539437-8b9b5b5b5b5b?ixid=MnwxMjA3fDB8MHxzZWFyY2h8Mnx8Y2FsaWZvcm5pYSUyMGZvb2QlMjBwYXJ0eXxlbnwwfHwwfHw%3D&ixlib=rb-1.2.1&w=1000&q=80", R.drawable.macroIcon, Color.Red.value.toLong(), 0.5f, "Protein", "80g", null), FoodEntry.Macro("https://images.unsplash.com/photo-1621574539437-8b9b5b5b5b5b?ixid=MnwxMjA3fDB8MHxzZWFyY2h8", R.drawable.macroIcon, Color.Red.value.toLong(), 0.5f, "Protein", "80g", null)), "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Sed euismod, diam quis aliquam ultrices, nisl nisl aliquet nunc, quis aliquam nisl nisl quis nisl. Sed euismod, diam quis aliquam ultrices, nisl nisl aliquet nunc, quis aliquam nisl nisl quis nisl.", null, false, 256, null)
            // The bare Modifier companion adds no outer spacing, unlike the padded modifier used
            // by the lambda6 sample.
            TimelineFoodCardKt.timelineFoodCard(foodEntry, Modifier, composer, 48, 0)
        }
    }) as Function2<Composer, Int, Unit>

    @JvmField
    var lambda5: Function2<Composer, Int, Unit> = composableLambdaInstance(-1736990236, false, { composer: Composer, i: Int ->
        if ((i and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Every Surface argument before the content is left null or zero. The content is
            // lambda4 fetched through its getter, so this shows the plain sample card on a
            // surface.
            SurfaceKt.Surface(null, null, 0L, 0L, null, ComposableSingletonsTimelineFoodCardKt.getLambda4(), composer, 196608, 31)
        }
    }) as Function2<Composer, Int, Unit>

    @JvmField
    var lambda6: Function2<Composer, Int, Unit> = composableLambdaInstance(2080878055, false, { composer: Composer, i: Int ->
        if ((i and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The same AppDimens spacing value is used above and below the card, separating it
            // from its neighbours by that amount.
            val modifier = Modifier.padding(vertical = Dp(AppDimens.INSTANCE.spacing()))
            // This sample differs from the lambda4 one in five ways: the false flag, the "+4"
            // label, four shorter image strings, an EventUtils badge labeled "Premium", and the
            // trailing true. The badge's brush is a SolidColor built from AppColors.premiumColor.
            // Every argument is passed here, so no default mask or marker follows.
            val foodEntry = FoodEntry(AnnotatedString("530 / 500 Cal"), "500 / 500 Cal", false, "", x71.a_2.b("https://images.unsplash.com/photo-1621574539437-8b9b5b", "https://images.unsplash.com/photo-1621574539437-8b9b5b", "https://images.unsplash.com/photo-1621574539437-8b9b5b", "https://images.unsplash.com/photo-1621574539437-8b9b5b"), "+4", x71.a_2.b(FoodEntry.Macro("https://images.unsplash.com/photo-1621574539437-8b9b5b5b5b5b?ixid=MnwxMjA3fDB8MHxzZWFyY2h8Mnx8Y2FsaWZvcm5pYSUyMGZvb2QlMjBwYXJ0eXxlbnwwfHwwfHw%3D&ixlib=rb-1.2.1&w=1000&q=80", R.drawable.macroIcon, Color.Green.value.toLong(), 0.5f, "Protein", "80g", null), FoodEntry.Macro("https://images.unsplash.com/photo-1621574539437-8b9b5b5b5b5b?ixid=MnwxMjA3fDB8MHxzZWFyY2h8Mnx8Y2FsaWZvcm5pYSUyMGZvb2QlMjBwYXJ0eXxlbnwwfHwwfHw%3D&ixlib=rb-1.2.1&w=1000&q=80", R.drawable.macroIcon, Color.Red.value.toLong(), 0.5f, "Protein", "80g", null), FoodEntry.Macro("https://images.unsplash.com/photo-1621574539437-8b9b5b5b5b5b?ixid=MnwxMjA3fDB8MHxzZWFyY2h8Mnx8Y2FsaWZvcm5pYSUyMGZvb2QlMjBwYXJ0eXxlbnwwfHwwfHw%3D&ixlib=rb-1.2.1&w=1000&q=80", R.drawable.macroIcon, Color.Red.value.toLong(), 0.5f, "Protein", "80g", null), FoodEntry.Macro("https://images.unsplash.com/photo-1621574539437-8b9b5b5b5b5b?ixid=MnwxMjA3fDB8MHxzZWFyY2h8", R.drawable.macroIcon, Color.Red.value.toLong(), 0.5f, "Protein", "80g", null)), "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Sed euismod, diam quis aliquam ultrices, nisl nisl aliquet nunc, quis aliquam nisl nisl quis nisl. Sed euismod, diam quis aliquam ultrices, nisl nisl aliquet nunc, quis aliquam nisl nisl quis nisl.", EventUtils("Premium", SolidColor(Color(AppColors.INSTANCE.premiumColor().toULong())), "https://images.unsplash.com/photo-1621574539437-8b9b5b5b5b5b?ixid=MnwxMjA3fDB8MHxzZWFyY2h8Mnx8Y2FsaWZvcm5pYSUyMGZvb2QlMjBwYXJ0eXxlbnwwfHwwfHw%3D&ixlib=rb-1.2.1&w=1000&q=80"), true)
            TimelineFoodCardKt.timelineFoodCard(foodEntry, modifier, composer, 48, 0)
        }
    }) as Function2<Composer, Int, Unit>

    @JvmField
    var lambda7: Function2<Composer, Int, Unit> = composableLambdaInstance(-1855417974, false, { composer: Composer, i: Int ->
        if ((i and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // This wraps the content the same way as lambda5, but uses the padded premium sample
            // from lambda6.
            SurfaceKt.Surface(null, null, 0L, 0L, null, ComposableSingletonsTimelineFoodCardKt.getLambda6(), composer, 196608, 31)
        }
    }) as Function2<Composer, Int, Unit>

    /**
     * The getters return the current field value, and the fields are var, so reassigning one
     * changes what later callers receive.
     */
    fun getLambda1(): Function3<ShimmerContainerScope, Composer, Int, Unit> {
        return lambda1
    }

    fun getLambda2(): Function2<Composer, Int, Unit> {
        return lambda2
    }

    fun getLambda3(): Function2<Composer, Int, Unit> {
        return lambda3
    }

    fun getLambda4(): Function2<Composer, Int, Unit> {
        return lambda4
    }

    fun getLambda6(): Function2<Composer, Int, Unit> {
        return lambda6
    }
}
