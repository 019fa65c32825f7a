/*
 * Asks ConnectivityManager for a cellular network with internet capability and reports the outcome
 * once. requestNetwork drops any earlier timer and registration, stores the callback, arms a
 * two-second timeout and registers networkCallback. onAvailable reports true and the timeout
 * reports false, and fireCallback clears callback3, so only the first report reaches the caller.
 * fireCallback, cancelTimer and release are synchronized on the instance, since the Timer thread,
 * the system callback and the caller all use these fields.
 */
package app.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import app.config2.DebugLog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * {@link android.net.Network}を準備するクラス.<br />
 * {@link android.net.ConnectivityManager#requestNetwork}を使用する.<br>
 */
/*package*/ class LollipopNetworkPreparer extends NetworkPreparer {
	/**
	 * Each onAvailable records the network and stops the timeout, then reports true on a new
	 * thread; once callback3 is cleared, later calls only update network.
	 */
	private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
		@Override
		public void onAvailable(Network net) {
			DebugLog.logEnter("");
			network = net;
	
			cancelTimer();
			
			new Thread(new Runnable() {
				@Override
				public void run() {
					fireCallback(true);
				}
			}).start();
			
			DebugLog.logValue("");
		}
	};
	
	/**
	 * Pending result receiver; fireCallback clears it after one delivery.
	 */
	private PrepareCallback callback3;
	private Network network;
	private Timer timeoutTimer;
	private final ConnectivityManager initialConnectivityManager;
	
	/**
	 * コンストラクタ.
	 */
	/*package*/ LollipopNetworkPreparer(ConnectivityManager connectivityManager) {
		DebugLog.logEnter("");
		this.connectivityManager = connectivityManager;
		this.initialConnectivityManager = connectivityManager;
		DebugLog.logValue("");
	}

	private synchronized void fireCallback(boolean result) {
		DebugLog.logEnter("");
		try {
			if (callback3 != null) {
				callback3.onPrepared(result);
			}
			callback3 = null;
		} catch (NullPointerException e) {
			DebugLog.logError(e.getMessage());
		}
		DebugLog.logValue("");
	}

	private synchronized void cancelTimer() {
		DebugLog.logEnter("");
			
		try {
			if (timeoutTimer != null) {
				DebugLog.logDebug("timer.cancel()");
				timeoutTimer.cancel();
			}
			timeoutTimer = null;
		} catch (NullPointerException e) {
			DebugLog.logError(e.getMessage());
		}
		DebugLog.logValue("");
	}

	@Override
	public Network getNetwork() {
		return network;
	}

	@Override
	protected void requestNetwork(PrepareCallback callback) {
		DebugLog.logEnter("");
		cancelTimer();
		release();
		// release sets connectivityManager to null after unregistering, so it is restored here
		// before the new registration.
		connectivityManager = initialConnectivityManager;
		this.callback3 = callback;
		
		int nc = NetworkCapabilities.NET_CAPABILITY_INTERNET;
		NetworkRequest.Builder requestBuilder = new NetworkRequest.Builder();
		requestBuilder.addCapability(nc);
		requestBuilder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
		NetworkRequest request = requestBuilder.build();

		// Armed before registering; if no onAvailable arrives within 2 * 1000 ms, the task
		// unregisters and reports false. A SecurityException below leaves the timer armed, so that
		// failure also surfaces as false.
		timeoutTimer = new Timer();
		timeoutTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				DebugLog.logEnter("timeout");
				cancelTimer();
				release();
				fireCallback(false);
				DebugLog.logValue("");
			}
		}, 2 * 1000);

		try {
			connectivityManager.requestNetwork(request, networkCallback);
		} catch (SecurityException e) {
			DebugLog.logError(e.getMessage());
		}
		DebugLog.logValue("");
	}

	/**
	 * リリース処理.
	 */
	@Override
	public synchronized void release() {
		DebugLog.logEnter("");
		
		try {
			if (connectivityManager != null) {
				DebugLog.logDebug("unregisterNetworkCallback()");
				// On the first requestNetwork nothing is registered yet, so this throws
				// IllegalArgumentException; the catch skips the null assignment and leaves
				// connectivityManager set.
				connectivityManager.unregisterNetworkCallback(networkCallback);
			}
			connectivityManager = null;
		} catch (NullPointerException e) {
			DebugLog.logError(e.getMessage());
		} catch (IllegalArgumentException e) {
			DebugLog.logError(e.getMessage());
		}
		DebugLog.logValue("");
	}
}
