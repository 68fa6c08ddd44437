package com.norlalio.marslive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Records the network state in Utils.NetworkStatus on every connectivity broadcast, with the
 * same literals as Splash, then tells the screen.
 */
public abstract class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connMgr.getActiveNetworkInfo();
        // No active network, or one that is still connecting, counts as no internet.
        if (network == null || !network.isConnected()) {
            Utils.NetworkStatus = "No internet";
        } else if (network.getType() == ConnectivityManager.TYPE_WIFI) {
            Utils.NetworkStatus = "Wifi enabled";
        } else {
            Utils.NetworkStatus = "Mobile data enabled";
        }
        // Called only after NetworkStatus is set, so subclasses read the new value.
        connectionChanged();
    }

    protected abstract void connectionChanged();
}
