/*
 * Runs an arithmetic quiz in which createMath draws two numbers from 0 to 99 and a plus or minus
 * sign, shows the expression, and keeps its result in answer. The submit button first checks the
 * daily math count from Config against Config.LIMIT and then compares the typed number with
 * answer. A wrong answer brings a new question at once. A right answer waits for an interstitial
 * ad to fail or close, adds 5 to 9 points to the shared MainActivity.user balance, and posts it
 * through updateUser. It then locks input with isActive for a 10-second CountDownTimer that ends
 * by drawing the next question.
 */
package com.rentelor.happinessquotes.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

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
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MathFragment extends Fragment {

    private static final String ARG_COUNT = "param1";

    private TextView today, math, alert;
    private EditText editText;
    /**
     * counter comes from the arguments bundle; answer holds the result of the question on screen
     * and is rewritten by every createMath call, so a check always compares against the latest
     * question.
     */
    private int counter, answer;

    /**
     * Set to false by a correct answer and back to true only when the countdown finishes; while
     * false, button clicks that pass the limit check do nothing.
     */
    private boolean isActive = true;
    private Context context;
    private CountDownTimer timer;

    public MathFragment() {}

    /**
     * The counter goes into the arguments bundle rather than a field so that onCreate can read it
     * back after the system recreates the fragment.
     */
    public static MathFragment newInstance(int counter) {
        MathFragment fragment = new MathFragment();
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
        return inflater.inflate(R.layout.math_game, container, false);
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops onTick and onFinish from writing to text views of a layout that
        // has been torn down.
        if (timer != null) timer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        context = view.getContext();

        if (counter == 9999) { throw new AssertionError(); }

        today = view.findViewById(R.id.today);
        editText = view.findViewById(R.id.box);
        math = view.findViewById(R.id.math);
        alert = view.findViewById(R.id.alert);

        // The first question is drawn before the listener exists, so answer is set before any
        // click can be checked.
        createMath();

        alert.setText("Game is Live");

        view.findViewById(R.id.btn).setOnClickListener(v -> {

            // Config.LIMIT is a string parsed on every click; a math count at or above it blocks
            // answering before the box is even read.
            if (Config.getMathCount() >= Integer.parseInt(Config.LIMIT)) {
                Toast.makeText(context, "Today's limit is over, came tomorrow.", Toast.LENGTH_SHORT).show();
                return;
            }

            String typed_answer = editText.getText().toString();

            // An empty box or a running countdown skips the check silently, with no toast.
            if (!typed_answer.equals("") && isActive) {

                // The box text goes through Integer.parseInt, so for "37 - 52" the player must
                // type "-15".
                if (Integer.parseInt(typed_answer) == answer) {

                    AdHandler.loadInterstitialAd(context, status -> {

                        // Points are granted only when the ad reports FAILED or CLOSED; any other
                        // status leaves the round untouched.
                        if (status == AdHandler.FAILED || status == AdHandler.CLOSED) {

                            // nextInt(5) yields 0 to 4, so point ranges from 5 to 9.
                            int point = new Random().nextInt(5) + 5;
                            int total = Config.getMathCount() + 1;

                            // The balance string is parsed and the win added, e.g. "120" plus 7
                            // gives 127; that total, not the 7, is what updateUser sends as
                            // "point".
                            Integer bal = Integer.parseInt(MainActivity.user.getBalance()) + point;

                            isActive = false;

                            // Daily counts as "orange,captcha,math,date"
                            String claims = Config.getOrangeGameCount() + "," + Config.getCaptchaCount() + "," + total + "," + MainActivity.date;

                            // Example: orange count 2, captcha 1 and math 3 give total 4 and a
                            // claim of "2,1,4," followed by MainActivity.date.
                            updateUser(String.valueOf(bal), claims);

                            timer = new CountDownTimer(10000, 1000) {
                                @Override
                                public void onTick(long l) {
                                    // l is the remaining milliseconds and integer division
                                    // truncates, so 9400 ms shows as 9 sec.
                                    int rest = (int) (l / 1000);
                                    alert.setText("Game will continue in " + rest + " sec");
                                }

                                @Override
                                public void onFinish() {
                                    timer.cancel();
                                    // Re-enabling comes before createMath, which also refreshes
                                    // the Live/Offline text and the today counter from Config.
                                    isActive = true;
                                    createMath();
                                }
                            };
                            timer.start();

                            editText.setText("");
                            Toast.makeText(context, "Win " + point + " points.", Toast.LENGTH_SHORT).show();
                        }
                    });

                } else {
                    // A wrong answer gets no lock and no points; the question is replaced so the
                    // same one cannot be retried.
                    createMath();
                    editText.setText("");
                    Toast.makeText(context, "Wrong!", Toast.LENGTH_SHORT).show();
                }

            }

        });

    }

    /**
     * Draws a new question, stores its result in answer, and refreshes the status and daily
     * counter text from Config.
     */
    private void createMath() {

        String[] signs = {"+", "+", "-", "-", "+", "-", "+", "-", "-", "+", "-", "+", "-"};
        // Each operand is 0 to 99, so answer spans 0 to 198 for plus and -99 to 99 for minus.
        int first = new Random().nextInt(100);
        int second = new Random().nextInt(100);
        String sign = signs[new Random().nextInt(signs.length - 1)];

        math.setText(first + " " + sign + " " + second);

        // The result is computed from the same values that were shown, e.g. 37, "-" and 52 give
        // -15.
        if (sign.equals("+")) {
            answer = first + second;
        } else {
            answer = first - second;
        }

        // This only changes the label; the click handler enforces the limit on its own.
        if (Config.getMathCount() >= Integer.parseInt(Config.LIMIT)) {
            alert.setText("Game is Offline");
        } else {
            alert.setText("Game is Live");
        }

        // Shows the count against the limit, e.g. a count of 3 and LIMIT "10" read "3/10".
        today.setText(Config.getMathCount() + "/" + Config.LIMIT);

    }

    /**
     * Posts the user's new total balance as "point" and the comma-joined daily counts as "claim";
     * a new RequestQueue is made on each call.
     */
    private void updateUser(String point, String claim) {

        RequestQueue requestQueue = Volley.newRequestQueue(context);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, new Api().updateUser(),
                response -> {

                    try {

                        // The response must be an object with a "result" array whose first element
                        // holds "success"; a missing key throws JSONException, which is shown as a
                        // toast.
                        JSONObject object = new JSONObject(response);
                        JSONArray jsonArray = object.getJSONArray("result");
                        JSONObject jsonObject = jsonArray.getJSONObject(0);

                        if (jsonObject.getString("success").equals("1")) {

                            JSONObject data = jsonObject.getJSONObject("data");

                            // On success the shared MainActivity.user is replaced by the server
                            // record, so later balance sums and getParams calls read from this new
                            // object.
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
                            // A server-side refusal shows its "msg" and leaves MainActivity.user
                            // unchanged.
                            Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }, volleyError -> Toast.makeText(context, volleyError.getMessage(), Toast.LENGTH_SHORT).show()) {
            @Nullable
            @Override
            protected Map<String, String> getParams() {

                // Volley calls getParams when it builds the form-encoded body, so id and day are
                // read from MainActivity.user at send time, not when updateUser is called.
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
}
