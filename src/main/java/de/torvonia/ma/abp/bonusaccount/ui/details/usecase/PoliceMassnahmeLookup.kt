/*
 * Serves as the flatMap step of GenerateUIContentUseCaseImpl.generate. It turns the loaded policy
 * into UI content by loading the Massnahme and category in parallel and delegating the assembly to
 * buildUIContent.
 */
package de.torvonia.ma.abp.bonusaccount.ui.details.usecase

import de.torvonia.ma.abp.activities.ActivityCategory
import de.torvonia.ma.abp.bonusaccount.ui.details.model.UIContent
import de.torvonia.ma.abp.odata.model.collection.Massnahme
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import de.torvonia.ma.abp.odata.model.collection.Police
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function

/**
 * Maps a policy to the UI content of [nachweis].
 *
 * @see de.torvonia.ma.abp.bonusaccount.ui.details.usecase.GenerateUIContentUseCaseImpl.generate
 */
internal class PoliceMassnahmeLookup(
    private val impl: GenerateUIContentUseCaseImpl,
    private val nachweis: Nachweis,
) : Function<Police, Single<UIContent>> {
    /**
     * The Massnahme is looked up by the policy ID and the stringified massnahmenID. Single.zip
     * subscribes to both sources and emits only when both succeed; an error from either fails the
     * whole result.
     */
    override fun apply(police: Police): Single<UIContent> {
        val massnahmeRx: Single<Massnahme> =
            impl.massnahmeRepository.getMassnahmeById(police.policeID, nachweis.massnahmenID.toString())
        //------------------------------------------------------------
        // Combine with Massnahme and ActivityCategory
        //------------------------------------------------------------
        return Single.zip(massnahmeRx, impl.getActivityCategoryUseCase.getCategory(nachweis.massnahmenkategorieID), BiFunction { massnahme: Massnahme, category: ActivityCategory -> impl.buildUIContent(nachweis, massnahme, category) })
    }
}
