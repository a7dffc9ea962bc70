/*
 * Shows advertisement images as ViewPager pages through a recycling pager adapter, where each page
 * is a single full-size ImageView filled from the entry's picture address. Tapping a page opens
 * WebViewNormalActivity with the entry's link and title, but only when the link is non-empty. The
 * infinite-loop flag only changes the id given to each image view; the page count and the list
 * lookup ignore it.
 */
package com.dorrito.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jakewharton.salvage.RecyclingPagerAdapter;
import com.dorrito.WebViewNormalActivity;
import com.dorrito.bean.AdvInfo;
import com.dorrito.imgcache.ImageLoader;

import java.util.List;

public class ImagePagerAdapter extends RecyclingPagerAdapter {

    private Activity context;
    private List<AdvInfo> imageIdList;
    private int size;
    private boolean isInfiniteLoop;
    ImageLoader mImageLoader;

    /**
     * size is taken once here, so later changes to the list reach getCount but not getPosition.
     */
    public ImagePagerAdapter(Activity context, List<AdvInfo> imageIdList) {
        this.context = context;
        this.imageIdList = imageIdList;
        this.size = imageIdList.size();
        isInfiniteLoop = false;
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public int getCount() {
        // Always the plain list size, whether or not looping is on.
        return imageIdList.size();
    }

    /**
     * get really position
     */
    private int getPosition(int position) {
        // With looping on and size 3, position 7 maps to 7 % 3 = 1; with a size of 0 the modulo
        // throws ArithmeticException.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        ViewHolder holder;
        // The page view is the ImageView itself, and the holder on its tag gives it back when the
        // pager offers a recycled page.
        if (view == null) {
            holder = new ViewHolder();
            ImageView imageView = new ImageView(context);
            holder.imageView = imageView;
            view = imageView;
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Layout and scale type are set again on every bind, so recycled and new pages look the
        // same.
        holder.imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The list is indexed with the raw position, not getPosition, so the position must be
        // below the list size.
        final AdvInfo advInfo = imageIdList.get(position);
        String picurl = advInfo.getPic_adress();
        // A null or empty address skips loading, and the view keeps whatever image it already had.
        if (picurl != null && !picurl.equals("")) {
            try {
                // Any exception from the loader is printed, and the page is still returned.
                mImageLoader.DisplayImage("", picurl, holder.imageView, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        holder.imageView.setId(getPosition(position));
        // The listener is created again on every bind and captures this page's advInfo, so a
        // recycled view opens the link of the entry it now shows.
        holder.imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String url = "";
                try {
                    url = advInfo.getLink_adress();
                    // Only a non-empty link starts the web view activity; it receives the link
                    // under key url and the title under key name, and any exception is dropped
                    // silently.
                    if (url != null && !url.equals("")) {
                        Intent intent = new Intent(context, WebViewNormalActivity.class);
                        intent.putExtra("url", advInfo.getLink_adress());
                        intent.putExtra("name", advInfo.getTitle());
                        context.startActivity(intent);
                    }
                } catch (Exception e) {

                }
            }
        });
        return view;
    }

    /**
     * @return the isInfiniteLoop
     */
    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * @param isInfiniteLoop the isInfiniteLoop to set
     */
    public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        // Returns this so the call can be chained right after the constructor.
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    private static class ViewHolder {

        ImageView imageView;
    }
}
