package designsystem

import androidx.compose.material.Shapes

/**
 * Shapes for the app's Material themes; each call builds a new set with Material's corner sizes.
 */
object ShapeDefaults {

    fun createShapes(): Shapes = Shapes()
}
