package app.review.edit

import app.food.api.FoodId
import app.food.api.FoodLogServerId
import app.food.api.FoodNameId
import app.review.edit.ReviewableLogs.AlternativeFood
import app.review.edit.ReviewableLogs.Food
import app.review.edit.ReviewableLogs.MeasurementType
import app.review.edit.ReviewableLogs.Quantity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReviewFoodUpdateTest {

    private val bowl = MeasurementType("bowl", 1L, 250.0)
    private val cup = MeasurementType("cup", 2L, 200.0)
    private val plate = MeasurementType("plate", 3L, 300.0)

    private val upma = AlternativeFood(FoodId(11), FoodNameId(110), "Upma", cup, Quantity(1.0, "cup"), listOf(cup))
    private val poha = AlternativeFood(FoodId(12), FoodNameId(120), "Poha", plate, Quantity(1.5, "plate"), listOf(plate, cup))

    private val food = Food(
        foodId = FoodId(10), foodNameId = FoodNameId(100), serverLogId = FoodLogServerId(900),
        foodName = "Khichdi", foodInfoText = "1 bowl", foodCalText = "320 Cal", timestamp = null,
        calorie = 320.0, carbs = 50.0, fats = 8.0, fibre = 4.0, protein = 12.0,
        trackedQuantity = Quantity(1.0, "bowl"), trackedMeasurement = bowl,
        alternatives = listOf(upma, poha), measurements = listOf(bowl)
    )

    @Test
    fun choosingAnAlternativeTakesItsNameServingAndMeasuresAndMarksItAlone() {
        val updated = food.update(null, null, poha, null)

        assertEquals("Poha", updated.foodName)
        assertEquals(Quantity(1.5, "plate"), updated.trackedQuantity)
        assertEquals(plate, updated.trackedMeasurement)
        assertEquals(listOf(plate, cup), updated.measurements)
        assertEquals(listOf(false, true), updated.alternatives!!.map { it.selected })
        // nutrition and ids stay as first logged
        assertEquals(320.0, updated.calorie, 0.0)
        assertEquals(FoodLogServerId(900), updated.serverLogId)
    }

    @Test
    fun anExplicitQuantityOrMeasureBeatsTheAlternativesServing() {
        val updated = food.update(Quantity(2.0, "bowl"), bowl, upma, poha)

        assertEquals("Upma", updated.foodName)
        assertEquals(Quantity(2.0, "bowl"), updated.trackedQuantity)
        assertEquals(bowl, updated.trackedMeasurement)
        assertEquals(listOf(cup), updated.measurements)
    }

    @Test
    fun aSearchedAlternativeLeavesTheSelectionFlagsAlone() {
        val selected = food.update(null, null, upma, null)
        val searched = selected.update(null, null, null, poha)

        assertEquals("Poha", searched.foodName)
        assertEquals(listOf(true, false), searched.alternatives!!.map { it.selected })
    }

    @Test
    fun noChangesGiveTheSameFoodAndMissingAlternativesStayMissing() {
        assertEquals(food, food.update(null, null, null, null))
        val noAlternatives = food.copy(alternatives = null)
        assertNull(noAlternatives.update(null, null, upma, null).alternatives)
    }
}
