package usecase

import meals.MealRepository as MyMealsRepo
import com.obvivio.basic.custom_meals.data.model.MealListModel
import io.reactivex.Single

/** Reads the user's most recent custom meals from the local store. */
class MealsFetchUseCase(private val ixdeRenRepo: MyMealsRepo) {
    operator fun invoke(count: Int): Single<List<MealListModel>> = ixdeRenRepo.getMealsPage(count)
}
