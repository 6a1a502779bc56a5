package com.obvivio.basic.brisaRia.data.datasource

/**
 * The media workout's Retrofit service, created from the authorized API adapter. The repository that
 * holds it (MediaWorkoutRepository) serves the player's state and sets from the local preference and
 * makes no request through it.
 */
interface MediaWorkoutNetworkDataSource
