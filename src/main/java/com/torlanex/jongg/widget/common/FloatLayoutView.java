/*
 * A round "活动" button floating over the list that stays hidden until a banner query for the given
 * positions returns a picture. Its click then opens the picture's link, through either the web
 * page or a route.
 */
package com.torlanex.jongg.widget.common;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.jz.common.keel.model.dto.banner.BannerInfoResult;
import com.jz.common.keel.repo.CommonRepository;
import com.torlanex.jlongg.R;
import com.torlanex.jlongg.main.util.ActionStartUtils;

/**
 * The floating layer banner over the list: hidden until its positions return a picture, then a
 * round button that opens the picture's link.
 */
public class FloatLayoutView extends TextView {

    public FloatLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("活动");
        setTextColor(0xFFFFFFFF);
        setBackgroundResource(R.drawable.views_btn_primary);
        // The minimum size of 56 dp in pixels, which keeps the button round-sized even with short
        // text.
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        setMinWidth(size);
        setMinHeight(size);
        setVisibility(GONE);
    }

    public void getBannerInfo(String positions, String page) {
        CommonRepository.getBannerInfo(positions, result -> {
            BannerInfoResult.Media media = null;
            // Takes the first media of the first banner. A null or empty result at any level
            // leaves media null, which hides the button and clears its click.
            if (result != null && result.getBanner_list() != null && !result.getBanner_list().isEmpty()
                    && result.getBanner_list().get(0).getMedias() != null && !result.getBanner_list().get(0).getMedias().isEmpty()) {
                media = result.getBanner_list().get(0).getMedias().get(0);
            }
            BannerInfoResult.Media shown = media;
            setVisibility(shown == null ? GONE : VISIBLE);
            // The cast requires the view to sit in an Activity context.
            setOnClickListener(shown == null ? null : v -> ActionStartUtils.actionStartBannerJump((Activity) getContext(), shown));
            return null;
        });
    }
}
