package app.dietplan.ui

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import app.dietplan.DietPlanView
import app.diy.LorneVikRepository
import com.obvivio.basic.rest.models.HealthySuggestion
import com.obvivio.mealtype.MealTypeInterface
import io.reactivex.disposables.CompositeDisposable
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DietPlanSuggestionAdapterTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** Records each call as its name and arguments; every flag answers true and every list is empty. */
    private fun <T> recorder(type: Class<T>, calls: MutableList<String>): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
            calls.add(method.name + args.orEmpty().toList())
            when (method.returnType) {
                Boolean::class.javaPrimitiveType -> true
                List::class.java -> emptyList<Any>()
                else -> null
            }
        })

    @Test
    fun tappingARecipeOpensTheRecipeOfItsFood() {
        val calls = mutableListOf<String>()
        val adapter = DietPlanSuggestionAdapter(
            context, recorder(DietPlanView::class.java, calls),
            recorder(LorneVikRepository::class.java, mutableListOf()), false, CompositeDisposable()
        )
        val oats = HealthySuggestion(42L, 1L, 150.0, "Oats", "cup", null, 0, 7L, null, true, null)
        adapter.setData("2026-01-05", MealTypeInterface.MealType.BREAKFAST, listOf(oats))
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, 0)
        assertEquals(View.VISIBLE, holder.recipeView.visibility)

        holder.recipeView.performClick()

        assertEquals("openRecipe[42]", calls.last())
    }
}
