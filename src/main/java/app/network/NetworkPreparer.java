/*
 * Base for classes that obtain an Android Network asynchronously. prepare rejects a null callback,
 * stores it, and gives requestNetwork a wrapper that forwards one result and then clears the
 * stored callback. Subclasses supply requestNetwork, getNetwork and release, and share
 * connectivityManager.
 */
package app.network;

import android.net.ConnectivityManager;
import android.net.Network;

import app.config2.DebugLog;

public abstract class NetworkPreparer {
    /**
     * Networkの初期化完了コールバック.
     */
    public interface PrepareCallback {
        /**
         * ネットワーク準備の結果を通知する.
         * @param result ネットワーク初期化結果
         */
        void onPrepared(boolean result);
    }

    /**
     * Caller's callback for the pending prepare; once cleared, further wrapper calls deliver
     * nothing.
     */
    private NetworkPreparer.PrepareCallback callback;


    protected android.net.ConnectivityManager connectivityManager;


    /**
     * コンストラクタ.
     */
    protected NetworkPreparer() {
    }


    /**
     * ネットワークを準備する.
     * @param callback Network準備完了時のコールバック
     */
    public final void prepare(app.network.NetworkPreparer.PrepareCallback callback) {
        DebugLog.logEnter("");
        if (callback == null) {
            throw new IllegalArgumentException("PrepareCallback must not be null");
        }

        this.callback = callback;

        // The wrapper reads the field when it fires, so calling prepare again before a result
        // sends that result to the newer callback.
        requestNetwork(new app.network.NetworkPreparer.PrepareCallback() {
            @Override
            public void onPrepared(boolean result) {
                DebugLog.logEnter("");

                if (NetworkPreparer.this.callback != null) {
                    NetworkPreparer.this.callback.onPrepared(result);
                }
                NetworkPreparer.this.callback = null;

                DebugLog.logValue("");
            }
        });

        DebugLog.logValue("");
    }

    /**
     * 確保したネットワークを取得する.
     * @return ネットワークが取得できた場合は{@link android.net.Network}のインスタンスを,
     * 取得できなかった場合はnullを返却する
     */
    public abstract Network getNetwork();
    /**
     * 確保したネットワーク情報リソースの開放.
     */
    public abstract void release();
    /**
     * 必要なリソースの確保とネットワーク準備を行う.
     */
    protected abstract void requestNetwork(app.network.NetworkPreparer.PrepareCallback callback);
}
