package foodrepository

/**
 * The food search helper as the Koin graph binds it (FoodSearchUtils); its users reach the helper's
 * members directly, so the type itself declares none.
 */
interface ReviewEventsRepository
