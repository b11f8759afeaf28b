/*
 * Lists payout methods with an icon and a backdrop colour and reports the tapped one as an int
 * constant. Rows are matched by title, not position, because titleList order differs from the
 * constant numbering. PaymentAdapter reads the same constants to pick its tiers.
 */
package com.rentelor.happinessquotes.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rentelor.happinessquotes.R;

public class PayAdapter extends RecyclerView.Adapter<PayAdapter.OptionHolder> {

    /**
     * Shared with PaymentAdapter; public, static and not final.
     */
    public static int PAYTM = 0;
    public static int AMAZON = 1;
    public static int GOOGLE_PLAY = 2;
    public static int BHIM = 3;
    public static int PHONEPE = 4;

    /**
     * Parallel to iconList by index; "Bhim" sits at row 2 while BHIM is 3, and "Google Play" at
     * row 3 while GOOGLE_PLAY is 2.
     */
    private final String[] titleList = {"Paytm", "Amazon", "Bhim", "Google Play", "Phonepe"};
    private final int[] iconList = {R.drawable.paytm, R.drawable.amazon, R.drawable.bhim, R.drawable.googleplay, R.drawable.phonepe};

    private final Context ctx;
    private final OnSelectListener onSelectListener;

    public PayAdapter(Context ctx, OnSelectListener onSelectListener) {
        this.ctx = ctx;
        this.onSelectListener = onSelectListener;
    }

    @NonNull
    @Override
    public OptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.pay, parent, false);
        return new OptionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionHolder holder, int position) {
        holder.title.setText(titleList[position]);
        holder.image.setImageResource(iconList[position]);

        // Backdrop colour is keyed by title; a title not listed here leaves the image background
        // unchanged.
        switch (titleList[position]) {
            case "Paytm":
                holder.image.setBackgroundColor(Color.parseColor("#EFEFEF"));
                break;
            case "Amazon":
                holder.image.setBackgroundColor(Color.parseColor("#FFFFFF"));
                break;
            case "Bhim":
                holder.image.setBackgroundColor(Color.parseColor("#F4F4F4"));
                break;
            case "Google Play":
                holder.image.setBackgroundColor(Color.parseColor("#DFF69A"));
                break;
            case "Phonepe":
                holder.image.setBackgroundColor(Color.parseColor("#5B2A9F"));
                break;
        }

        // Mapping by name keeps rows and constants apart, so tapping row 3, "Google Play", sends
        // 2.
        holder.itemView.setOnClickListener(view -> {
            switch (titleList[position]) {
                case "Paytm":
                    onSelectListener.onSelect(PAYTM);
                    break;
                case "Amazon":
                    onSelectListener.onSelect(AMAZON);
                    break;
                case "Bhim":
                    onSelectListener.onSelect(BHIM);
                    break;
                case "Google Play":
                    onSelectListener.onSelect(GOOGLE_PLAY);
                    break;
                case "Phonepe":
                    onSelectListener.onSelect(PHONEPE);
                    break;
            }
        });
    }

    @Override
    public int getItemCount() {
        return titleList.length;
    }

    public interface OnSelectListener {
        void onSelect(int payment);
    }


    public static class OptionHolder extends RecyclerView.ViewHolder {

        private final ImageView image;
        private final TextView title;

        public OptionHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
        }

    }

}
