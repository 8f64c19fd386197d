package de.torvonia.ma.abp.plansignup

import de.torvonia.ma.abp.core.rxjava.Optional
import de.torvonia.ma.abp.odata.model.collection.Police
import de.torvonia.ma.abp.plansignup.questionnaire.CheckOpenQuestionnaireUseCaseImpl
import de.torvonia.ma.abp.plansignup.questionnaire.QuestionnaireType
import org.junit.Assert.assertEquals
import org.junit.Test

/** An open survey of kind 1 leads to the initial questionnaire, kind 2 to the follow-up; a closed one to none. */
class OpenQuestionnaireTest {

    private fun police(open: Boolean?, kind: Short?) = Police().apply { isBefragungOffen = open; befragungArt = kind }

    @Test
    fun surveyKindDecidesTheQuestionnaire() {
        val useCase = CheckOpenQuestionnaireUseCaseImpl()

        assertEquals(Optional.Some(QuestionnaireType.INITIAL), useCase.getOpenQuestionnaire(police(true, 1)).blockingGet())
        assertEquals(Optional.Some(QuestionnaireType.FOLLOW_UP), useCase.getOpenQuestionnaire(police(true, 2)).blockingGet())
        assertEquals(Optional.None, useCase.getOpenQuestionnaire(police(null, 2)).blockingGet())
        useCase.getOpenQuestionnaire(police(true, 3)).test().assertError(IllegalArgumentException::class.java)
    }
}
