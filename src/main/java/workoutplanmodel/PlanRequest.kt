package workoutplanmodel

/**
 * Body of the DIY workout plan request (DiyWorkoutPlanService.postPlan). No caller sets fields.
 */
class PlanRequest
