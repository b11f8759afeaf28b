/*
 * Shows a two-step redeem picker: a payment-method list from PayAdapter, then, for the chosen
 * type, an amount list from PaymentAdapter that replaces it on screen. Choosing an amount needs a
 * balance of at least that amount and a daily orange count that has reached Config.LIMIT; it then
 * waits for an interstitial ad to fail or close and opens a RedeemDialog. The two RecyclerViews
 * are static so that the static backPress can hide the amount list and show the method list again.
 */
package com.rentelor.happinessquotes.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rentelor.happinessquotes.MainActivity;
import com.rentelor.happinessquotes.R;
import com.rentelor.happinessquotes.adapter.PayAdapter;
import com.rentelor.happinessquotes.adapter.PaymentAdapter;
import com.rentelor.happinessquotes.dialog.RedeemDialog;
import com.rentelor.happinessquotes.service.AdHandler;
import com.rentelor.happinessquotes.service.Config;

public class RedeemFragment extends Fragment {

    private static final String ARG_COUNT = "param1";
    private int counter;
    private Context context;
    /**
     * These are reassigned on each onViewCreated and are read by backPress without a fragment
     * instance.
     */
    private static RecyclerView methodView, amountView;

    public RedeemFragment() {}

    public static RedeemFragment newInstance(int counter) {
        RedeemFragment fragment = new RedeemFragment();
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
        return inflater.inflate(R.layout.redeem_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        context = view.getContext();

        if (counter == 9999) { throw new AssertionError(); }

        methodView = view.findViewById(R.id.recyclerview);
        amountView = view.findViewById(R.id.recyclerviw);

        // Tapping a method type builds a new amount adapter for that type and swaps which list is
        // visible.
        methodView.setAdapter(new PayAdapter(context, type -> {
            amountView.setAdapter(new PaymentAdapter(context, type, (method, point) -> {

                // Example: with a balance of "300", choosing 500 points shows the toast and goes
                // no further.
                if (point > Integer.parseInt(MainActivity.user.getBalance())) {
                    Toast.makeText(context, "You have not enough points!", Toast.LENGTH_SHORT).show();
                } else {

                    // Redeeming is allowed only once today's orange count has reached the limit,
                    // e.g. with LIMIT "5", a count of 4 gets the toast below.
                    if (Config.getOrangeGameCount() >= Integer.parseInt(Config.LIMIT)) {

                        AdHandler.loadInterstitialAd(context, status -> {

                            // The dialog opens only when the ad reports FAILED or CLOSED.
                            if (status == AdHandler.FAILED || status == AdHandler.CLOSED) {
                                new RedeemDialog(context, method, point).show();
                            }

                        });

                    } else {
                        Toast.makeText(context, "Complete orange game first!", Toast.LENGTH_SHORT).show();
                    }

                }

            }));
            methodView.setVisibility(View.GONE);
            amountView.setVisibility(View.VISIBLE);
        }));

    }

    // Returns false when the back press was consumed by closing the amount list
    public static boolean backPress() {

        // Before any view is created amountView is null, so this returns true and the back press
        // is left to the caller.
        if (amountView != null && amountView.getVisibility() == View.VISIBLE) {
            amountView.setVisibility(View.GONE);
            methodView.setVisibility(View.VISIBLE);
            return false;
        } else {
            return true;
        }
    }
}
