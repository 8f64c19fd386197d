/*
 * Keeps one process-wide set of broadcast receivers registered on the context from ContextHolder,
 * so each receiver is registered at most once and can be unregistered later. Every public method
 * synchronizes on the single enum instance, which guards the shared HashSet.
 */
package app.ast.bridge;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import com.selrira.midapp.ast.sdk.sdkapi.ContextHolder;

import java.util.HashSet;
import java.util.Set;

/**
 * Registry for broadcast receivers.
 * enum singleton.
 */
public enum ReceiverRegistry {

	INSTANCE;
	public final String TAG = AppLogger.tag(ReceiverRegistry.class);

	public Set<BroadcastReceiver> receivers = new HashSet<BroadcastReceiver>();

	private synchronized boolean isRegistered(BroadcastReceiver receiver) {
		boolean result = receivers.contains(receiver);


		AppLogger.LOG.debug(TAG).message(10382).append(result).log();

		return result;
	}

	public synchronized void unregisterAll() {
		
		if (receivers.size() == 0) {
			return;
		}
		try {
			for(BroadcastReceiver receiver: receivers){
				try {
					ContextHolder.INSTANCE.getContext().unregisterReceiver(receiver);
				} catch (Exception e) {
					AppLogger.LOG.debug(TAG).message(10384).append(e.getMessage()).log();
				}
			}
		} catch (Exception e) {
			AppLogger.LOG.debug(TAG).message(10384).append(e.getMessage()).log();
		} finally {
			// Clearing in finally empties the set even when unregisterReceiver throws, so a
			// receiver that failed to unregister is forgotten rather than retried.
			receivers.clear();
		}
	}

	public synchronized void unregister(BroadcastReceiver receiver) {
		
		if(isRegistered(receiver)) {
			try {
				ContextHolder.INSTANCE.getContext().unregisterReceiver(receiver);
			} catch (Exception e) {

				AppLogger.LOG.debug(TAG).message(10383).append(e.getMessage()).log();
			} finally {
				// The receiver leaves the set whether or not the context call succeeded.
				receivers.remove(receiver);
			}
		}
	}

	public synchronized void register(BroadcastReceiver receiver,
			IntentFilter filter) {

		if (isRegistered(receiver)) {
			return;
		}
		try {
			ContextHolder.INSTANCE.getContext().registerReceiver(receiver, filter);
		} catch (Exception e) {
			String message;
			message = String.format("registeredReceiver() failed (%s)",
					e.getMessage());

			AppLogger.LOG.debug(TAG).text(message).log();
			return;
		}
		// Reached only when registerReceiver did not throw, so a failed registration leaves the
		// set unchanged and a later call tries again.
		receivers.add(receiver);
	}
}
