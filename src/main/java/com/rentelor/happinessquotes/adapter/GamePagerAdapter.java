/*
 * Feeds a pager that always has one page, whose fragment is chosen by the fType given at
 * construction. Each branch passes its own type constant into the fragment's newInstance. Any
 * fType that matches none of the first five constants, REDEEM or not, yields a RedeemFragment.
 */
package com.rentelor.happinessquotes.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.rentelor.happinessquotes.fragment.CaptchaFragment;
import com.rentelor.happinessquotes.fragment.GiveawayFragment;
import com.rentelor.happinessquotes.fragment.MathFragment;
import com.rentelor.happinessquotes.fragment.OrangeFragment;
import com.rentelor.happinessquotes.fragment.RedeemFragment;
import com.rentelor.happinessquotes.fragment.WebsiteFragment;

public class GamePagerAdapter extends FragmentStateAdapter {

    /**
     * These constants are public, static and not final, and createFragment compares fType against
     * whatever values they hold when it runs.
     */
    public static int CAPTCHA = 10;
    public static int MATH = 20;
    public static int ORANGE = 30;
    public static int WEBSITE = 40;
    public static int GIVEAWAY = 50;
    public static int REDEEM = 60;
    private final int fType;

    public GamePagerAdapter(@NonNull FragmentActivity fragmentActivity, int fType) {
        super(fragmentActivity);
        this.fType = fType;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The page position is ignored; only fType decides which fragment is built.
        if (fType == CAPTCHA) {
            return CaptchaFragment.newInstance(CAPTCHA);
        } else if (fType == MATH) {
            return MathFragment.newInstance(MATH);
        } else if (fType == ORANGE) {
            return OrangeFragment.newInstance(ORANGE);
        } else if (fType == WEBSITE) {
            return WebsiteFragment.newInstance(WEBSITE);
        } else if (fType == GIVEAWAY) {
            return GiveawayFragment.newInstance(GIVEAWAY);
        } else {
            return RedeemFragment.newInstance(REDEEM);
        }
    }

    @Override
    public int getItemCount() {
        // A single page, so position passed to createFragment is always 0.
        return 1;
    }
}
