/*
 * Builds endpoint URLs under BASE_URL, which is read once from the system property api.base_url,
 * with a fixed default. It also builds a time lookup on the public timeapi.io service. The GET
 * URLs carry API_KEY in the query string and read it on each call, so it must be assigned first.
 */
package com.rentelor.happinessquotes.service;

import android.net.Uri;

import java.util.TimeZone;

public class Api {
    public static String API_KEY;
    // The setting api.base_url points the app at another backend, such as the stand-in in stubs/
    public static final String BASE_URL = System.getProperty("api.base_url", "https://backend.example/public/OrangeWallet/");

    public String settingUrl() {
        return BASE_URL + "api/get_settings";
    }

    public String websiteUrl() {
        return BASE_URL + "api/get_website?api_key=" + API_KEY;
    }

    public String updateUser() {
        return BASE_URL + "api/update_user_data";
    }

    public String postRedeem() {
        return BASE_URL + "api/post_redeem";
    }

    public String sliderUrl() {
        return BASE_URL + "api/get_slider?api_key=" + API_KEY;
    }

    public String getWithdraw(String id) {
        return BASE_URL + "api/get_withdraw?api_key=" + API_KEY + "&nid=" + id;
    }

    /**
     * Each value is URI-encoded. An empty refer leaves out the refer parameter, and a null refer
     * throws on equals.
     */
    public String registrationUrl(String name, String email, String password, String refer) {
        if (refer.equals("")) {
            return BASE_URL + "api/user_register?name=" + Uri.encode(name) + "&email=" + Uri.encode(email) + "&password=" + Uri.encode(password);
        } else {
            return BASE_URL + "api/user_register?name=" + Uri.encode(name) + "&email=" + Uri.encode(email) + "&password=" + Uri.encode(password) + "&refer=" + Uri.encode(refer);
        }
    }

    /**
     * Uses the device's default time zone ID, so a zone such as Europe/London becomes
     * timeZone=Europe/London.
     */
    public String getTime() {
        return "https://timeapi.io/api/Time/current/zone?timeZone=" + TimeZone.getDefault().getID();
    }
}
