package com.garlerex.connector.commons.bluetooth

import android.app.Service

interface IBLESensorReporter<T : Service?> : IReporter {
    var deviceAddress: String?
    var bluetoothService: T
}
