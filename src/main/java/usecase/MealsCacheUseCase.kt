package usecase

import androidx.paging.DataSource
import meals.MealRepository as MyMealsRepo
import com.obvivio.basic.custom_meals.data.model.MealListModel

/** Pages through the custom meals cached in the local store. */
class MealsCacheUseCase(private val ixdeRenRepo: MyMealsRepo) {
    operator fun invoke(): DataSource.Factory<Int, MealListModel> = ixdeRenRepo.getMealsDataSourceFactory()
}
