/*
 * Lets the user enter the current giveaway code once for a coin reward. Typed text is compared
 * with Config.CODE; a match while the "CODE" preference already equals Config.CODE is reported as
 * already claimed. A first match loads an interstitial, and when the ad fails or closes the code
 * is saved to preferences, 5 to 9 coins are added to the cached balance, and updateUser posts the
 * balance and refreshes MainActivity.user. The stored value is compared with the current
 * Config.CODE, so a different code can be claimed again.
 */
package com.rentelor.happinessquotes.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiveawayFragment extends Fragment {

    /**
     * The argument key shared by newInstance and onCreate.
     */
    private static final String ARG_COUNT = "param1";

    private int counter;
    private EditText editText;
    private Context context;

    public static GiveawayFragment newInstance(int counter) {
        GiveawayFragment fragment = new GiveawayFragment();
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
        return inflater.inflate(R.layout.giveaway_code, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = view.getContext();
        // A counter of 9999 aborts view setup; counter has no other use in this class.
        if (this.counter == 9999)
            throw new AssertionError();

        TextView today = view.findViewById(R.id.today);
        editText = view.findViewById(R.id.box);
        SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        // The label's format puts the day and the locale's short month name together with no
        // space, followed by a space and the year.
        String date = new SimpleDateFormat("ddMMM yyyy", Locale.getDefault()).format(new Date());
        today.setText(date + " Giveaway");

        view.findViewById(R.id.btn).setOnClickListener(v -> {
            String typed_answer = editText.getText().toString();
            if (!typed_answer.equals("")) {
                // Only counts as already claimed when both the typed text and the stored value
                // equal the current code.
                if (typed_answer.equals(Config.CODE) && sp.getString("CODE", "").equals(Config.CODE)) {
                    Toast.makeText(context, "Already claimed!", Toast.LENGTH_SHORT).show();
                } else if (typed_answer.equals(Config.CODE)) {
                    AdHandler.loadInterstitialAd(context, status -> {
                        if (status == AdHandler.FAILED || status == AdHandler.CLOSED) {
                            // Saved before updateUser is called and whatever that request returns,
                            // so the local claim record is set even when the server reports an
                            // error.
                            sp.edit().putString("CODE", Config.CODE).apply();
                            // nextInt(5) yields 0..4, so the reward is 5..9 coins.
                            int point = new Random().nextInt(5) + 5;
                            Integer bal = Integer.parseInt(MainActivity.user.getBalance()) + point;

                            updateUser(String.valueOf(bal));

                            Toast.makeText(context, "Code validation successful!", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(context, "Wrong!", Toast.LENGTH_SHORT).show();
                }
                // Clears the box after every non-empty submit, including a correct one, before the
                // ad callback has run.
                editText.setText("");
            }
        });
    }

    /**
     * Posts the new balance under "point" with day and claim resent from the cached user; on a "1"
     * success flag the returned record replaces MainActivity.user, and otherwise the server's msg
     * is shown.
     */
    private void updateUser(String point) {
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
                params.put("claim", MainActivity.user.getClaim());
                return params;
            }
        };
        // An initial timeout of 0 ms with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }
}
