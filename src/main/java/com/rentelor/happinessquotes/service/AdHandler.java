/*
 * Wraps AppLovin MAX banner, interstitial and rewarded ads in static helpers. Both full-screen
 * loaders show a Loader dialog, show the ad as soon as it loads, and report the outcome to one
 * callback as CLOSED, CLICKED or FAILED. Both cast the context to Activity, so callers must pass
 * an Activity. One ad can produce more than one report, such as CLICKED and later CLOSED.
 */
package com.rentelor.happinessquotes.service;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.rentelor.happinessquotes.R;
import com.rentelor.happinessquotes.dialog.Loader;

public class AdHandler {
    /**
     * Status codes passed to OnInterstitialListener.onCompleted.
     */
    public static int CLOSED = 0;
    public static int CLICKED = 1;
    public static int FAILED = 2;

    /**
     * Adds a banner to the given layout and starts loading it. The layout is made visible only
     * once an ad loads, so after a failed load it keeps whatever visibility the caller set. All
     * other events are ignored.
     */
    public static void showBanner(Context ctx, LinearLayout view) {
        MaxAdView maxAdView = new MaxAdView(ctx.getString(R.string.banner), ctx);
        maxAdView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }
        });
        view.addView(maxAdView);
        // Load the first ad
        maxAdView.loadAd();
    }

    public static void loadInterstitialAd(Context ctx, OnInterstitialListener onInterstitialListener) {
        Loader loader = new Loader(ctx);
        loader.show();
        // ctx must be an Activity for this cast to succeed.
        MaxInterstitialAd interstitialAd = new MaxInterstitialAd(ctx.getString(R.string.interstitial), (Activity) ctx);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                loader.dismiss();
                interstitialAd.showAd();
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {

            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                // Closing the ad is the normal way to finish; WebsiteFragment acts on this report
                // and on FAILED.
                onInterstitialListener.onCompleted(CLOSED);
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                onInterstitialListener.onCompleted(CLICKED);
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                loader.dismiss();
                onInterstitialListener.onCompleted(FAILED);
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                loader.dismiss();
                onInterstitialListener.onCompleted(FAILED);
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Same flow as loadInterstitialAd but with the rewarded unit. The reward, video-start and
     * completion callbacks are empty, so the listener gets only CLOSED, CLICKED or FAILED and
     * cannot tell whether a reward was earned.
     */
    public static void loadRewardedAd(Context ctx, OnInterstitialListener onInterstitialListener) {
        Loader loader = new Loader(ctx);
        loader.show();
        // getInstance returns the SDK's rewarded ad for this unit, so setListener below replaces
        // any listener an earlier call set.
        MaxRewardedAd rewardedAd = MaxRewardedAd.getInstance(ctx.getString(R.string.rewarded), (Activity) ctx);
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {

            }

            @Override
            public void onRewardedVideoStarted(MaxAd maxAd) {

            }

            @Override
            public void onRewardedVideoCompleted(MaxAd maxAd) {

            }

            @Override
            public void onAdLoaded(MaxAd maxAd) {
                loader.dismiss();
                rewardedAd.showAd();
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {

            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                onInterstitialListener.onCompleted(CLOSED);
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                onInterstitialListener.onCompleted(CLICKED);
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                loader.dismiss();
                onInterstitialListener.onCompleted(FAILED);
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                loader.dismiss();
                onInterstitialListener.onCompleted(FAILED);
            }
        });
        rewardedAd.loadAd();
    }

    /**
     * Receives one of CLOSED, CLICKED or FAILED; both full-screen loaders use it.
     */
    public interface OnInterstitialListener {
        void onCompleted(int status);
    }
}
