/*
 * Runs ConnectivityManager checks against the given context: whether any network is active, and
 * whether the active network runs over a VPN.
 */
package com.rentelor.happinessquotes.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

public class Connections {
    private final Context ctx;

    public Connections(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * True whenever an active network exists, without checking that it reaches the internet.
     */
    public boolean isLive() {
        ConnectivityManager conMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo == null)
            return false;
        return true;
    }

    /**
     * False when no network is active, because its capabilities are then null.
     */
    public boolean vpnActive() {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network activeNetwork = connectivityManager.getActiveNetwork();
        NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(activeNetwork);
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }
}
