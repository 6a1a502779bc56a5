/*
 * Empty model class; it declares no fields, so it carries no data.
 */
package com.obvivio.questionnaire_data.models;

public class RangeLabel {
}
