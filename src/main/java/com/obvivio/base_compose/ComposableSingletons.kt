/*
 * Holds a fixed set of shared composable lambda instances whose bodies only lay out horizontal
 * gaps made of 8 dp Spacers. The plain fields are functions of a Composer and an Int. The RowScope
 * fields also take a row receiver, so they fit where row content is expected. Every instance is
 * built once, when the object is first initialized. Each field is a var, so assigning one replaces
 * the shared instance for every later reader.
 */
package com.obvivio.base_compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.jvm.functions.Function3

// Shared composable lambda instances used by the test compose screen.
object `ComposableSingletons$TestComposeActivityKt` {
    /**
     * Each field wraps its body with composableLambdaInstance. The first argument is the group
     * key, which differs for every field here. The false flag leaves the instance untracked, which
     * suits bodies that read no state. The cast gives the field the plain function type that
     * callers invoke with a Composer and an Int.
     */
    var lambda1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(185098552, false, @Composable {
            // A Spacer with only a width set adds an 8 dp horizontal gap and draws nothing itself.
            Spacer(Modifier.width(8.dp))
        }) as Function2<Composer, Int, Unit>
    /**
     * Has the same body as lambda1 but its own key, so the runtime keeps a separate group for it.
     */
    var lambda12: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-544521536, false, @Composable {
            Spacer(Modifier.width(8.dp))
        }) as Function2<Composer, Int, Unit>
    /**
     * The RowScope receiver is the first parameter, and the underscore shows the body never reads
     * it, so the gap is identical in any row.
     */
    var rowLambda20: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(843627931, false, @Composable { _: RowScope ->
            Spacer(Modifier.width(8.dp))
        }) as Function3<RowScope, Composer, Int, Unit>
    var rowLambda21: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(260093074, false, @Composable { _: RowScope ->
            Spacer(Modifier.width(8.dp))
        }) as Function3<RowScope, Composer, Int, Unit>
    /**
     * Two 8 dp spacers placed side by side in a row give a 16 dp gap, twice that of the
     * single-spacer fields.
     */
    var rowLambda22: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(338214163, false, @Composable { _: RowScope ->
            Spacer(Modifier.width(8.dp))
            // Removing this second spacer would halve the gap to 8 dp and make this field lay out
            // like rowLambda20.
            Spacer(Modifier.width(8.dp))
        }) as Function3<RowScope, Composer, Int, Unit>
    var lambda23: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-156231731, false, @Composable {
            Spacer(Modifier.width(8.dp))
        }) as Function2<Composer, Int, Unit>
    var lambda24: Function2<Composer, Int, Unit> =
        composableLambdaInstance(287360404, false, @Composable {
            Spacer(Modifier.width(8.dp))
        }) as Function2<Composer, Int, Unit>
    var lambda25: Function2<Composer, Int, Unit> =
        composableLambdaInstance(590166236, false, @Composable {
            Spacer(Modifier.width(8.dp))
        }) as Function2<Composer, Int, Unit>
    var lambda26: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-2091638497, false, @Composable {
            Spacer(Modifier.width(8.dp))
        }) as Function2<Composer, Int, Unit>
    /**
     * Like the other Function2 fields, this yields one 8 dp gap when invoked with the caller's
     * Composer and Int.
     */
    var lambda2: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1688338707, false, @Composable {
            Spacer(Modifier.width(8.dp))
        }) as Function2<Composer, Int, Unit>
    var rowLambda3: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(464331235, false, @Composable { _: RowScope ->
            Spacer(Modifier.width(8.dp))
        }) as Function3<RowScope, Composer, Int, Unit>
    /**
     * Another double-spacer row body: 8 + 8 = 16 dp of horizontal space.
     */
    var rowLambda4: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(
            -1818608667,
            false,
            @Composable { _: RowScope ->
                Spacer(Modifier.width(8.dp))
                Spacer(Modifier.width(8.dp))
            }) as Function3<RowScope, Composer, Int, Unit>
    var lambda5: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1771224177, false, @Composable {
            Spacer(Modifier.width(8.dp))
        }) as Function2<Composer, Int, Unit>
    /**
     * Only the RowScope fields carry two spacers; none of the plain Function2 fields do.
     */
    var rowLambda6: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1155745008, false, @Composable { _: RowScope ->
            Spacer(Modifier.width(8.dp))
            Spacer(Modifier.width(8.dp))
        }) as Function3<RowScope, Composer, Int, Unit>
    var lambda7: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-724049042, false, @Composable {
            Spacer(Modifier.width(8.dp))
        }) as Function2<Composer, Int, Unit>
    var lambda8: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-143403732, false, @Composable {
            Spacer(Modifier.width(8.dp))
        }) as Function2<Composer, Int, Unit>
    /**
     * Single-spacer row variant, 8 dp wide, matching rowLambda3 apart from its key.
     */
    var rowLambda9: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-469419591, false, @Composable { _: RowScope ->
            Spacer(Modifier.width(8.dp))
        }) as Function3<RowScope, Composer, Int, Unit>
    /**
     * Double-spacer row body, giving the same 16 dp as rowLambda4 and rowLambda6.
     */
    var rowLambda10: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(
            -2038156432,
            false,
            @Composable { _: RowScope ->
                Spacer(Modifier.width(8.dp))
                Spacer(Modifier.width(8.dp))
            }) as Function3<RowScope, Composer, Int, Unit>
    var lambda11: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1008194037, false, @Composable {
            Spacer(Modifier.width(8.dp))
        }) as Function2<Composer, Int, Unit>
    var rowLambda13: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(592156566, false, @Composable { _: RowScope ->
            Spacer(Modifier.width(8.dp))
        }) as Function3<RowScope, Composer, Int, Unit>
    /**
     * The last double-spacer field, again 16 dp in total.
     */
    var rowLambda14: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(
            -1713548249,
            false,
            @Composable { _: RowScope ->
                Spacer(Modifier.width(8.dp))
                Spacer(Modifier.width(8.dp))
            }) as Function3<RowScope, Composer, Int, Unit>
    /**
     * The plain lambdas from here to the end each lay out one 8 dp gap.
     */
    var lambda15: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-409600221, false, @Composable {
            Spacer(Modifier.width(8.dp))
        }) as Function2<Composer, Int, Unit>
    var lambda16: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-173922046, false, @Composable {
            Spacer(Modifier.width(8.dp))
        }) as Function2<Composer, Int, Unit>
    var lambda17: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1954530934, false, @Composable {
            Spacer(Modifier.width(8.dp))
        }) as Function2<Composer, Int, Unit>
    var lambda18: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1366923091, false, @Composable {
            Spacer(Modifier.width(8.dp))
        }) as Function2<Composer, Int, Unit>
    /**
     * Swapping this instance for any other plain field changes only the key, not the 8 dp layout.
     */
    var lambda19: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-334579715, false, @Composable {
            Spacer(Modifier.width(8.dp))
        }) as Function2<Composer, Int, Unit>
}
