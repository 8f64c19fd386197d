package com.garlerex.connector.commons.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothManager

interface IBLEService<LocalBinder> {
    var binder: LocalBinder?
    var bluetoothManager: BluetoothManager?
    var bluetoothGatt: BluetoothGatt?
    var bluetoothAdapter: BluetoothAdapter?
    var bluetoothDeviceAddress: String?
    fun connect(address: String?): Boolean
    fun disconnect()
}
