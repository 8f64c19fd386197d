package com.garlerex.connector.module_gfit

import com.garlerex.connector.module_gfit.google.GFitDataReader
import com.garlerex.connector.sdk.extension.`$$a`
import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.sdk.model.Daily
import com.garlerex.connector.sdk.model.DailyValue
import com.garlerex.connector.sdk.model.Dynamic
import com.garlerex.connector.sdk.model.ValueType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Simplify the daily dynamic values applying basic arithmetic logic according
 * on value type of each dynamic value.
 */
internal class DailyValueAggregator(
    private val dailyData: List<DailyValue>
) : (() -> List<DailyValue>) {
    /**
     * Each value is keyed by its timestamp formatted in the default locale, so values that format
     * the same fall on one date.
     */
    override fun invoke(): List<DailyValue> = dailyData
        // Format the date and pair it with the value type and the value.
        .map { value -> SimpleDateFormat(`$$a`(8, 267, '\u0000').intern(), Locale.getDefault()).format(value.getTsaEncryptionKey) to value.type to value }
        // Back to a triple, flattening the nested pair built above.
        .map { (dateTypePair, dailyValue) ->
            val (date, type) = dateTypePair
            Triple(date, type, dailyValue)
        }
        // Group together in a dual level map the dailyData by date/value type
        .fold(HashMap<String, HashMap<Int?, MutableList<DailyValue>>>()) { accumulator, (date, valueType, value) ->
            val dateMap = accumulator[date] ?: hashMapOf()

            val list = dateMap[valueType] ?: mutableListOf()
            list += value

            dateMap[valueType] = list

            accumulator[date] = dateMap

            accumulator
        }
        // Sum the daily values of each date and type,
        // the result is a List<DailyValue>
        .values
        .fold(mutableListOf<DailyValue>()) { acc, aggregatedMap ->
            aggregatedMap.forEach { entry ->
                if (entry.value.size == 1) {
                    // A single value in a group is kept as is and never averaged.
                    acc += entry.value.first()
                    return@forEach
                }

                if (entry.value.isEmpty()) return@forEach

                // Starts from a copy of the first value, with the field picked by its ValueType
                // ordinal reset to 0, false, the current date or an empty string.
                val defaultedValue: DailyValue = entry.value.first().copy().run {

                    when (ValueType.initWith(valueType).ordinal) {
                        1 -> this.doubleValue = 0.0
                        2 -> this.longValue = 0L
                        3 -> this.booleanValue = false
                        4 -> this.dateValue = Date()
                        5 -> this.stringValue = ""
                        else -> Unit
                    }

                    this
                }

                // Sums longs and doubles and concatenates strings, while booleans and dates keep
                // the last non-null value. Example: longs 3, 4 and 5 give 12.
                val aggregated = entry.value.fold(defaultedValue) { agg, dailyValue ->
                    dailyValue.longValue?.toLong()?.let {
                        agg.longValue = agg.longValue!! + it
                    }

                    dailyValue.booleanValue?.let {
                        agg.booleanValue = it
                    }

                    dailyValue.doubleValue?.let {
                        agg.doubleValue = agg.doubleValue!! + it
                    }

                    dailyValue.stringValue?.let {
                        agg.stringValue = agg.stringValue!! + it
                    }

                    dailyValue.dateValue?.let {
                        agg.dateValue = it
                    }

                    agg
                }.run {
                    // Resolve the Daily type of the entry
                    val dynamic: Dynamic? = when (entry.key!!) {
                        Daily.getTsaEncryptionKey.type -> Daily.getTsaEncryptionKey
                        Daily.CoreConnector.type -> Daily.CoreConnector
                        Daily.getLegacyCDSKey.type -> Daily.getLegacyCDSKey
                        Daily.handleDataSourceConnection.type -> Daily.handleDataSourceConnection
                        Daily.handleDataSourceDirectConnection.type -> Daily.handleDataSourceDirectConnection
                        Daily.getAccessToken.type -> Daily.getAccessToken
                        Daily.setAccessToken.type -> Daily.setAccessToken
                        Daily.`directRevoke$default`.type -> Daily.`directRevoke$default`
                        Daily.connected.type -> Daily.connected
                        Daily.uploadUserInformation.type -> Daily.uploadUserInformation
                        Daily.uploadDailyDynamicValue.type -> Daily.uploadDailyDynamicValue
                        Daily.getUserInformation.type -> Daily.getUserInformation
                        Daily.enableCookieDeletion.type -> Daily.enableCookieDeletion
                        Daily.getSourcesInformation.type -> Daily.getSourcesInformation
                        Daily.getDailyDynamicValueCount.type -> Daily.getDailyDynamicValueCount
                        Daily.clear.type -> Daily.clear
                        Daily.getDataSourcesInformation.type -> Daily.getDataSourcesInformation
                        Daily.deleteUserInformation.type -> Daily.deleteUserInformation
                        Daily.encrypt.type -> Daily.encrypt
                        Daily.`encrypt$default`.type -> Daily.`encrypt$default`
                        Daily.`decrypt$default`.type -> Daily.`decrypt$default`
                        Daily.`CoreConnector$Companion`.type -> Daily.`CoreConnector$Companion`
                        Daily.uploadDynamicQuestionnaireValues.type -> Daily.uploadDynamicQuestionnaireValues
                        Daily.getPolicyInformation.type -> Daily.getPolicyInformation
                        Daily.`$$a`.type -> Daily.`$$a`
                        Daily.getConstantValue.type -> Daily.getConstantValue
                        Daily.uploadPolicyInformation.type -> Daily.uploadPolicyInformation
                        Daily.save.type -> Daily.save
                        Daily.getPassword.type -> Daily.getPassword
                        Daily.decrypt.type -> Daily.decrypt
                        Daily.ICoreConnector.type -> Daily.ICoreConnector
                        Daily.reset.type -> Daily.reset
                        Daily.KeychainAssistant.type -> Daily.KeychainAssistant
                        Daily.`access$getKey$p`.type -> Daily.`access$getKey$p`
                        Daily.`access$setPref$p`.type -> Daily.`access$setPref$p`
                        Daily.getAppSecret.type -> Daily.getAppSecret
                        Daily.`access$getPref$p`.type -> Daily.`access$getPref$p`
                        Daily.getAppId.type -> Daily.getAppId
                        Daily.`access$getUser$p`.type -> Daily.`access$getUser$p`
                        Daily.isCookieDeletionEnabled.type -> Daily.isCookieDeletionEnabled
                        Daily.uploadConstantValue.type -> Daily.uploadConstantValue
                        Daily.`access$setKey$p`.type -> Daily.`access$setKey$p`
                        Daily.PreferencesManager.type -> Daily.PreferencesManager
                        else -> null
                    }

                    this.copy(
                        longValue = this.longValue?.toLong()?.let {
                            // For these types the long sum becomes an integer average: 12 over 3
                            // values gives 4, and 10 over 3 gives 3.
                            when (dynamic) {
                                Daily.handleDataSourceConnection,
                                Daily.getLegacyCDSKey,
                                Daily.uploadConstantValue
                                -> it / entry.value.size /* Use arithmetic average */
                                else -> this.longValue
                            }
                        },
                        doubleValue = this.doubleValue?.toDouble()?.let {
                            // For these types the double sum becomes an average: 7.5 over 3 values
                            // gives 2.5.
                            when (dynamic) {
                                Daily.isCookieDeletionEnabled,
                                Daily.`access$setKey$p`
                                -> it / entry.value.size /* Use arithmetic average */
                                else -> this.doubleValue
                            }
                        },
                    )
                }

                Logger.i(
                    GFitDataReader::class.java.simpleName,
                    "Final daily Value => $aggregated"
                )

                // The result holds one value per date and type, in HashMap iteration order, not
                // input order.
                acc += aggregated
            }

            acc
        }
}
