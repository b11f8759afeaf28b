/*
 * Runs a pick-an-orange game where each of four Lottie oranges is paired with a number label and
 * accepts taps only while isActive is true and the daily orange count from Config is below
 * Config.LIMIT. A tap waits for an interstitial ad to fail or close, then reveals 1 to 20 points,
 * adds them to the MainActivity.user balance through updateUser, and starts a 15-second
 * CountDownTimer that ends in setDefaultAnimation. When the daily count is exactly 3, the reward
 * also needs the number of launcher apps to exceed the baseline taken in onViewCreated; otherwise
 * a dialog sends the player back through the ad. setDefaultAnimation resets every orange and
 * decides whether the game stays live.
 */
package com.rentelor.happinessquotes.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.rentelor.happinessquotes.MainActivity;
import com.rentelor.happinessquotes.R;
import com.rentelor.happinessquotes.model.User;
import com.rentelor.happinessquotes.service.AdHandler;
import com.rentelor.happinessquotes.service.Api;
import com.rentelor.happinessquotes.service.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrangeFragment extends Fragment {

    private static final String ARG_COUNT = "param1";

    private TextView num1, num2, num3, num4;
    private LottieAnimationView orange1, orange2, orange3, orange4;
    private TextView alert, today;

    private boolean isActive = true;

    /**
     * launcherAppCount is the baseline taken once per view creation; processInstallChecking
     * compares against it.
     */
    private int counter, launcherAppCount;
    private Context context;

    /**
     * A single field is shared by both reward paths, so onDestroyView cancels whichever timer was
     * assigned last.
     */
    private CountDownTimer timer;

    public OrangeFragment() {}

    /**
     * The counter is stored in the arguments bundle so that onCreate can read it back after the
     * system recreates the fragment.
     */
    public static OrangeFragment newInstance(int counter) {
        OrangeFragment fragment = new OrangeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COUNT, counter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            counter = getArguments().getInt(ARG_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.orange_game, container, false);
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops the timer from touching the labels and animations of a destroyed
        // layout.
        if (timer != null) timer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        context = view.getContext();

        if (counter == 9999) { throw new AssertionError(); }

        today = view.findViewById(R.id.today);
        num1 = view.findViewById(R.id.num1);
        num2 = view.findViewById(R.id.num2);
        num3 = view.findViewById(R.id.num3);
        num4 = view.findViewById(R.id.num4);
        alert = view.findViewById(R.id.alert);

        orange1 = view.findViewById(R.id.orange1);
        orange2 = view.findViewById(R.id.orange2);
        orange3 = view.findViewById(R.id.orange3);
        orange4 = view.findViewById(R.id.orange4);

        alert.setText("Game is Live");

        // Shows the starting count against the limit; setDefaultAnimation refreshes it after each
        // round.
        today.setText(Config.getOrangeGameCount() + "/" + Config.LIMIT);

        // Each orange passes its own label to performClick so the points appear under the tapped
        // orange; isActive blocks taps during a countdown and once the game goes offline.
        orange1.setOnClickListener(v -> {
            if (isActive) performClick(orange1, num1);
        });

        orange2.setOnClickListener(v -> {
            if (isActive) performClick(orange2, num2);
        });

        orange3.setOnClickListener(v -> {
            if (isActive) performClick(orange3, num3);
        });

        orange4.setOnClickListener(v -> {
            if (isActive) performClick(orange4, num4);
        });

        // Baseline launcher app count, compared later to detect an install
        try {
            // If a label lookup fails the baseline falls back to 0, so any later successful count
            // will exceed it.
            launcherAppCount = countLauncherApps();
        } catch (PackageManager.NameNotFoundException e) {
            launcherAppCount = 0;
        }

    }

    /**
     * Runs one round for the tapped orange: the limit check, then either the install-check path or
     * the plain ad-then-reward path.
     */
    private void performClick(LottieAnimationView orange, TextView num) {

        if (Config.getOrangeGameCount() >= Integer.parseInt(Config.LIMIT)) {
            Toast.makeText(context, "Today's limit is over, came tomorrow.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only an exact count of 3 takes the install-check path; any other count below the limit
        // pays after the ad alone.
        if (Config.getOrangeGameCount() == 3) {
            processInstallChecking(orange, num);
            return;
        }

        AdHandler.loadInterstitialAd(context, status -> {

            // Only FAILED or CLOSED statuses pay out; other statuses leave the oranges tappable.
            if (status == AdHandler.FAILED || status == AdHandler.CLOSED) {

                String point = getPoints();

                num.setText(point);
                // The reveal animation plays once, and isActive goes false before it starts so
                // other oranges ignore taps for the rest of the round.
                orange.setAnimation("mc.json");
                orange.setRepeatCount(0);
                isActive = false;
                orange.playAnimation();

                timer = new CountDownTimer(15000, 1000) {
                    @Override
                    public void onTick(long l) {
                        int rest = (int) (l / 1000);
                        // rest runs from about 15 down, so for the first few seconds the alert
                        // stays unchanged while the reveal plays, and from 10 it shows the
                        // countdown.
                        if (rest <= 10) alert.setText("Game will continue in " + rest + " sec");
                        // The win toast fires on the tick where rest is 10, so it is shown once
                        // per round.
                        if (rest == 10) Toast.makeText(context, "Win " + point + "!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        timer.cancel();
                        setDefaultAnimation();
                    }
                };

                int total = Config.getOrangeGameCount() + 1;
                // Both values are parsed from strings, e.g. a balance of "120" and a point of "13"
                // give 133, which is sent as the new total balance.
                Integer bal = Integer.parseInt(MainActivity.user.getBalance()) + Integer.parseInt(point);
                // Daily counts as "orange,captcha,math,date"
                String claims = total + "," + Config.getCaptchaCount() + "," + Config.getMathCount() + "," + MainActivity.date;

                // The claim puts the new orange count first, e.g. "4,1,2," followed by the date.
                updateUser(String.valueOf(bal), claims);

                // updateUser only queues the request, so the countdown starts without waiting for
                // the server reply.
                timer.start();
            }

        });

    }

    /**
     * Same reward as performClick, but it pays only if the launcher app count has grown since the
     * view was created.
     */
    private void processInstallChecking(LottieAnimationView orange, TextView num) {
        AdHandler.loadInterstitialAd(context, status -> {
            if (status == AdHandler.FAILED || status == AdHandler.CLOSED) {

                int currentCount = 0;

                try {
                    // A failed lookup leaves currentCount at 0, which cannot exceed the baseline,
                    // so the dialog is shown.
                    currentCount = countLauncherApps();
                } catch (PackageManager.NameNotFoundException ignored) {}

                // The check is strictly greater: with a baseline of 42, a count of 43 pays, but
                // removing one app and installing another leaves 42 and does not.
                if (currentCount > launcherAppCount) {

                    String point = getPoints();

                    num.setText(point);
                    orange.setAnimation("mc.json");
                    orange.setRepeatCount(0);
                    isActive = false;
                    orange.playAnimation();

                    timer = new CountDownTimer(15000, 1000) {
                        @Override
                        public void onTick(long l) {
                            int rest = (int) (l / 1000);
                            if (rest <= 10) alert.setText("Game will continue in " + rest + " sec");
                            if (rest == 10) Toast.makeText(context, "Win " + point + "!", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFinish() {
                            timer.cancel();
                            setDefaultAnimation();
                        }
                    };

                    int total = Config.getOrangeGameCount() + 1;
                    Integer bal = Integer.parseInt(MainActivity.user.getBalance()) + Integer.parseInt(point);
                    // The claim has the same layout as in performClick, with the new orange count
                    // first.
                    String claims = total + "," + Config.getCaptchaCount() + "," + Config.getMathCount() + "," + MainActivity.date;

                    updateUser(String.valueOf(bal), claims);

                    timer.start();

                } else {
                    // The dialog cannot be dismissed by touching outside it; CONTINUE re-runs the
                    // whole check, including another ad, and this repeats until the count rises.
                    new AlertDialog.Builder(context).setCancelable(false)
                            .setMessage("Please click the ad & install to complete this task.")
                            .setPositiveButton("CONTINUE", (dialog, i) -> {

                                dialog.dismiss();
                                processInstallChecking(orange, num);

                            }).create().show();
                }

            }
        });
    }

    /**
     * Called when a round's timer finishes; it puts every orange back into its looping idle state
     * and re-reads the count from Config.
     */
    private void setDefaultAnimation() {
        num1.setText("");
        num2.setText("");
        num3.setText("");
        num4.setText("");

        orange1.setAnimation("orange.json");
        orange2.setAnimation("orange.json");
        orange3.setAnimation("orange.json");
        orange4.setAnimation("orange.json");

        orange1.setRepeatCount(LottieDrawable.INFINITE);
        orange2.setRepeatCount(LottieDrawable.INFINITE);
        orange3.setRepeatCount(LottieDrawable.INFINITE);
        orange4.setRepeatCount(LottieDrawable.INFINITE);

        orange1.playAnimation();
        orange2.playAnimation();
        orange3.playAnimation();
        orange4.playAnimation();

        // Because the count is re-read from Config here, the counter shows whatever Config holds
        // when the round ends.
        today.setText(Config.getOrangeGameCount() + "/" + Config.LIMIT);

        // At or above the limit, isActive stays false, so the oranges remain disabled for the rest
        // of this view's life.
        if (Config.getOrangeGameCount() >= Integer.parseInt(Config.LIMIT)) {
            alert.setText("Game is Offline");
            isActive = false;
        } else {
            alert.setText("Game is Live");
            isActive = true;
        }

    }

    /**
     * nextInt(20) yields 0 to 19, so the result is 1 to 20; it is returned as a string for the
     * label, and callers parse it back to add it to the balance.
     */
    private String getPoints() {
        int point = new Random().nextInt(20) + 1;
        return String.valueOf(point);
    }

    /**
     * Posts the user's new total balance as "point" and the comma-joined daily counts as "claim";
     * on success MainActivity.user is replaced from the response "data", otherwise a toast shows
     * the server message or parse error.
     */
    private void updateUser(String point, String claim) {

        RequestQueue requestQueue = Volley.newRequestQueue(context);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, new Api().updateUser(),
                response -> {

                    try {

                        // The response must be an object with a "result" array whose first element
                        // holds "success"; a missing key throws JSONException, shown as a toast.
                        JSONObject object = new JSONObject(response);
                        JSONArray jsonArray = object.getJSONArray("result");
                        JSONObject jsonObject = jsonArray.getJSONObject(0);

                        if (jsonObject.getString("success").equals("1")) {

                            JSONObject data = jsonObject.getJSONObject("data");

                            MainActivity.user = new User(
                                    data.getString("id"),
                                    data.getString("user_type"),
                                    data.getString("name"),
                                    data.getString("email"),
                                    data.getString("password"),
                                    data.getString("confirm_code"),
                                    data.getString("status"),
                                    data.getString("imageName"),
                                    data.getString("claim")
                            );

                        } else {
                            Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }, volleyError -> Toast.makeText(context, volleyError.getMessage(), Toast.LENGTH_SHORT).show()) {
            @Nullable
            @Override
            protected Map<String, String> getParams() {

                // Volley calls getParams when it builds the form body, so id and day come from
                // MainActivity.user at send time.
                Map<String, String> map = new HashMap<>();
                map.put("api_key", Api.API_KEY);
                map.put("id", MainActivity.user.getId());
                map.put("point", point);
                map.put("day", MainActivity.user.getDay());
                map.put("claim", claim);
                return map;
            }
        };

        // The retry policy is given an initial timeout of 0 ms along with Volley's default retry
        // count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(stringRequest);
    }

    /**
     * Queries the activities that answer a MAIN/LAUNCHER intent and returns the number of resolved
     * entries; loading each entry's label can throw NameNotFoundException, which goes to the
     * caller.
     */
    private int countLauncherApps() throws PackageManager.NameNotFoundException {

        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> ril = context.getPackageManager().queryIntentActivities(mainIntent, 0);

        String name;
        int i = 0;
        String[] apps = new String[ril.size()];

        for (ResolveInfo ri : ril) {

            if (ri.activityInfo != null) {
                // The resources lookup throws NameNotFoundException if the package cannot be
                // found, which ends the whole count.
                Resources res = context.getPackageManager().getResourcesForApplication(ri.activityInfo.applicationInfo);

                // An explicit label resource is read from the app's own resources; otherwise the
                // application label is loaded instead.
                if (ri.activityInfo.labelRes != 0) {
                    name = res.getString(ri.activityInfo.labelRes);
                } else {
                    name = ri.activityInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
                }

                apps[i] = name;
                i++;

            }

        }

        // The array was sized from ril, so the result equals the size of the resolved list.
        return apps.length;
    }
}
