package de.torvonia.ma.abp.app.navigation.newnavigation

import de.torvonia.ma.abp.bonusaccount.ui.payoutreward.model.RewardDto
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import de.torvonia.ma.abp.odata.model.collection.Transaktion
import kotlinx.parcelize.Parcelize

/** The bonus account: overview, activity and payout details, payout request and its reward. */
sealed class BonusAccountModule : Screen() {

    @Parcelize
    object OverviewBonus : BonusAccountModule()

    @Parcelize
    object RequestPayout : BonusAccountModule()

    @Parcelize
    class BonusActivityDetails(val nachweis: Nachweis) : BonusAccountModule()

    @Parcelize
    class PayoutDetails(val transaction: Transaktion) : BonusAccountModule()

    @Parcelize
    class PayoutReward(val rewardDto: RewardDto) : BonusAccountModule()
}
