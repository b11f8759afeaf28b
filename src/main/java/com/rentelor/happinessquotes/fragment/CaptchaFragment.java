/*
 * A number-typing game that shows a random number on a random background and rewards typing it
 * back, up to a daily limit from Config. createCaptcha draws a new number and enables or disables
 * the input depending on whether Config.getCaptchaCount() has reached Config.LIMIT. A correct
 * answer loads an interstitial; once the ad fails or closes, 5 to 9 coins are added to the cached
 * balance, updateUser posts the new balance with an updated claim string, and a 10-second
 * CountDownTimer blocks play through isActive before drawing again. onDestroyView cancels that
 * timer.
 */
package com.rentelor.happinessquotes.fragment;

import android.content.Context;
import android.graphics.Color;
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

public class CaptchaFragment extends Fragment {

    /**
     * The Bundle key under which newInstance stores counter and onCreate reads it back.
     */
    private static final String ARG_COUNT = "param1";

    private int counter;
    private TextView captcha;
    private int answer;
    private EditText editText;
    private TextView today;
    private TextView alert;
    /**
     * Cleared when a win is handled and set again when the cooldown timer finishes; while it is
     * false the click handler ignores submissions.
     */
    private boolean isActive = true;
    private CountDownTimer timer;
    private Context context;

    public static CaptchaFragment newInstance(int counter) {
        CaptchaFragment fragment = new CaptchaFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.captcha_game, container, false);
    }

    @Override
    public void onDestroyView() {
        if (timer != null) timer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = view.getContext();
        // A counter of 9999 aborts view setup with an AssertionError. counter has no other use in
        // this class.
        if (this.counter == 9999)
            throw new AssertionError();

        today = view.findViewById(R.id.today);
        editText = view.findViewById(R.id.box);
        captcha = view.findViewById(R.id.captcha);
        alert = view.findViewById(R.id.alert);

        createCaptcha();

        alert.setText("Game is Live");

        view.findViewById(R.id.btn).setOnClickListener(v -> {
            // Config.LIMIT is a string, parsed on each check; once the captcha count reaches it,
            // no answer is scored.
            if (Config.getCaptchaCount() >= Integer.parseInt(Config.LIMIT)) {
                Toast.makeText(context, "Today's limit is over, came tomorrow.", Toast.LENGTH_SHORT).show();
            } else {
                String typed_answer = editText.getText().toString();
                if (!typed_answer.equals("") && isActive) {
                    // parseInt requires the typed text to be a decimal number that fits in an int.
                    if (Integer.parseInt(typed_answer) == answer) {

                        // The reward runs only on a FAILED or CLOSED status, so a failed ad load
                        // still pays out; any other status does nothing.
                        AdHandler.loadInterstitialAd(context, status -> {
                            if (status == AdHandler.FAILED || status == AdHandler.CLOSED) {
                                // nextInt(5) yields 0..4, so the reward is 5..9 coins.
                                int point = new Random().nextInt(5) + 5;
                                // total is the captcha count including this win; it is only sent
                                // inside claims and is not written to Config here.
                                int total = Config.getCaptchaCount() + 1;
                                Integer bal = Integer.parseInt(MainActivity.user.getBalance()) + point;
                                isActive = false;
                                // The claim string orders the counts as orange game, captcha,
                                // math, then MainActivity.date, e.g. counts 2, 4 and 1 produce
                                // "2,5,1," followed by the date.
                                String claims = Config.getOrangeGameCount() + "," + total + "," +
                                        Config.getMathCount() + "," + MainActivity.date;

                                updateUser(String.valueOf(bal), claims);

                                // Ten seconds with one-second ticks; onTick gets the remaining
                                // milliseconds, so 9500 shows "9 sec".
                                timer = new CountDownTimer(10000, 1000) {
                                    @Override
                                    public void onTick(long l) {
                                        int rest = (int) (l / 1000);
                                        alert.setText("Game will continue in " + rest + " sec");
                                    }

                                    @Override
                                    public void onFinish() {
                                        timer.cancel();
                                        isActive = true;
                                        // A new draw also refreshes the live or offline status and
                                        // the "count/limit" label.
                                        createCaptcha();
                                    }
                                };
                                timer.start();

                                editText.setText("");
                                Toast.makeText(context, "Win " + point + " coins.", Toast.LENGTH_SHORT).show();
                            }
                        });

                    } else {
                        // A wrong answer replaces the number at once, so each guess is checked
                        // against a fresh number.
                        createCaptcha();
                        editText.setText("");
                        Toast.makeText(context, "Wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Both branches draw a new number and color and update the count label; they differ only in
     * enabling the input and in the status text.
     */
    private void createCaptcha() {
        if (Config.getCaptchaCount() >= Integer.parseInt(Config.LIMIT)) {
            Random rnd = new Random();
            editText.setEnabled(false);

            int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
            // nextInt(999999) gives 0..999998, and adding 100000 gives 100000..1099998, so the
            // number has six or seven digits.
            answer = new Random().nextInt(999999) + 100000;
            captcha.setBackgroundColor(color);
            captcha.setText("" + answer);
            alert.setText("Game is Offline");
            today.setText(Config.getCaptchaCount() + "/" + Config.LIMIT);
        } else {
            Random rnd = new Random();
            editText.setEnabled(true);

            int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
            answer = new Random().nextInt(999999) + 100000;
            captcha.setBackgroundColor(color);
            captcha.setText("" + answer);
            alert.setText("Game is Live");
            today.setText(Config.getCaptchaCount() + "/" + Config.LIMIT);
        }
    }

    private void updateUser(String point, String claim) {
        // context is set in onViewCreated, so this must run after the view has been created.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        StringRequest request = new StringRequest(Request.Method.POST, new Api().updateUser(),
                response -> {
                    try {
                        JSONArray array = new JSONObject(response).getJSONArray("result");
                        JSONObject resp = array.getJSONObject(0);
                        if (resp.getString("success").equals("1")) {
                            JSONObject obj = resp.getJSONObject("data");
                            MainActivity.user = new User(obj.getString("id"), obj.getString("user_type"),
                                    obj.getString("name"), obj.getString("email"), obj.getString("password"),
                                    obj.getString("confirm_code"), obj.getString("status"), obj.getString("imageName"),
                                    obj.getString("claim"));
                        } else {
                            // When "success" is not "1", the server's msg is shown and the cached
                            // user is kept.
                            Toast.makeText(context, resp.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                },
                error -> Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show()) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("api_key", Api.API_KEY);
                params.put("id", MainActivity.user.getId());
                params.put("point", point);
                params.put("day", MainActivity.user.getDay());
                // Unlike RedeemDialog, this sends the freshly built claim string carrying the
                // incremented captcha count.
                params.put("claim", claim);
                return params;
            }
        };
        // The same retry policy as the redeem requests: an initial timeout of 0 ms with Volley's
        // default retry count and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }
}
