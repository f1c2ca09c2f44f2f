package com.nortarex.voice.page.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Each page is a new empty TextView added to the container; titles reach callers only through
 * getPageTitle, never through the pages.
 */
public final class TitlePagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    public final List<String> titles;

    public TitlePagerAdapter(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Takes out the view that instantiateItem added and returned for this page.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages instead of throwing.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        TextView view = new TextView(container.getContext());
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity match, since the object instantiateItem returns is the view itself.
        return view == object;
    }
}
