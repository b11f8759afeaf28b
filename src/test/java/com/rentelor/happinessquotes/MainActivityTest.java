package com.rentelor.happinessquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rentelor.happinessquotes.service.CirclePageIndicator;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends Harness {

    private MainActivity main;
    private RecyclerView options;

    @Before
    public void signIn() {
        main = wallet("Omar Ali", "omar" + System.nanoTime() + "@mail.example");
        options = main.findViewById(R.id.recyclerview);
    }

    private String balance() {
        return ((TextView) main.findViewById(R.id.bal)).getText().toString();
    }

    /** The page whose circle the indicator fills. */
    private int filledCircle(CirclePageIndicator indicator) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 30, Bitmap.Config.ARGB_8888));
        indicator.layout(0, 0, 300, 30);
        indicator.draw(canvas);
        ShadowLegacyCanvas shadow = (ShadowLegacyCanvas) shadowOf(canvas);
        assertEquals(3, shadow.getCirclePaintHistoryCount());
        int filled = -1;
        for (int i = 0; i < 3; i++) {
            if (shadow.getDrawnCircle(i).paint.getStyle() == Paint.Style.FILL) filled = i;
        }
        return filled;
    }

    @Test
    public void showsTheBalanceOfTheUser() {
        assertEquals("0", balance());
    }

    @Test
    public void theSliderShowsTheSlidesAndTheIndicatorFollowsItsTurns() {
        ViewPager slider = main.findViewById(R.id.sliderview);
        CirclePageIndicator indicator = main.findViewById(R.id.indicator);
        waitFor(() -> slider.getAdapter() != null);
        assertEquals(3, slider.getAdapter().getCount());
        waitFor(() -> slider.getCurrentItem() == 1);
        assertEquals(1, filledCircle(indicator));
        waitFor(() -> slider.getCurrentItem() == 2);
        assertEquals(2, filledCircle(indicator));
    }

    @Test
    public void eachOptionOpensItsScreen() {
        String[] titles = {"Orange Game", "Captcha Game", "Math Quiz", "Website Visit", "Giveaway Code", "Redeem"};
        for (int i = 0; i < titles.length; i++) {
            item(options, i + 1).findViewById(R.id.btn).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(titles[i], GameActivity.title);
        }
        assertEquals("REDEEM", ((TextView) item(options, 6).findViewById(R.id.btn)).getText());
    }

    @Test
    public void inviteSharesTheShareTextWithThePackageName() {
        main.findViewById(R.id.invite).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(main.getString(R.string.share_text) + "com.rentelor.happinessquotes", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void telegramOpensItsLink() {
        main.findViewById(R.id.telegram).performClick();
        assertEquals(main.getString(R.string.telegram), shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void theDailyBonusIsPaidOnceADay() {
        item(options, 0).findViewById(R.id.btn).performClick();
        waitForToast("Bonus claimed successfully!");
        assertEquals("10", balance());
        assertEquals(MainActivity.date, MainActivity.user.getDay());

        item(options, 0).findViewById(R.id.btn).performClick();
        assertEquals("Already claimed!", ShadowToast.getTextOfLatestToast());
        assertEquals("10", balance());
    }

    @Test
    public void theDailyBonusCanBeTakenBeforeTheTimeServiceAnswers() {
        MainActivity.date = null;
        // Its first frame, before the looper delivers the time service's answer
        MainActivity early = Robolectric.buildActivity(MainActivity.class).create().get();
        RecyclerView grid = early.findViewById(R.id.recyclerview);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn).performClick();
        waitForToast("Bonus claimed successfully!");
    }

    @Test
    public void theSliderStopsTurningWhenTheWalletCloses() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager slider = controller.get().findViewById(R.id.sliderview);
        waitFor(() -> slider.getCurrentItem() == 1);
        controller.pause().stop().destroy();
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, slider.getCurrentItem());
    }

    @Test
    public void screensRecreatedWithoutTheUserStartAgainFromTheSplash() {
        // What a process killed in the background and recreated by the system has lost
        MainActivity.user = null;
        GameActivity.title = null;
        for (Class<? extends Activity> screen : List.of(HomeActivity.class, MainActivity.class, GameActivity.class, RedeemActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).create(new Bundle()).get();
            assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void theRedeemHistoryListsTheUsersWithdrawalsAndTheirStatus() throws Exception {
        String id = MainActivity.user.getId();
        post("api/post_redeem", "nid=" + id + "&user_id=Omar&content=300,Paytm Wallet- 98765");
        post("api/post_redeem", "nid=" + id + "&user_id=Omar&content=7000,Amazon Gift Card- o@mail.example");
        assertEquals("{\"value\":\"1\"}", post("api/post_redeem", "nid=" + id + "&user_id=Omar&content=4000,Phonepe Number- 1"));
        post("api/post_redeem", "nid=1&user_id=Someone&content=600,Paytm Wallet- 1");
        // The admin's judgement, on the backend
        Matcher ids = Pattern.compile("\"id\":\"(\\d+)\"").matcher(post("api/get_withdraw?nid=" + id, ""));
        ids.find();
        ids.find();
        Backend.setStatus(ids.group(1), "1");
        ids.find();
        Backend.setStatus(ids.group(1), "2");

        main.findViewById(R.id.redeem).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RedeemActivity.class.getName(), next.getComponent().getClassName());
        RedeemActivity history = Robolectric.buildActivity(RedeemActivity.class, next).setup().get();
        RecyclerView list = history.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("PAYTM WALLET- 98765 ", ((TextView) item(list, 0).findViewById(R.id.method)).getText());
        assertEquals("300", ((TextView) item(list, 0).findViewById(R.id.point)).getText());
        String[] marks = {"pending", "success", "reject"};
        int[] colours = {Color.GRAY, Color.GREEN, Color.RED};
        for (int i = 0; i < 3; i++) {
            TextView status = item(list, i).findViewById(R.id.status);
            assertEquals(marks[i], status.getText());
            assertEquals(colours[i], status.getCurrentTextColor());
        }
    }
}
