package com.obvivio.questionnaire_data.models

/**
 * Body of the questionnaire result call; no caller reads a field of it yet.
 */
class QuestionnaireResultsResponse
