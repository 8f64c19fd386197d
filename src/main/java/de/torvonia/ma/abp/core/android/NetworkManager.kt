/*
 * Tracks whether the device is online and offers this as a Boolean stream without repeats. The
 * first access to connectivityManager also registers networkCallback, so callbacks start only once
 * determineCurrentState or observeConnectivity runs. The callback keeps a set of available
 * networks. It pushes true into the shared subject when a network appears and a computed value
 * when one is lost. observeConnectivity adds a fresh reading before handing out the stream.
 */
package de.torvonia.ma.abp.core.android

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import timber.log.Timber

class NetworkManager(
    application: Application
) {
    /**
     * Declared above networkCallback and networkRequest, but the lazy block runs only on first
     * access, after the constructor has set both.
     */
    private val connectivityManager by lazy {
        val connectivityManager =
            application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // From O on, only the default network is tracked; below O, every network matching
        // networkRequest is tracked.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } else {
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
        }

        connectivityManager
    }

    private val connectionState: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)

    fun determineCurrentState(): Boolean {
        val online = connectivityManager.activeNetwork != null
        Timber.tag("NetworkManager").v("#determineCurrentState(). Online: $online")
        return online
    }

    private val availableNetworks = mutableSetOf<Network>()

    val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            Timber.tag("NetworkManager").v("NetworkCallback#onAvailable()")
            synchronized(availableNetworks) { availableNetworks.add(network) }
            connectionState.onNext(true)
        }

        override fun onLost(network: Network) {
            Timber.tag("NetworkManager").v("NetworkCallback#onLost()")
            val online = synchronized(availableNetworks) {
                availableNetworks.remove(network)
                // A loss means offline from O on, since only the default network is tracked; below
                // O the device stays online while any other tracked network remains, e.g. two
                // networks, one lost, one left, true.
                android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O && availableNetworks.isNotEmpty()
            }
            connectionState.onNext(online)
        }
    }

    /**
     * Only used below O, where it asks for internet-capable networks, validated ones from N, and
     * from P also foreground and not suspended.
     */
    val networkRequest = with(NetworkRequest.Builder()) {
        addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            addCapability(NetworkCapabilities.NET_CAPABILITY_FOREGROUND)
            addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED)
        }

        build()
    }

    fun observeConnectivity(): Observable<Boolean> {
        connectionState.onNext(determineCurrentState())
        // Pushing the current reading first makes the BehaviorSubject replay an up-to-date value
        // to the new subscriber; distinctUntilChanged drops repeated values and hide keeps callers
        // from casting back to the subject.
        return connectionState.distinctUntilChanged().hide()
    }

}
