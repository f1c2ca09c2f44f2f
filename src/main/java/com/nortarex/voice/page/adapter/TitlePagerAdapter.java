package com.nortarex.voice.page.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Each page is a new empty TextView added to the container; titles reach callers only through
 * OooO0OO, never through the pages.
 */
public final class TitlePagerAdapter extends o000O00O.OooO00o_2 {

    public final List<String> titles;

    public TitlePagerAdapter(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public void OooO00o(@NonNull ViewGroup container, @NonNull Object object) {
        // Takes out the view that OooO0Oo added and returned for this page.
        container.removeView((View) object);
    }

    @Override
    public int OooO0O0() {
        // A null list counts as zero pages instead of throwing.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public CharSequence OooO0OO(int position) {
        return titles.get(position);
    }

    @NonNull
    @Override
    public Object OooO0Oo(@NonNull ViewGroup container) {
        TextView view = new TextView(container.getContext());
        container.addView(view);
        return view;
    }

    @Override
    public boolean OooO0o0(@NonNull View view, @NonNull Object object) {
        // Identity match, since the object OooO0Oo returns is the view itself.
        return view == object;
    }
}
