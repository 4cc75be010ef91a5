/*
 * Shows a full-screen, swipeable preview of the image list passed in the "imgUrls" extra, with a
 * row of dot indicators marking the current image. When there is more than one image, the adapter
 * pads the list with a copy of the last image in front and a copy of the first at the end. The
 * page listener jumps from those copies to the matching real page, which makes swiping wrap
 * around. Pager positions are therefore one ahead of dot indexes whenever wrapping is active.
 * Tapping an image or the layout closes the screen.
 */
package com.bit.communityProperty.activity.trade.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bit.communityProperty.R;
import com.bit.lib.util.BitLogUtil;
import com.bit.lib.util.GlideUtil;
import com.luck.picture.lib.photoview.PhotoView;

import java.util.ArrayList;

public class ImageActivity extends Activity {
    // preview images
    private ArrayList<String> imageUrls = new ArrayList<String>();
    private SparseArray<Bitmap> bitmapCache = new SparseArray<Bitmap>();
    ViewGroup dotGroup;
    private ImageView[] dots;
    private ViewPager viewPager;
    LinearLayout imageLayout;
    /**
     * Index into the real image list, not into the padded pager list; it comes from the
     * "pagerPosition" extra and defaults to 0.
     */
    private int currentPosition;
    private String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_image);

        imageUrls = getIntent().getStringArrayListExtra("imgUrls");
        if (imageUrls != null) {
            for (int i = 0; i < imageUrls.size(); i++) {
                BitLogUtil.e("ImageActivity", "imgUrls==" + imageUrls.get(i));
            }
        }
        currentPosition = getIntent().getIntExtra("pagerPosition", 0);
        type =getIntent().getStringExtra("type");
        dotGroup = findViewById(R.id.ll_ProductDetail_DotGroup);
        imageLayout = findViewById(R.id.imageLayout);

        // With no images, no dots, pager adapter or close listener are set up, so the screen stays
        // empty.
        if (imageUrls != null && !imageUrls.isEmpty()) {
            // One dot per real image, never per padded page, so dots.length always equals
            // imageUrls.size().
            dots = new ImageView[imageUrls.size()];
            for (int i = 0; i < imageUrls.size(); i++) {

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
                // Each dot gets a 10 px left gap and a 15x15 px size; these are raw pixels, not
                // density-scaled.
                layoutParams.setMargins(10, 0, 0, 0);

                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(15, 15);
                imageView.setLayoutParams(lp);

                dots[i] = imageView;

                // Only the dot at the starting index is highlighted; an out-of-range pagerPosition
                // leaves every dot unfocused.
                if (i == currentPosition) {
                    dots[i].setBackgroundResource(R.mipmap.advert_indicator_focused_white);
                } else {
                    dots[i].setBackgroundResource(R.mipmap.advert_indicator_unfocused);
                }

                dotGroup.addView(dots[i], layoutParams);
                dotGroup.requestLayout();
            }

            viewPager = findViewById(R.id.pager);

            float density = getResources().getDisplayMetrics().density;
            // The page gap scales with screen density: at density 3.0 it is 45 px.
            viewPager.setPageMargin((int) (density * 15));
            viewPager.setAdapter(new ImagePagerAdapter(imageUrls));
            // The +1 skips the leading copy: with [A,B,C] the pages are [C,A,B,C,A], so
            // pagerPosition 0 opens page 1, showing A. With one image there is no padding, and
            // ViewPager clamps item 1 down to page 0.
            viewPager.setCurrentItem(currentPosition + 1);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (imageUrls.size() > 1) {
                        // Page 0 is the copy of the last image, so the pager jumps without
                        // animation to the real last page (index size). With 3 images it jumps to
                        // page 3. That jump fires onPageSelected again and updates the dots
                        // through the else branch.
                        if (1 > position) {
                            viewPager.setCurrentItem(imageUrls.size(), false);
                        } else if (position > imageUrls.size()) {
                            viewPager.setCurrentItem(1, false);
                        } else {
                            // Real pages 1..size map to dots 0..size-1. The selected dot is set
                            // focused and every other dot unfocused.
                            for (int i = 0; i < dots.length; i++) {
                                dots[position - 1].setBackgroundResource(R.mipmap.advert_indicator_focused_white);
                                if ((position - 1) != i) {
                                    dots[i].setBackgroundResource(R.mipmap.advert_indicator_unfocused);
                                }
                            }
                        }

                    } else {
                        // Without padding, the pager position is the dot index itself.
                        for (int i = 0; i < dots.length; i++) {
                            dots[position].setBackgroundResource(R.mipmap.advert_indicator_focused_white);
                            if (position != i) {
                                dots[i].setBackgroundResource(R.mipmap.advert_indicator_unfocused);
                            }
                        }
                    }
                }
            });

            // Tapping the layout around the pager closes the preview.
            imageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    /**
     * Supplies one zoomable PhotoView per page from the padded URL list and closes the activity
     * when a page is tapped.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;
        private ArrayList<String> urls;

        ImagePagerAdapter(ArrayList<String> images) {
            // Only built from a non-empty list, because onCreate checks for that first. For
            // [A,B,C] this produces [C,A,B,C,A], which is size+2 pages.
            if (images.size() > 1) {
                urls = new ArrayList<String>();
                urls.add(images.get(images.size() - 1));
                urls.addAll(images);
                urls.add(images.get(0));
            } else {
                urls = images;
            }
            inflater = getLayoutInflater();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            // Counts padded pages, so 3 images give 5 pages and 1 image gives 1.
            return urls == null ? 0 : urls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            PhotoView imageView = new PhotoView(ImageActivity.this);
           String url = urls.get(position);
            // URLs starting with "http", or any URL when the "type" extra is "1", go through the
            // network loader; everything else is treated as a local path.
            if ((url != null && url.startsWith("http")) || "1".equals(type)) {
                GlideUtil.loadFitCenterImage(ImageActivity.this, url, imageView, 3);
            } else {
                GlideUtil.loadLocationFitCenterImage(ImageActivity.this, url, imageView);
            }
            view.addView(imageView);
            // Tapping the picture itself also finishes the activity, like tapping the surrounding
            // layout.
            imageView.setOnClickListener(view1 -> finishActivity(view1));
            return imageView;
        }

        private void finishActivity(View view1) {
            finish();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the PhotoView returned by instantiateItem, so identity
            // with the view is the match.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No adapter state is saved, so page positions are rebuilt from the intent after
            // recreation.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }

}
