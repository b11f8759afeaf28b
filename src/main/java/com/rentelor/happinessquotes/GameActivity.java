/*
 * Hosts one task screen, chosen by the static title that the caller sets before starting this
 * activity. onCreate maps that title to a GamePagerAdapter page type and shows that page in a
 * ViewPager2 under a toolbar carrying the same title. The toolbar's up arrow and the system back
 * button share one rule: the screen closes at once, except Redeem, which closes only when
 * RedeemFragment.backPress() returns true. On each resume, a Website Visit countdown that is still
 * running is cancelled and reported as failed.
 */
package com.rentelor.happinessquotes;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.applovin.sdk.AppLovinSdk;
import com.rentelor.happinessquotes.adapter.GamePagerAdapter;
import com.rentelor.happinessquotes.fragment.RedeemFragment;
import com.rentelor.happinessquotes.fragment.WebsiteFragment;
import com.rentelor.happinessquotes.service.AdHandler;

public class GameActivity extends AppCompatActivity {

    /**
     * MainActivity writes this just before starting the activity. The back handlers and onResume
     * read it again, so it must stay set for the activity's whole life.
     */
    public static String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When restartWithoutUser returns true, onCreate stops here, before any layout, ad or
        // listener is set up.
        if (SplashActivity.restartWithoutUser(this)) return;
        setContentView(R.layout.activity_game);

        AppLovinSdk.getInstance(this).setMediationProvider("max");
        // The banner is placed in the adview container only inside this callback, after the SDK
        // has finished initialising.
        AppLovinSdk.initializeSdk(this, configuration -> {
            LinearLayout adView = findViewById(R.id.adview);
            AdHandler.showBanner(this, adView);
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ViewPager2 viewPager = findViewById(R.id.view_pager);

        // Stays 0 when the title matches none of the cases below, and that 0 is passed to the
        // adapter unchanged.
        int fragmentType = 0;
        switch (title) {
            case "Orange Game":
                fragmentType = GamePagerAdapter.ORANGE;
                break;
            case "Captcha Game":
                fragmentType = GamePagerAdapter.CAPTCHA;
                break;
            case "Math Quiz":
                fragmentType = GamePagerAdapter.MATH;
                break;
            case "Website Visit":
                fragmentType = GamePagerAdapter.WEBSITE;
                break;
            case "Giveaway Code":
                fragmentType = GamePagerAdapter.GIVEAWAY;
                break;
            case "Redeem":
                fragmentType = GamePagerAdapter.REDEEM;
                break;
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Same rule as onBackPressed, so the arrow and the system back button behave alike.
        toolbar.setNavigationOnClickListener(view -> {
            if (title.equals("Redeem")) {
                if (RedeemFragment.backPress()) {
                    finish();
                }
            } else {
                finish();
            }
        });

        viewPager.setAdapter(new GamePagerAdapter(this, fragmentType));
    }

    @Override
    public void onBackPressed() {
        // For Redeem the fragment decides whether leaving is allowed; a false result keeps the
        // activity open.
        if (title.equals("Redeem")) {
            if (RedeemFragment.backPress()) {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {

        // A nonzero time_count on return means the timed visit was interrupted before it ended.
        // Cancelling the timer and zeroing the count stop it from finishing later and crediting
        // the task.
        if (title.equals("Website Visit")) {
            if (WebsiteFragment.time_count != 0) {
                WebsiteFragment.count.cancel();
                WebsiteFragment.time_count = 0;
                Toast.makeText(this, "Task failed!", Toast.LENGTH_SHORT).show();
            }
        }

        super.onResume();
    }
}
