package com.garlerex.connector.commons.bluetooth

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.pm.PackageManager

import androidx.appcompat.app.AppCompatActivity

import com.garlerex.connector.commons.PermissionManager
import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.sdk.logger.getTAG

import java.util.ArrayList

class BLEClient(private val activity: AppCompatActivity) : IBLEClient {

    private var bluetoothAdapter: BluetoothAdapter? = null
    private var scannedDevices = ArrayList<BluetoothDevice>()
    private var scanning = false

    private var scanCallback: ScanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            super.onScanResult(callbackType, result)
            if (result == null) return
            try {
                if (result.device.bondState == BluetoothDevice.BOND_BONDED) {
                    if (!scannedDevices.contains(result.device)) scannedDevices.add(result.device)
                } else {
                    if (!scannedDevices.contains(result.device)) scannedDevices.add(result.device)
                }
            } catch (e: Exception) {
                Logger.e(this.getTAG(), e)
            }
        }
    }

    init {
        if (activity.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            val bluetoothManager = activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            bluetoothAdapter = bluetoothManager.adapter
            if (bluetoothAdapter == null) {
                Logger.e(this.getTAG(), message = { "BLE is not supported" })
            }
        } else {
            Logger.e(this.getTAG(), message = { "" })
        }
    }

    override fun getPairedDeviceList(): ArrayList<BluetoothDevice> {
        val devices = ArrayList<BluetoothDevice>()
        if (scannedDevices.isNotEmpty()) {
            scannedDevices.forEach {
                val device = it
                devices.add(device)
            }
        }
        return devices
    }

    override fun runDeviceScanning() {
        val permissions = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        if (PermissionManager.check(activity, permissions)) {
            try {
                if (bluetoothAdapter != null && bluetoothAdapter!!.state == BluetoothAdapter.STATE_ON) {
                    val settings = ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                        .setReportDelay(0)
                        .build()
                    bluetoothAdapter?.bluetoothLeScanner?.flushPendingScanResults(scanCallback)
                    bluetoothAdapter?.bluetoothLeScanner?.stopScan(scanCallback)
                    bluetoothAdapter?.bluetoothLeScanner?.startScan(
                        ArrayList(),
                        settings,
                        scanCallback
                    )
                }
            } catch (e: Exception) {
                Logger.e(this.getTAG(), e)
                scanning = false
            }
            scanning = true
        } else {
            PermissionManager.request(activity, permissions)
        }
    }

    override fun stopDeviceScanning() {
        if (scanning) bluetoothAdapter?.bluetoothLeScanner?.stopScan(scanCallback)
    }

}
