package com.obvivio.basic.diy.view.fragment;

/**
 * A screen that shows the diet plan questionnaire's steps (QuestionnaireStepFragment) one after
 * another and moves on when a step is valid.
 */
public interface QuestionnaireHost {
}
