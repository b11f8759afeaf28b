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
    private static RecyclerView recyclerView, recyclerViw;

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

        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerViw = view.findViewById(R.id.recyclerviw);

        recyclerView.setAdapter(new PayAdapter(context, type -> {
            recyclerViw.setAdapter(new PaymentAdapter(context, type, (method, point) -> {

                if (point > Integer.parseInt(MainActivity.user.getBalance())) {
                    Toast.makeText(context, "You have not enough points!", Toast.LENGTH_SHORT).show();
                } else {

                    if (Config.getOrangeGameCount() >= Integer.parseInt(Config.LIMIT)) {

                        AdHandler.loadInterstitialAd(context, status -> {

                            if (status == AdHandler.FAILED || status == AdHandler.CLOSED) {
                                new RedeemDialog(context, method, point).show();
                            }

                        });

                    } else {
                        Toast.makeText(context, "Complete orange game first!", Toast.LENGTH_SHORT).show();
                    }

                }

            }));
            recyclerView.setVisibility(View.GONE);
            recyclerViw.setVisibility(View.VISIBLE);
        }));

    }

    // Returns false when the back press was consumed by closing the method list
    public static boolean backPress() {

        if (recyclerViw != null && recyclerViw.getVisibility() == View.VISIBLE) {
            recyclerViw.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            return false;
        } else {
            return true;
        }
    }
}
