/*
 * Feeds a ViewPager one generated TextView page per media item. The list is replaced wholesale by
 * addNewDataList, and each tap is handed to the BannerPager that hosts the pages.
 */
package com.torlanex.jlongg.main.adpter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.jz.common.keel.model.dto.banner.BannerInfoResult;
import com.torlanex.jlongg.main.custom.RecordBannerView;

import java.util.ArrayList;
import java.util.List;

/** The banner's pages, one per picture (a coloured panel in place of the picture); a tap reaches the banner's click listener. */
public class MineBannerPagerAdapter extends PagerAdapter {
    /**
     * The page background cycles through these three colours by position.
     */
    private static final int[] COLORS = {0xFF3A7EEA, 0xFFF0961E, 0xFF3CAA6E};
    private final List<BannerInfoResult.Media> medias = new ArrayList<>();

    /** Replaces the pictures with the given ones. */
    public void addNewDataList(List<BannerInfoResult.Media> list) {
        // Clearing first means a null list leaves the banner empty rather than unchanged.
        medias.clear();
        if (list != null) {
            medias.addAll(list);
        }
        notifyDataSetChanged();
    }

    public BannerInfoResult.Media getBannerData(int position) {
        // A position outside the list returns null instead of throwing.
        return position >= 0 && position < medias.size() ? medias.get(position) : null;
    }

    /**
     * Returns the list field itself. Changing it directly skips notifyDataSetChanged, so the pager
     * does not redraw.
     */
    public List<BannerInfoResult.Media> getBannerDataList() {
        return medias;
    }

    @Override
    public int getCount() {
        return medias.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so comparing by identity is
        // enough here.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        TextView page = new TextView(container.getContext());
        page.setGravity(Gravity.CENTER);
        page.setTextColor(0xFFFFFFFF);
        page.setText("活动 " + (position + 1));
        // For example, position 4 gives 4 % 3 = 1, which is the second colour.
        page.setBackgroundColor(COLORS[position % COLORS.length]);
        // Assumes the container is a RecordBannerView.BannerPager. Any other container throws
        // ClassCastException on the first tap.
        page.setOnClickListener(v -> ((RecordBannerView.BannerPager) container).performBannerClick(position));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes ViewPager destroy and rebuild every page on each
        // notifyDataSetChanged, so replaced data shows at once.
        return POSITION_NONE;
    }
}
