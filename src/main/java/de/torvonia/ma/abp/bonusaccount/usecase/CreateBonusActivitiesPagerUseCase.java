/*
 * Class with no members; its matching Magnet factory creates it through the default constructor.
 */
package de.torvonia.ma.abp.bonusaccount.usecase;

public class CreateBonusActivitiesPagerUseCase {
}
