/*
 * Holds the police and transaction repositories and the customization, which
 * TransaktionsForPoliceMapper and the payout check reach through its public fields.
 */
package de.torvonia.ma.abp.bonusaccount.usecase

import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.repository.PoliceRepository
import de.torvonia.ma.abp.repository.TransaktionRepository

class GetTransactionsUseCaseImpl(
    val policeRepository: PoliceRepository,
    val transaktionRepository: TransaktionRepository,
    val customization: Customization
) {

}
