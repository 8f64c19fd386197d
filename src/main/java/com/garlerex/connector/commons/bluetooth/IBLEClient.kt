package com.garlerex.connector.commons.bluetooth

import android.bluetooth.BluetoothDevice

import java.util.ArrayList

interface IBLEClient {
    fun getPairedDeviceList(): ArrayList<BluetoothDevice>
    fun runDeviceScanning()
    fun stopDeviceScanning()
}
