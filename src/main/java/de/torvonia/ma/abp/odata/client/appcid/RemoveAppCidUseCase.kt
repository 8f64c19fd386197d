package de.torvonia.ma.abp.odata.client.appcid

open class RemoveAppCidUseCase(
    private val appCidStorage: AppCidStorage
)
