/*
 * Turns a Police into an optional QuestionnaireType inside a Single, so the checks run only when
 * it is subscribed to.
 */
package de.torvonia.ma.abp.plansignup.questionnaire

import de.torvonia.ma.abp.core.rxjava.Optional
import de.torvonia.ma.abp.odata.model.collection.Police

import io.reactivex.Single

class CheckOpenQuestionnaireUseCaseImpl {

  fun getOpenQuestionnaire(police: Police): Single<Optional<QuestionnaireType>> =
    Single.fromCallable {
      // A null flag is treated like false and yields None.
      if (police.isBefragungOffen == true) {
        // A null befragungArt, or any code other than 1 or 2, throws inside fromCallable and
        // reaches subscribers as an error.
        when (police.befragungArt ?: throw IllegalArgumentException("'Police.befragungArt' must be set - cannot proceed!")) {
          1.toShort() -> Optional.Some(QuestionnaireType.INITIAL)
          2.toShort() -> Optional.Some(QuestionnaireType.FOLLOW_UP)
          else -> throw IllegalArgumentException("Unrecognized 'Police.befragungArt' value - cannot proceed!")
        }
      }
      else Optional.None
    }
}
