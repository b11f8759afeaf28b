/*
 * Shows the fixed menu of earning options as cards with a title, icon, random tint and a button.
 * titleList and iconList are read by the same index. A button tap reports the title string to
 * OnClickedListener, so the receiver must match these exact titles. The button label depends only
 * on position.
 */
package com.rentelor.happinessquotes.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rentelor.happinessquotes.R;

import java.util.Random;

public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionHolder> {

    private final String[] titleList = {"Daily Bonus", "Orange Game", "Captcha Game", "Math Quiz", "Website Visit", "Giveaway Code", "Redeem"};
    /**
     * Must keep the same length and order as titleList, since both are indexed by position.
     */
    private final int[] iconList = {R.drawable.bonus, R.drawable.orange, R.drawable.captcha, R.drawable.maths, R.drawable.global, R.drawable.giveaway, R.drawable.redeempoints};

    private final Context ctx;
    private final OnClickedListener onClickedListener;

    public OptionAdapter(Context ctx, OnClickedListener onClickedListener) {
        this.ctx = ctx;
        this.onClickedListener = onClickedListener;
    }

    @NonNull
    @Override
    public OptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.option, parent, false);
        return new OptionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionHolder holder, int position) {
        holder.title.setText(titleList[position]);
        holder.image.setImageResource(iconList[position]);
        // A new colour is drawn on every bind, so a card's tint changes whenever its row is
        // rebound, for example after scrolling away and back.
        holder.main.setBackgroundTintList(ColorStateList.valueOf(randomColor()));
        // Positions 0 and 6 stand for "Daily Bonus" and "Redeem"; reordering titleList without
        // changing these numbers puts the wrong label on the button.
        if (position == 0)
            holder.btn.setText("GET BONUS");
        else if (position == 6)
            holder.btn.setText("REDEEM");
        else
            holder.btn.setText("START");
        holder.btn.setOnClickListener(view -> onClickedListener.onClicked(titleList[position]));

    }

    @Override
    public int getItemCount() {
        return titleList.length;
    }

    private int randomColor() {
        // Full opacity, with each of red, green and blue drawn from 0 to 255.
        Random rnd = new Random();
        return Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
    }

    public interface OnClickedListener {
        void onClicked(String title);
    }

    public static class OptionHolder extends RecyclerView.ViewHolder {

        private final ImageView image;
        private final TextView title, btn;
        private final LinearLayout main;

        public OptionHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            btn = itemView.findViewById(R.id.btn);
            main = itemView.findViewById(R.id.mainview);
        }

    }
}
