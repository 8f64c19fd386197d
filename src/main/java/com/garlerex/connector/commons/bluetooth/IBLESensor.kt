package com.garlerex.connector.commons.bluetooth

import android.bluetooth.BluetoothDevice

import androidx.appcompat.app.AppCompatActivity

import java.util.ArrayList

interface IBLESensor {
    fun getBLEDeviceList(): ArrayList<BluetoothDevice>?
    fun connectBLE(activity: AppCompatActivity?, address: String?)
    fun startScanBLE(activity: AppCompatActivity?)
    fun stopScanBLE()
    fun disconnectBLE()
}
