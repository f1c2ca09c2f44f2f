/*
 * Sets up a home-screen banner entirely in its constructor: it attaches a rectangle indicator,
 * makes the banner visible and hands HomeBannerAdapter a fixed list of four BannerItem entries,
 * each pairing an image resource with a title and subtitle.
 */
package app.home.banner;

import com.quavavo.voice.R;

import android.view.View;

import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import java.util.ArrayList;

public final class BannerInitializer {
    public BannerInitializer(Banner banner) {
        banner.setIndicator(new RectangleIndicator(banner.getContext()));
        banner.setVisibility(View.VISIBLE);

        // Slides appear in the order they are added here.
        ArrayList<BannerItem> banners = new ArrayList<>();
        banners.add(new BannerItem(R.mipmap.pay_banner1, "语音播报", "支持120+语言,全球沟通无障碍"));
        banners.add(new BannerItem(R.mipmap.pay_banner2, "边说边译", "精准识别，出国办公交流无障碍"));
        banners.add(new BannerItem(R.mipmap.pay_banner3, "同声传译", "智能语音技术，全自动翻译"));
        banners.add(new BannerItem(R.mipmap.pay_banner4, "拍照翻译", "即拍即译，支持原图识别翻译"));
        banner.setAdapter(new HomeBannerAdapter(banners));
    }

    /**
     * Value read by the adapter: imageRes becomes the slide background, and title and subtitle
     * fill the two text views.
     */
    public static final class BannerItem {
        public final int imageRes;
        public final String title;
        public final String subtitle;

        public BannerItem(int imageRes, String title, String subtitle) {
            this.imageRes = imageRes;
            this.title = title;
            this.subtitle = subtitle;
        }
    }
}
