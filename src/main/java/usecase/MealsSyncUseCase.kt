package usecase

import meals.MealRepository as MyMealsRepo
import io.reactivex.Completable

/** Syncs the user's custom meals from the server into the local store. */
class MealsSyncUseCase(private val ixdeRenRepo: MyMealsRepo) {
    operator fun invoke(): Completable = ixdeRenRepo.syncMeals()
}
