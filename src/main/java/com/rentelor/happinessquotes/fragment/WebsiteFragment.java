/*
 * Fetches a list of website entries from the backend and credits the user for visiting one. A tap
 * on an entry must pass a cooldown check and an already-visited check. processVisit then shows an
 * interstitial ad, opens the entry's link, records its nid in shared preferences and starts a
 * ten-second countdown. When the countdown ends, the entry's points are added to
 * MainActivity.user's balance and updateUser posts the total. The static time_count and count are
 * shared by every instance.
 */
package com.rentelor.happinessquotes.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.rentelor.happinessquotes.MainActivity;
import com.rentelor.happinessquotes.R;
import com.rentelor.happinessquotes.adapter.WebsiteAdapter;
import com.rentelor.happinessquotes.dialog.Loader;
import com.rentelor.happinessquotes.model.User;
import com.rentelor.happinessquotes.model.Website;
import com.rentelor.happinessquotes.service.AdHandler;
import com.rentelor.happinessquotes.service.Api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebsiteFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the int that onCreate reads back into counter.
     */
    private static final String ARG_COUNT = "param1";
    private int counter;

    /**
     * Seconds left in the running visit countdown; zero means no countdown is running and a tap
     * may start a visit.
     */
    public static int time_count = 0;
    public static CountDownTimer count;
    private SharedPreferences sp;


    private RecyclerView recyclerView;
    private Context context;
    private WebsiteAdapter websiteAdapter;
    private Website website;

    public WebsiteFragment() {
    }

    public static WebsiteFragment newInstance(int param1) {
        WebsiteFragment fragment = new WebsiteFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COUNT, param1);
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
        return inflater.inflate(R.layout.website_visit, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = view.getContext();
        if (counter == 9999)
            throw new AssertionError();

        recyclerView = view.findViewById(R.id.recyclerview);
        // Under key VISIT, this preferences file keeps the nids of entries already visited, joined
        // by commas.
        sp = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);

        loadWebsite();
    }

    /**
     * The loader dialog is dismissed on all three outcomes: a parsed list, a JSON error or a
     * network error. Both errors are shown in a toast.
     */
    private void loadWebsite() {
        Loader loader = new Loader(context);
        loader.show();
        List<Website> websiteList = new ArrayList<>();
        RequestQueue queue = Volley.newRequestQueue(context);
        JsonObjectRequest objectRequest = new JsonObjectRequest(new Api().websiteUrl(), response -> {
            try {
                // The response must hold a posts array. A missing key or field throws into the
                // catch below, so one bad entry drops the whole list.
                JSONArray array = response.getJSONArray("posts");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    // Fields map by position: news_date becomes the entry's points and video_id
                    // becomes its link.
                    websiteList.add(new Website(obj.getString("nid"), obj.getString("news_title"),
                            obj.getString("news_date"), obj.getString("news_image"),
                            obj.getString("video_id")));
                }
                websiteAdapter = new WebsiteAdapter(context, websiteList, site -> {
                    // A nonzero time_count means a countdown is running, so the tap is refused and
                    // the seconds left are shown.
                    if (time_count != 0) {
                        // One visit at a time
                        Toast.makeText(context, "Wait " + time_count + " sec", Toast.LENGTH_SHORT).show();
                    } else if (sp.getString("VISIT", "").equals("")) {
                        website = site;
                        processVisit();
                    } else {
                        // Example: VISIT holding 12,15 splits into [12, 15], so a tap on nid 15 is
                        // refused and one on nid 7 goes ahead. Items are matched whole, so nid 1
                        // does not match 12.
                        String[] list = sp.getString("VISIT", "").split(",");
                        if (Arrays.asList(list).contains(site.getNid())) {
                            Toast.makeText(context, "Already claimed!", Toast.LENGTH_SHORT).show();
                        } else {
                            website = site;
                            processVisit();
                        }
                    }
                });
                recyclerView.setAdapter(websiteAdapter);
                loader.dismiss();
            } catch (JSONException e) {
                loader.dismiss();
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }, error -> {
            loader.dismiss();
            Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
        });
        queue.add(objectRequest);
    }

    /**
     * Acts only on FAILED or CLOSED, so a visit still goes ahead when the ad cannot load; a
     * CLICKED report does nothing here. website must already be set.
     */
    private void processVisit() {
        AdHandler.loadInterstitialAd(context, status -> {
            if (status == AdHandler.FAILED || status == AdHandler.CLOSED) {
                context.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(website.getLink())));
                // An empty list takes the nid alone, so no leading comma appears: empty becomes
                // 12, then 12 becomes 12,15.
                if (sp.getString("VISIT", "").equals("")) {
                    sp.edit().putString("VISIT", website.getNid()).apply();
                } else {
                    sp.edit().putString("VISIT", sp.getString("VISIT", "") + "," + website.getNid()).apply();
                }

                // Captures the entry now, so the credit at the end goes to the visited entry even
                // if website changes meanwhile.
                final Website site = website;
                // Runs ten seconds with a tick each second. Each tick stores the whole seconds
                // left, so 7400 ms gives 7.
                count = new CountDownTimer(10000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        time_count = (int) (millisUntilFinished / 1000);
                        Toast.makeText(context, "Wait " + time_count + " sec", Toast.LENGTH_SHORT).show();
                    }

                    public void onFinish() {
                        // Both values are parsed as integers, so balance 120 and points 5 post
                        // 125. A non-numeric value throws NumberFormatException.
                        Integer bal = Integer.parseInt(MainActivity.user.getBalance()) + Integer.parseInt(site.getPoints());
                        updateUser(String.valueOf(bal));
                        time_count = 0;
                        websiteAdapter.notifyDataSetChanged();
                    }
                }.start();
            }
        });
    }

    /**
     * The reply must be an object whose result array has a first item with success. If success is
     * 1, its data object replaces MainActivity.user; otherwise its msg is toasted. Parse and
     * network errors only toast.
     */
    private void updateUser(final String point) {
        RequestQueue queue = Volley.newRequestQueue(context);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, new Api().updateUser(), response -> {
            try {
                JSONArray array = new JSONObject(response).getJSONArray("result");
                JSONObject resp = array.getJSONObject(0);
                if (resp.getString("success").equals("1")) {
                    JSONObject obj = resp.getJSONObject("data");
                    // Fields map by position: user_type fills refer, confirm_code fills balance
                    // and imageName fills day.
                    MainActivity.user = new User(obj.getString("id"), obj.getString("user_type"),
                            obj.getString("name"), obj.getString("email"), obj.getString("password"),
                            obj.getString("confirm_code"), obj.getString("status"),
                            obj.getString("imageName"), obj.getString("claim"));
                } else {
                    Toast.makeText(context, resp.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }, error -> {
            Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
        }) {
            @Override
            protected Map<String, String> getParams() {
                final Map<String, String> params = new HashMap<>();
                params.put("api_key", Api.API_KEY);
                params.put("id", MainActivity.user.getId());
                params.put("point", point);
                params.put("day", MainActivity.user.getDay());
                params.put("claim", MainActivity.user.getClaim());
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }
}
