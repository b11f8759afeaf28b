/*
 * Feeds a ViewPager, using each inflated ImageView as that page's key object. instantiateItem
 * inflates R.layout.slider and starts a Picasso load of the slide's image name joined to a fixed
 * upload address. It then attaches the view to the container and returns it. destroyItem detaches
 * the same object, and isViewFromObject matches by identity. getCount reads the list held by
 * reference, so later changes to it show up there.
 */
package com.rentelor.happinessquotes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.rentelor.happinessquotes.R;
import com.rentelor.happinessquotes.model.Slider;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Pages of the wallet's slider, one a slide, each showing the slide's image.
 */
public class SlideShowAdapter extends PagerAdapter {

    private final Context ctx;
    private final List<Slider> sliderList;

    public SlideShowAdapter(Context ctx, List<Slider> sliderList) {
        this.ctx = ctx;
        this.sliderList = sliderList;
    }

    @Override
    public int getCount() {
        return sliderList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity works because instantiateItem returns the view itself as the page key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The cast needs the layout's root to be an ImageView. Passing false for attachToRoot
        // leaves addView below as the only place the view is attached.
        ImageView image = (ImageView) LayoutInflater.from(ctx).inflate(R.layout.slider, container, false);
        // The placeholder shows until the image arrives. fit() sizes the image to the view's
        // measured bounds, so Picasso waits for layout before decoding.
        Picasso.get().load("https://cdn.example/public/OrangeWallet/upload/" + sliderList.get(position).getImage())
                .placeholder(R.drawable.global).fit().into(image);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key object is the view that instantiateItem added, so the cast to View holds.
        container.removeView((View) object);
    }
}
