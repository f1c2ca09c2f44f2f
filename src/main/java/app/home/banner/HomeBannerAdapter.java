/*
 * Turns BannerItem values into full-size banner slides. onCreateHolder inflates the slide layout
 * and wraps it in a BannerViewHolder, which looks up the title and subtitle views once; onBindView
 * casts the holder and item back from Object, sets the slide background from the item image,
 * applies the subtitle margin read at construction and fills both texts.
 */
package app.home.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.igexin.hwp.R;
import com.nortarex.voice.ZJApplication;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public final class HomeBannerAdapter extends BannerAdapter {
    public int bottomMargin;
    public HomeBannerAdapter(List<BannerInitializer.BannerItem> data) {
        super(data);
        bottomMargin = 0;
        // Pixel size of banner_subtitle_margin, read through the application instance, which must
        // already exist when the adapter is built.
        this.bottomMargin = ZJApplication.instance.getResources().getDimensionPixelSize(R.dimen.banner_subtitle_margin);
    }

    @Override public final void onBindView(Object holder, Object data, int position, int size) {
        BannerViewHolder viewHolder = (BannerViewHolder) holder;
        BannerInitializer.BannerItem item = (BannerInitializer.BannerItem) data;
        viewHolder.root.setBackgroundResource(item.imageRes);
        TextView textView = viewHolder.subtitleView;
        // The cast needs the subtitle's parent to be a ConstraintLayout; setting the params back
        // applies the changed margin.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.bottomMargin = this.bottomMargin;
        textView.setLayoutParams(layoutParams);
        viewHolder.titleView.setText(item.title);
        textView.setText(item.subtitle);
    }

    @Override public final Object onCreateHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View itemView = inflater.inflate(R.layout.item_home_banner, viewGroup, false);
        // -1 is MATCH_PARENT for width and height, so each slide fills the banner.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return new BannerViewHolder(itemView);
    }

    public static final class BannerViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final TextView titleView;
        public final TextView subtitleView;

        public BannerViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            this.titleView = (TextView) itemView.findViewById(R.id.title);
            this.subtitleView = (TextView) itemView.findViewById(R.id.subtitle);

        }

    }
}
