/*
 * Keeps the saved QR code partner list in a lazily built BehaviorSubject backed by the model
 * store, and merges new lists into it. The subject starts from the stored PreferenceData; when the
 * store returns null, it starts from DEFAULT_STATE, which is stored first. getQrCodePartner reads
 * the subject's current value once. saveQrPartner passes that value to SaveQrPartner, which
 * merges, stores and emits only when the data changed.
 */
package de.torvonia.ma.abp.qrcodepartner.preferences

import de.torvonia.ma.abp.modelstore.DefaultModelStore
import de.torvonia.ma.abp.odata.model.collection.QrCodePartner
import de.torvonia.ma.abp.qrcodepartner.usecase.MergePartnerUseCase
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.subjects.BehaviorSubject

typealias CurrentMinVersionMapper = PartnerPreferences.CurrentMinVersion

class PartnerPreferences (
    private val mergePartnerUseCase: MergePartnerUseCase,
    private val modelStore: DefaultModelStore<PreferenceData>
    ) {

  companion object {
    val DEFAULT_STATE = PreferenceData(mutableListOf())
  }

  val subject: BehaviorSubject<PreferenceData> by lazy {
    BehaviorSubject.createDefault(modelStore.load()
        ?: run {
          modelStore.save(DEFAULT_STATE)
          DEFAULT_STATE //if nothing is saved yet load default values.
        }
    )
  }
  /**
   * Returns Saved Partnerlist from QrCode
   */

  fun getQrCodePartner(): Single<List<QrCodePartner>> {
       // The subject always holds a value, so take(1) makes it complete after one item and
       // singleOrError can succeed instead of waiting.
       return subject
           .take(1)
           .singleOrError()
           .map{it.qrpartner}

  }

  /**
   * Merges the given partner list with the saved one and stores the result
   */
  fun saveQrPartner(qrPartnerListResponse: List<QrCodePartner>): Completable =
      getQrCodePartner().flatMapCompletable(SaveQrPartner(this, qrPartnerListResponse))

  class CurrentMinVersion(private val preferences: PartnerPreferences)
    : Function<PreferenceData, String> {
    override
    fun apply(t: PreferenceData): String {

      if(t.qrpartner.isNullOrEmpty())
        return "0"

      val currentPartner = t.qrpartner
      // Picks the largest partner by QrCodePartner's own ordering, and returns that element's
      // versionID.
      val currentPartnerMax = currentPartner.maxOrNull()


      if (currentPartnerMax == null){
        return "0"
      }

      return currentPartnerMax.versionID
    }

  }

  class SaveQrPartner(
      private val preferences: PartnerPreferences,
      private val newQrPartnerList: List<QrCodePartner>) : Function<
      List<QrCodePartner>, Completable> {
    override
    fun apply(t: List<QrCodePartner>) = preferences.subject
        .take(1).map {
          val mergePartnerUseCase = preferences.mergePartnerUseCase
          // New entries come first, so distinctBy keeps the new entry over a saved one with the
          // same partnerID. For example, new [A v2] and saved [A v1, B] give [A v2, B].
          var mergePartner =  newQrPartnerList.toMutableList()

          if(t.isNotEmpty()){
            mergePartner.addAll(t)
            mergePartner = mergePartner.distinctBy {
              qrCodePartner -> qrCodePartner.partnerID }.toMutableList()

          }
          // Runs on the merged list before it is wrapped; its return value is not used.
          mergePartnerUseCase.deleteInvalidPartner(mergePartner)

          Pair(it, PreferenceData(mergePartner))
        }
        .filter {
          //preference is not equal to saved preference
          //if new data equals old data do nothing
          it.first != it.second
        }
        .doOnNext {
          // The store is written before the subject emits, so the new value is already persisted
          // when subscribers receive it.
          preferences.modelStore.save(it.second)
          preferences.subject.onNext(it.second)
        }
        .ignoreElements()

  }
}
