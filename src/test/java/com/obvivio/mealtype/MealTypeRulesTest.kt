package com.obvivio.mealtype

import com.obvivio.mealtype.MealTypeInterface.MealType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MealTypeRulesTest {

    @Test
    fun mealTypeCharsParseIgnoringCaseExceptTheSecondMorningSnackSpelling() {
        assertEquals(MealType.BREAKFAST, MealType.getMealTypeFromCharOrNull("b"))
        assertEquals(MealType.MORNING_SNACK, MealType.getMealTypeFromCharOrNull("sm"))
        assertEquals(MealType.MORNING_SNACK, MealType.getMealTypeFromCharOrNull("MS"))
        assertNull(MealType.getMealTypeFromCharOrNull("ms"))
        assertEquals(MealType.LUNCH, MealType.getMealTypeFromCharOrNull("L"))
        assertEquals(MealType.EVENING_SNACK, MealType.getMealTypeFromCharOrNull("s"))
        assertEquals(MealType.DINNER, MealType.getMealTypeFromCharOrNull("D"))
    }

    @Test
    fun unknownOrMissingCharsGiveNullOrFallBackToBreakfast() {
        assertNull(MealType.getMealTypeFromCharOrNull(null))
        assertNull(MealType.getMealTypeFromCharOrNull(""))
        assertNull(MealType.getMealTypeFromCharOrNull("X"))
        assertEquals(MealType.BREAKFAST, MealType.getMealTypeFromChar("X"))
        assertEquals(MealType.BREAKFAST, MealType.getMealTypeFromChar(null))
    }

    @Test
    fun storedIntsAreOrdinalsAndOutOfRangeIntsFallBack() {
        assertEquals("B", MealType.getMealTypeCharFromInt(0))
        assertEquals("D", MealType.getMealTypeCharFromInt(4))
        assertNull(MealType.getMealTypeCharFromInt(5))
        assertNull(MealType.getMealTypeCharFromInt(-1))
        assertEquals(MealType.LUNCH, MealType.getMealTypeFromInt(2))
        assertEquals(MealType.BREAKFAST, MealType.getMealTypeFromInt(9))
    }

    @Test
    fun mealsFollowEachOtherThroughTheDayAndDinnerIsLast() {
        assertEquals(MealType.MORNING_SNACK, MealType.BREAKFAST.getNextMealType())
        assertEquals(MealType.DINNER, MealType.EVENING_SNACK.getNextMealType())
        assertNull(MealType.DINNER.getNextMealType())
        val timings = MealType.entries.map { MealTypeInterface.getMealTypeTimingInMins(it) }
        assertEquals(listOf(360, 660, 825, 1050, 1305), timings)
    }

    @Test
    fun analyticsKeysNameEachMealAndNullMeansAllMeals() {
        assertEquals("evening_snack", MealType.getMealTypeKey(MealType.EVENING_SNACK))
        assertEquals("all_meals", MealType.getMealTypeKey(null))
    }
}
