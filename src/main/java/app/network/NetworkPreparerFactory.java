/*
 * Builds the NetworkPreparer for a ConnectivityManager. create returns a new
 * LollipopNetworkPreparer on every call, so callers always get that class's cellular internet
 * request with its two-second timeout.
 */
package app.network;

import android.net.ConnectivityManager;

import app.config2.DebugLog;

/**
 * {@link android.net.Network}を準備するクラスのファクトリクラス.<br />
 */
public class NetworkPreparerFactory {
	/**
	 * コンストラクタ.
	 */
	public NetworkPreparerFactory() {
	}
	
	/**
	 * ネットワークを準備するクラスのインスタンスを生成する.
	 * @param cm {@link android.net.ConnectivityManager}のインスタンス
	 * @return クラスのインスタンス
	 */
	public static app.network.NetworkPreparer create(ConnectivityManager cm) {
		DebugLog.logEnter("");
		app.network.NetworkPreparer connectionManager = null;
		
		DebugLog.logValue("Lollipop");
		connectionManager = new LollipopNetworkPreparer(cm);
		
		return connectionManager;
	}
}
