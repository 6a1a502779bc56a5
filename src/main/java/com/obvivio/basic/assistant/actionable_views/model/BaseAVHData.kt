package com.obvivio.basic.assistant.actionable_views.model

/**
 * Base marker interface for the data types used in actionable views for the bot response.
 */
interface BaseAVHData
