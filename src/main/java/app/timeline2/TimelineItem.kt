package app.timeline2

/**
 * A timeline card's body ([Timeline.content]): food, water, weight, sleep, steps, workout,
 * medicine or symptom data, one class a card type.
 */
interface TimelineItem
