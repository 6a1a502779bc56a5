package com.obvivio.basic.ralritix.domain.usecase

import ralritix.RalreRiaConfig
import ralreria.RalreRiaUIModel
import com.obvivio.basic.ralritix.data.RalriTixRepo
import dispatchers.DispatcherProvider
import kotlinx.coroutines.withContext

/**
 * Maps the fetched coach config into a UI model; a missing config or missing coach fields never
 * fail, they fall back to empty or default values.
 */
class GetCoachesUseCase(private val ralriTixRepo: RalriTixRepo,
                        private val dispatcher: DispatcherProvider,) {

    suspend operator fun invoke(): RalreRiaUIModel {
        return withContext(dispatcher.io()) {
            val coaches: RalreRiaConfig? = ralriTixRepo.fetchCoaches()
            RalreRiaUIModel(
                title = coaches?.title ?: "",
                coaches = coaches?.let { ralreRiaConfig ->
                    val listCoaches = mutableListOf<RalreRiaUIModel.Coach>()
                    // The map result is discarded; each coach is added to listCoaches as a side
                    // effect, so a null coaches list yields an empty list.
                    ralreRiaConfig.coaches?.map { coach ->
                        listCoaches.add(
                            RalreRiaUIModel.Coach(
                                images = coach.images ?: emptyList<String>(),
                                title = coach.title ?: "",
                                subtitle = coach.subtitle ?: "",
                                info = coach.info ?: "",
                                expertIds = coach.expertIds ?: emptyList(),
                                enabled = coach.enabled ?: true,
                                isSelected = false,
                                tagImage = coach.tagImage ?: "",
                                cta = coach.cta ?: "",
                                isGroupCall = coach.isGroupCall ?: false,
                                expertTypes = coach.expertTypes ?: emptyList(),
                            )
                        )
                    }
                    listCoaches
                } ?: emptyList()
            )
        }

    }
}
