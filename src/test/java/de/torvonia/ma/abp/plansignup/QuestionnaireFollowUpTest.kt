package de.torvonia.ma.abp.plansignup

import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.core.android.ui.util.SkipCheckFollowUpQuestionHolderImpl
import de.torvonia.ma.abp.core.legacy.CacheInvalidator
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.customization.model.insurer.InsurerCustomization
import de.torvonia.ma.abp.odata.model.collection.Police
import de.torvonia.ma.abp.plansignup.questionnaire.CheckOpenQuestionnaireUseCaseImpl
import de.torvonia.ma.abp.repository.PoliceRepository
import de.torvonia.ma.abp.untouched
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** An open survey leads to its questionnaire; the follow-up one is asked once, after that the police status decides. */
@RunWith(AppTestRunner::class)
class QuestionnaireFollowUpTest {

    private fun useCase(police: Police): CheckPoliceUseCaseImpl {
        val repository = object : PoliceRepository(untouched(), untouched(), untouched(), untouched(), untouched(), untouched()) {
            override fun getPolice(tarifId: String, avoidRetryFromCache: Boolean, onlyActivePolice: Boolean, clearCache: Boolean) = Single.just(police)
        }
        val customization = untouched<Customization>().also {
            Customization::class.java.getDeclaredField("cachedInsurerCustomization").apply { isAccessible = true }
                .set(it, InsurerCustomization(dataVersion = 6, tarifId = "T1", termsConditions = emptyList()))
        }
        return CheckPoliceUseCaseImpl(repository, CacheInvalidator(RuntimeEnvironment.getApplication()), customization,
            CheckOpenQuestionnaireUseCaseImpl(), SkipCheckFollowUpQuestionHolderImpl(), NetworkManager(RuntimeEnvironment.getApplication()))
    }

    private fun police(kind: Short) = Police().apply { isBefragungOffen = true; befragungArt = kind; statusflag = 103 }

    @Test
    fun surveyKindDecidesTheQuestionnaire() {
        assertEquals(PoliceAction.GO_TO_QUESTIONNAIRE_INITIAL, useCase(police(1)).getPoliceAction().blockingGet())

        val followUp = useCase(police(2))
        assertEquals(PoliceAction.GO_TO_QUESTIONNAIRE_FOLLOWUP, followUp.getPoliceAction().blockingGet())
        assertEquals(PoliceAction.GO_TO_DASHBOARD, followUp.getPoliceAction().blockingGet())

        assertEquals(PoliceAction.GO_TO_ERROR, useCase(police(3)).getPoliceAction().blockingGet())
    }
}
