/*
 * Open class passed into FetchAllPartnerUseCase; it defines no members.
 */
package de.torvonia.ma.abp.qrcodepartner.usecase

open class FilterPartnersWithLocationUseCase {
}
