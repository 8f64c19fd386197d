/*
 * Lists the eight outcomes that getPoliceAction on CheckPoliceUseCase can resolve to, including an
 * error case.
 */
package de.torvonia.ma.abp.plansignup;

public enum PoliceAction {
    GO_TO_SIGN_IN_PROCESS,
    GO_TO_DASHBOARD,
    GO_TO_POLICE_REFRESH_POLLING,
    GO_TO_POLICE_IS_IN_PROCESSING,
    GO_TO_QUESTIONNAIRE_INITIAL,
    GO_TO_QUESTIONNAIRE_FOLLOWUP,
    GO_TO_POLICE_CHANGED,
    GO_TO_ERROR
}
