/*
 * Empty class declaring no fields, constants or methods of its own.
 */
package com.obvivio.questionnaire_data;

public class QuestionnaireConstants {
}
