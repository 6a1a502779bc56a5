/*
 * Holds no fields or methods; its class body is empty.
 */
package com.obvivio.diyworkoutplan.questionnaire.data.model;

public class WorkoutQuestionnaireConstants {
   
}
