/*
 * Distinguishes the first questionnaire from a later follow-up one.
 */
package de.torvonia.ma.abp.plansignup.questionnaire;

public enum QuestionnaireType {
    INITIAL,
    FOLLOW_UP
}
