/*
 * Binds a list of Website entries into RecyclerView rows, each with a title, a remote image loaded
 * by Picasso, a randomly tinted background and a button. The button reads CLAIMED when the entry's
 * nid appears in the comma-separated "VISIT" string in the app's private SharedPreferences, and
 * VISIT otherwise. Tapping the button hands that Website to the caller's listener. The preference
 * is read again on every bind, so a stored change shows up once a row is rebound.
 */
package com.rentelor.happinessquotes.adapter;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.rentelor.happinessquotes.model.Website;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class WebsiteAdapter extends RecyclerView.Adapter<WebsiteAdapter.OptionHolder> {

    private final Context ctx;
    private final List<Website> websiteList;
    private final OnClickedListener onClickedListener;
    private final SharedPreferences sp;

    public interface OnClickedListener {
        void onClicked(Website w);
    }

    public WebsiteAdapter(Context ctx, List<Website> websiteList, OnClickedListener onClickedListener) {
        this.ctx = ctx;
        this.websiteList = websiteList;
        this.onClickedListener = onClickedListener;
        // The preferences file is named after the app_name string resource, the same file
        // GiveawayFragment uses for its "CODE" entry.
        sp = ctx.getSharedPreferences(ctx.getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    @NonNull
    @Override
    public OptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OptionHolder(LayoutInflater.from(ctx).inflate(R.layout.option, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OptionHolder holder, int position) {
        holder.title.setText(websiteList.get(position).getTitle());
        // The value from getImage is appended to a fixed base URL. The global drawable shows until
        // the load finishes, and fit() scales the image to the ImageView's measured size.
        Picasso.get().load("https://cdn.example/public/OrangeWallet/upload/" + websiteList.get(position).getImage())
                .placeholder(R.drawable.global).fit().into(holder.image);

        // A new color is drawn on each bind, so a row can change color when it scrolls away and
        // back.
        holder.main.setBackgroundTintList(ColorStateList.valueOf(randomColor()));

        // Matching is exact string equality against each piece, e.g. a stored "a1,b2" yields
        // ["a1", "b2"], so nid "a1" shows CLAIMED and "a" does not.
        String[] list = sp.getString("VISIT", "").split(",");

        if (Arrays.asList(list).contains(websiteList.get(position).getNid())) {
            holder.btn.setText("CLAIMED");
        } else {
            holder.btn.setText("VISIT");
        }

        // position is captured at bind time, so the click reports whatever item sits at that index
        // in websiteList.
        holder.btn.setOnClickListener(view -> onClickedListener.onClicked(websiteList.get(position)));
    }

    @Override
    public int getItemCount() {
        return websiteList.size();
    }

    public static class OptionHolder extends RecyclerView.ViewHolder {

        private final ImageView image;
        private final TextView title;
        private final TextView btn;
        private final LinearLayout main;

        public OptionHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            btn = itemView.findViewById(R.id.btn);
            main = itemView.findViewById(R.id.mainview);
        }
    }

    /**
     * Each color channel is 0..255 and alpha is fixed at 255, so every tint is fully opaque.
     */
    private int randomColor() {
        Random rnd = new Random();

        return Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
    }
}
