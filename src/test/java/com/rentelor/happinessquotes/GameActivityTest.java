/*
 * Drives GameActivity's games against the backend Harness starts, opening each through the wallet
 * grid at the position the constants give. Each test signs up a fresh user. A play is known to
 * have finished when MainActivity.user's claim string changes. That string holds the day's counts
 * as "orange,captcha,math,date". advance moves the main looper's clock past cool-downs and the
 * ten-second visit timer. When the latest dialog is still the same object after a tap, the tap
 * opened nothing, which shows it was refused.
 */
package com.rentelor.happinessquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.rentelor.happinessquotes.service.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest extends Harness {

    /**
     * These are item positions in the wallet's grid, which Harness.game clicks to open the
     * matching game screen.
     */
    private static final int ORANGE = 1, CAPTCHA = 2, MATH = 3, WEBSITE = 4, GIVEAWAY = 5;
    private static final int[] ORANGES = {R.id.orange1, R.id.orange2, R.id.orange3, R.id.orange4};
    private static final int[] NUMS = {R.id.num1, R.id.num2, R.id.num3, R.id.num4};

    private static String text(GameActivity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private static String email(String name) {
        // The nanoTime suffix makes every address new, so each sign-in creates a user with an
        // empty claim and a zero balance.
        return name + System.nanoTime() + "@mail.example";
    }

    /** Taps, and waits for the backend's new record of the user. */
    private static void playAndWait(GameActivity game, int id) {
        // The claim is read before the tap and polled afterwards; waitFor fails the test if the
        // backend record doesn't change within twenty seconds.
        String claim = MainActivity.user.getClaim();
        game.findViewById(id).performClick();
        waitFor(() -> !MainActivity.user.getClaim().equals(claim));
    }

    private static void answer(GameActivity game, String answer) {
        ((EditText) game.findViewById(R.id.box)).setText(answer);
        game.findViewById(R.id.btn).performClick();
    }

    private static int mathAnswer(GameActivity game) {
        // Expects the displayed sum as "a op b" separated by spaces. For example, "7 - 3" splits
        // into ["7", "-", "3"] and gives 4. Any operator other than "+" is taken as subtraction.
        String[] sum = text(game, R.id.math).split(" ");
        int first = Integer.parseInt(sum[0]), second = Integer.parseInt(sum[2]);
        return sum[1].equals("+") ? first + second : first - second;
    }

    @Test
    public void theOrangeGamePaysCountsAndCoolsDown() {
        GameActivity game = game(wallet("Uma", email("uma")), ORANGE);
        assertEquals("0/5", text(game, R.id.today));
        playAndWait(game, R.id.orange1);
        String won = text(game, R.id.num1);
        // The starting balance is 0, so the new balance must equal the number revealed under the
        // tapped orange.
        assertEquals(won, MainActivity.user.getBalance());
        assertEquals("1,0,0," + MainActivity.date, MainActivity.user.getClaim());

        // No play in the cool-down
        Dialog before = ShadowDialog.getLatestDialog();
        game.findViewById(R.id.orange2).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
        // Six seconds in, the countdown is showing. By sixteen seconds the game is live again:
        // today reads 1/5 and the revealed number is cleared.
        advance(6);
        assertTrue(text(game, R.id.alert).startsWith("Game will continue in "));
        advance(10);
        assertEquals("1/5", text(game, R.id.today));
        assertEquals("Game is Live", text(game, R.id.alert));
        assertEquals("", text(game, R.id.num1));
    }

    @Test
    public void theFourthOrangeAsksForAnInstallFirst() {
        // The record starts at balance 40 with three oranges already played today, so the next tap
        // is the fourth. That tap asks for an install and leaves the claim untouched.
        GameActivity game = game(wallet("Ivo", email("ivo"), "40", "3,0,0"), ORANGE);
        game.findViewById(R.id.orange1).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Please click the ad & install to complete this task.", dialogText());
        assertEquals("3,0,0," + MainActivity.date, MainActivity.user.getClaim());

        // Registers a launchable activity in the shadow package manager, so the app finds an
        // installed app when the dialog's button is pressed.
        ComponentName installed = new ComponentName("com.installed.app", "com.installed.app.Main");
        PackageManager pm = game.getPackageManager();
        shadowOf(pm).addActivityIfNotPresent(installed);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(installed, launcher);
        String claim = MainActivity.user.getClaim();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !MainActivity.user.getClaim().equals(claim));
        assertEquals("4,0,0," + MainActivity.date, MainActivity.user.getClaim());
        // The install path pays like a normal play: the old 40 plus the revealed number.
        assertEquals(40 + Integer.parseInt(text(game, R.id.num1)), Integer.parseInt(MainActivity.user.getBalance()));
    }

    @Test
    public void eachGameStopsAtTheDailyLimit() {
        // Every count is already 5, so each game refuses play. The same wallet opens each screen,
        // and resetting the toasts makes the checked toast belong to this tap.
        MainActivity main = wallet("Lia", email("lia"), "0", "5,5,5");
        for (int option : new int[]{ORANGE, CAPTCHA, MATH}) {
            GameActivity game = game(main, option);
            assertEquals("5/5", text(game, R.id.today));
            ShadowToast.reset();
            game.findViewById(option == ORANGE ? R.id.orange1 : R.id.btn).performClick();
            assertEquals("Today's limit is over, came tomorrow.", ShadowToast.getTextOfLatestToast());
        }
        // At the limit the captcha's input box is disabled as well.
        assertFalse(game(main, CAPTCHA).findViewById(R.id.box).isEnabled());
    }

    @Test
    public void aClaimWithNoDateCountsNoGames() throws Exception {
        String mail = email("noa");
        MainActivity main = wallet("Noa", mail);
        // Writes counts with an empty date, then signs in again so the app reads the changed
        // record. Every game shows 0/5, so counts without a date are not taken as today's.
        post("api/update_user_data", "api_key=" + Api.API_KEY + "&id=" + MainActivity.user.getId() + "&point=0&day=&claim=2,3,4,");
        home("Noa", mail);
        for (int option : new int[]{ORANGE, CAPTCHA, MATH}) assertEquals("0/5", text(game(main, option), R.id.today));
    }

    @Test
    public void theCaptchaGamePaysTheRightAnswerAndCoolsDown() {
        GameActivity game = game(wallet("Kai", email("kai")), CAPTCHA);
        // The captcha's displayed text is itself the right answer.
        String captcha = text(game, R.id.captcha);
        String claim = MainActivity.user.getClaim();
        answer(game, captcha);
        waitFor(() -> !MainActivity.user.getClaim().equals(claim));
        assertEquals("Win " + MainActivity.user.getBalance() + " coins.", ShadowToast.getTextOfLatestToast());
        assertEquals("0,1,0," + MainActivity.date, MainActivity.user.getClaim());

        Dialog before = ShadowDialog.getLatestDialog();
        // A second answer during the cool-down opens no dialog. After eleven seconds today reads
        // 1/5 and a new captcha is shown.
        answer(game, captcha);
        assertSame(before, ShadowDialog.getLatestDialog());
        advance(11);
        assertEquals("1/5", text(game, R.id.today));
        assertNotEquals(captcha, text(game, R.id.captcha));
    }

    @Test
    public void theCaptchaAndMathGamesAnswerWrongAndAskAgain() {
        MainActivity main = wallet("Max", email("max"));
        GameActivity captcha = game(main, CAPTCHA);
        String shown = text(captcha, R.id.captcha);
        // A wrong captcha answer is toasted and replaces the captcha; this assumes the captcha is
        // never exactly "1".
        answer(captcha, "1");
        assertEquals("Wrong!", ShadowToast.getTextOfLatestToast());
        assertNotEquals(shown, text(captcha, R.id.captcha));

        GameActivity math = game(main, MATH);
        ShadowToast.reset();
        // One more than the right sum is always wrong. The claim staying empty shows that a wrong
        // answer writes nothing to the backend.
        answer(math, String.valueOf(mathAnswer(math) + 1));
        assertEquals("Wrong!", ShadowToast.getTextOfLatestToast());
        assertEquals("", MainActivity.user.getClaim());
    }

    @Test
    public void theMathQuizPaysTheRightAnswer() {
        // The counts "2,1,0" still show 0/5 here, because the math screen reads only its own slot.
        GameActivity game = game(wallet("Zoe", email("zoe"), "100", "2,1,0"), MATH);
        assertEquals("0/5", text(game, R.id.today));
        String claim = MainActivity.user.getClaim();
        answer(game, String.valueOf(mathAnswer(game)));
        waitFor(() -> !MainActivity.user.getClaim().equals(claim));
        // Subtracting the seeded 100 gives the win. It must fall between 5 and 9, and only the
        // math slot of the claim goes up.
        int won = Integer.parseInt(MainActivity.user.getBalance()) - 100;
        assertEquals("Win " + won + " points.", ShadowToast.getTextOfLatestToast());
        assertTrue(won >= 5 && won <= 9);
        assertEquals("2,1,1," + MainActivity.date, MainActivity.user.getClaim());
    }

    @Test
    public void aWebsiteVisitPaysAfterTenSecondsOnce() {
        GameActivity game = game(wallet("Eli", email("eli")), WEBSITE);
        RecyclerView sites = game.findViewById(R.id.recyclerview);
        waitFor(() -> sites.getAdapter() != null);
        // The backend serves two sites. Tapping the first opens its address through a started
        // activity.
        assertEquals(2, sites.getAdapter().getItemCount());
        assertEquals("Visit the quotes blog", ((TextView) item(sites, 0).findViewById(R.id.title)).getText());
        item(sites, 0).findViewById(R.id.btn).performClick();
        waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        assertEquals("https://blog.example/quotes", shadowOf(game).getNextStartedActivity().getDataString());

        // No second visit while the first counts down
        advance(3);
        // Three seconds into the first visit, tapping the second site opens nothing.
        Dialog before = ShadowDialog.getLatestDialog();
        item(sites, 1).findViewById(R.id.btn).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());

        // At fourteen seconds the first visit has paid 20. Its button reads CLAIMED while the
        // other still reads VISIT, and tapping it again is refused.
        advance(11);
        waitFor(() -> MainActivity.user.getBalance().equals("20"));
        assertEquals("CLAIMED", ((TextView) item(sites, 0).findViewById(R.id.btn)).getText());
        assertEquals("VISIT", ((TextView) item(sites, 1).findViewById(R.id.btn)).getText());

        item(sites, 0).findViewById(R.id.btn).performClick();
        assertEquals("Already claimed!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void comingBackBeforeTenSecondsFailsTheVisit() {
        MainActivity main = wallet("Ada", email("ada"));
        // Opens the screen by hand rather than through game() to keep the ActivityController,
        // which is needed to pause and resume it.
        item(main.findViewById(R.id.recyclerview), WEBSITE).findViewById(R.id.btn).performClick();
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        GameActivity game = controller.get();
        // idleFor with zero runs only the tasks already due.
        advance(0);
        RecyclerView sites = game.findViewById(R.id.recyclerview);
        waitFor(() -> sites.getAdapter() != null);
        item(sites, 1).findViewById(R.id.btn).performClick();
        waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        advance(3);
        // Pausing and resuming three seconds after the site opens counts as coming back early. The
        // visit fails, and even eleven seconds later the balance stays 0.
        controller.pause().resume();
        assertEquals("Task failed!", ShadowToast.getTextOfLatestToast());
        advance(11);
        assertEquals("0", MainActivity.user.getBalance());

        // Opening the screen again starts no failed task
        ShadowToast.reset();
        // Reopening the website screen shows no toast, so the failed visit is not carried into a
        // new screen.
        game(main, WEBSITE);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void theGiveawayCodeOfTheSettingsPaysAndAnotherIsWrong() {
        GameActivity game = game(wallet("Ben", email("ben")), GIVEAWAY);
        // A code other than the one the backend's settings hold is refused at once.
        answer(game, "NOT-THE-CODE");
        assertEquals("Wrong!", ShadowToast.getTextOfLatestToast());

        answer(game, "HAPPY2026");
        waitForToast("Code validation successful!");
        // The right code pays between 5 and 9. Entering it again is refused and leaves the balance
        // as it was.
        waitFor(() -> !MainActivity.user.getBalance().equals("0"));
        int won = Integer.parseInt(MainActivity.user.getBalance());
        assertTrue(won >= 5 && won <= 9);

        answer(game, "HAPPY2026");
        assertEquals("Already claimed!", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(won), MainActivity.user.getBalance());
    }
}
