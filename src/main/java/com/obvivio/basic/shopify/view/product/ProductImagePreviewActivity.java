/*
 * Full-screen product image gallery. Its images come either straight from launch extras or, given
 * only a product id, from a Storefront query whose result is mapped to URL strings. Once a list
 * exists, setupViews wires a swipeable pager of screen-sized images and, for two or more images, a
 * horizontal thumbnail strip. Strip and pager follow each other: a thumbnail tap moves the pager
 * through ThumbnailListener, and the adapter, registered as the pager's page-change listener,
 * re-highlights and scrolls to the current page's thumbnail. Views are looked up once and then
 * kept in a cache.
 */
package com.obvivio.basic.shopify.view.product;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.obvivio.basic.BaseActivity4;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.ad.ImageLoadCallback;
import com.obvivio.basic.extensions.ViewUtils;
import com.obvivio.basic.rx.SingleObserverAdapter;
import com.obvivio.basic.shopify.domain.repository.ProductRepository;
import com.obvivio.basic.shopify.view.widget.image.ShopifyDraweeView;
import com.obvivio.basic.utils.CrittericismUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.base.utils.BaseImageLoader;
import com.obvivio.basic.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ProductImagePreviewActivity extends BaseActivity4 {

    /**
     * Shared launcher; its private constructor means callers start this screen only through its
     * two methods.
     */
    public static final Launcher launcher = new Launcher();
    /**
     * Maps view ids to views found so far; created on the first findCachedView call.
     */
    private HashMap viewCache;

    /**
     * Image URLs passed in the launch extras; null when the screen was started with a product id
     * only.
     */
    private List<String> productImages;

    private String productTitle;

    /**
     * Used to fetch the images when no list was passed.
     */
    private String productId;

    /**
     * Keys must match those written by Launcher; a missing key leaves its field null.
     */
    @Override
    protected void readArguments(Bundle arguments) {
        productId = arguments.getString("product_id");
        productTitle = arguments.getString("product_title");
        productImages = arguments.getStringArrayList("product_images");
    }

    /**
     * Relies on readArguments having filled the fields before the checks below run.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The light status bar flag exists only from API 23, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        ((ImageView) findCachedView(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ProductImagePreviewActivity.this.finish();
            }
        });
        // A non-empty passed list takes priority and no network request is made.
        List<String> localImgList = productImages;
        if (localImgList != null && !localImgList.isEmpty()) {
            setupViews(localImgList);
            return;
        }
        // With neither images nor an id there is nothing to show, so the screen closes at once.
        if (ObvivioUtils.isEmpty(productId)) {
            ToastUtils.showMessage(R.string.product_info_not_found);
            finish();
            return;
        }
        // The dialog stays up until one of the callbacks below dismisses it.
        showProgressDialog("", this.getString(R.string.fetching_images), false);
        if (productId != null) {
            // Fetches the product with ProductImagesQuery, maps it to URLs with ImageUrlMapper,
            // and delivers the result on the main thread so the callbacks can touch views.
            new ProductRepository(ObvivioApp.graphClient()).fetchProduct(productId, ProductImagesQuery.INSTANCE).map(ImageUrlMapper.INSTANCE).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserverAdapter() {
                @Override
                public void onSuccess(Object result) {
                    super.onSuccess(result);
                    // The activity may have closed while the request ran; in that case nothing
                    // more is done.
                    if (ObvivioUtils.isFinished(ProductImagePreviewActivity.this)) {
                        return;
                    }
                    ProductImagePreviewActivity.this.dismissProgressDialog();
                    // The mapped result is the URL list, so it goes straight into setupViews.
                    ProductImagePreviewActivity.showImages(ProductImagePreviewActivity.this, (List) result);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (ObvivioUtils.isFinished(ProductImagePreviewActivity.this)) {
                        return;
                    }
                    // On error the progress dialog is hidden, a message is shown and the screen
                    // closes, since there is nothing to show.
                    ProductImagePreviewActivity.this.dismissProgressDialog();
                    ToastUtils.showMessage(R.string.product_info_not_found);
                    ProductImagePreviewActivity.this.finish();
                }
            });
        }
    }

    private final void setupViews(List<String> images) {

        // The pager gets an adapter even for a single image; only the thumbnail strip depends on
        // the count.
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(this, images);
        ((MultiTouchViewPager) findCachedView(R.id.view_pager)).setAdapter(mAdapter);

        ((RecyclerView) findCachedView(R.id.rv_product_image_thumb)).setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // With zero or one image a strip adds nothing, so it is hidden and no thumbnail adapter or
        // page listener is attached.
        if (images.size() <= 1) {
            ViewUtils.hide(findCachedView(R.id.rv_product_image_thumb));
            return;
        }

        // The adapter is also registered as the pager's page listener below, so swipes update the
        // highlighted thumbnail and taps move the pager.
        ThumbnailAdapter thumbnailAdapter = new ThumbnailAdapter(this, images, new ThumbnailListener() {
            @Override
            public void scrollToThumbnail(int position) {
                // Scroll failures are logged and swallowed so a page change does not crash the
                // screen here.
                try {
                    ((RecyclerView) findCachedView(R.id.rv_product_image_thumb)).smoothScrollToPosition(position);
                } catch (Exception e) {
                    CrittericismUtils.logHandledException(e);
                }
            }

            // Called after a thumbnail tap; when the page actually changes, the pager then calls
            // onPageSelected on the adapter.
            @Override
            public void selectPage(int position) {
                ((MultiTouchViewPager) findCachedView(R.id.view_pager)).setCurrentItem(position);
            }
        });
        ((RecyclerView) findCachedView(R.id.rv_product_image_thumb)).setAdapter(thumbnailAdapter);
        ((MultiTouchViewPager) findCachedView(R.id.view_pager)).addOnPageChangeListener(thumbnailAdapter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.shopify_activty_product_image_preview;
    }

    /**
     * Calls findViewById only when the cache has no view for the id; a null lookup is stored but
     * treated as a miss, so it is searched again next time.
     */
    @Override
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Static entry used by the fetch callback to pass the URL list to setupViews; the raw List's
     * element type is not checked.
     */
    public static final void showImages(ProductImagePreviewActivity activity, List list) {
        activity.setupViews(list);
    }

    /**
     * Creates one full-screen image view per URL and removes it when the pager discards that page.
     */
    public final class ImagePagerAdapter extends PagerAdapter {

        private final DisplayMetrics displayMetrics;
        private final List<String> images;

        public ImagePagerAdapter(Context context, List<String> mDrawables) {

            this.images = mDrawables;
            Resources resources = context.getResources();
            // Screen size is captured once here and used for every page's image request.
            this.displayMetrics = resources.getDisplayMetrics();
        }

        @Override
        public int getCount() {
            return this.images.size();
        }

        /**
         * The key returned by instantiateItem is the view itself, so it can be removed directly.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object tag) {
            container.removeView((View) tag);
        }

        /**
         * Holds because instantiateItem returns the page view as its key object.
         */
        @Override
        public boolean isViewFromObject(View view, Object tag) {
            return view == tag;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            Context context = viewGroup.getContext();
            com.obvivio.basic.shopify.view.widget.image.PreviewImageView imageView = new com.obvivio.basic.shopify.view.widget.image.PreviewImageView(context);

            String url = this.images.get(position);
            // The loader may deliver either a drawable or a bitmap; both end up in the same view.
            ImageLoadCallback callback = new ImageLoadCallback() {
                @Override
                public void onDrawableLoaded(String key, Drawable drawable) {
                    imageView.setImageDrawable(drawable);
                }

                @Override
                public void onBitmapLoaded(String key, Bitmap bitmap) {
                    imageView.setImageBitmap(bitmap);
                }


            };
            int width = this.displayMetrics.widthPixels;
            int height = this.displayMetrics.heightPixels;
            // The URL is rewritten using the screen's pixel size, e.g. width 1080 and height 2340
            // on a 1080 by 2340 display.
            String url2 = com.obvivio.basic.shopify.util.ShopifyImageUtils.INSTANCE.getResizedImageUrl(url, width, height);

            // Loading is asynchronous, so the view is added and returned before its image arrives.
            BaseImageLoader.getBitmapAsync(context, url2, callback);
            try {
                // -1 for width and height is MATCH_PARENT, filling the page; an add failure is
                // only printed and the view is still returned.
                viewGroup.addView(imageView, -1, -1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return imageView;
        }
    }

    /**
     * Callbacks from the thumbnail adapter to the activity: selectPage moves the pager after a
     * tap, scrollToThumbnail brings the strip to the current page.
     */
    public interface ThumbnailListener {
        void selectPage(int position);

        void scrollToThumbnail(int position);
    }

    public static final class Launcher {
        private Launcher() {

        }

        /**
         * Starts the screen with only an id, so its images are fetched on arrival.
         */
        public final void startWithId(Context context, String productId, String productTitle) {
            Intent intent = new Intent(context, ProductImagePreviewActivity.class);
            intent.putExtra("product_id", productId);
            intent.putExtra("product_title", productTitle);
            context.startActivity(intent);
        }

        /**
         * Copies the list into an ArrayList so the screen can read it back with getStringArrayList
         * and show it without fetching.
         */
        public final void startWithImages(Context context, List<String> productImages, String productTitle) {

            Intent intent = new Intent(context, ProductImagePreviewActivity.class);
            intent.putExtra("product_images", new ArrayList(productImages));
            intent.putExtra("product_title", productTitle);
            context.startActivity(intent);
        }


    }

    /**
     * Thumbnail strip that shows one entry at full opacity and dims the rest; as the pager's page
     * listener it keeps the highlight on the pager's index.
     */
    public final class ThumbnailAdapter extends RecyclerView.Adapter implements ViewPager.OnPageChangeListener {
        private final List<String> images;
        private final View.OnClickListener itemClickListener;

        private final ThumbnailListener listener;

        private final LayoutInflater inflater;

        /**
         * Alpha for thumbnails other than the highlighted one; set to 0.35 in the constructor.
         */
        private final float unselectedAlpha;

        /**
         * Last page reported by the pager; starts at 0, the pager's first page.
         */
        private int currentPage;

        /**
         * Highlighted thumbnail index, or -1 meaning the next bind must re-resolve it from
         * currentPage.
         */
        private int selectedPosition;

        /**
         * View of the highlighted thumbnail, faded out when another thumbnail is tapped.
         */
        private View selectedView;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ThumbnailViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
            return createItemViewHolder(group, viewType);
        }

        public final ThumbnailListener getListener() {
            return this.listener;
        }

        public ThumbnailViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

            ThumbnailViewHolder viewHolder = new ThumbnailViewHolder(inflater, parent);
            // One shared listener reads the position from the view's tag, so holders need no
            // listener per position.
            viewHolder.getImageView().setOnClickListener(this.itemClickListener);
            return viewHolder;
        }

        @Override
        public int getItemCount() {
            return this.images.size();
        }

        public void bindItem(ThumbnailViewHolder holder, int position) {

            // After a page change, the holder bound at currentPage becomes the selection; e.g.
            // paging to 3 sets -1, then binding position 3 sets selectedPosition to 3 and stores
            // its view.
            if (this.selectedPosition == -1) {
                int page = currentPage;

                if (position == page) {
                    this.selectedPosition = page;
                    this.selectedView = (View) holder.getImageView();
                }
            }

            holder.getImageView().setTag(R.id.tag_position, Integer.valueOf(position));
            holder.getImageView().loadImage(this.images.get(position));
            // Zero duration applies the alpha instantly while binding; taps use 200 ms fades
            // instead.
            holder.getImageView().animate().alpha(this.selectedPosition == position ? (float) 1 : this.unselectedAlpha).setDuration(0L).start();
        }

        @Override
        public void onPageSelected(int position) {
            // Clearing the selection and rebinding every item makes bindItem pick the thumbnail
            // for the new page.
            this.selectedPosition = -1;
            currentPage = position;
            notifyDataSetChanged();
            // Brings the new page's thumbnail into view in the strip.
            this.listener.scrollToThumbnail(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public ThumbnailAdapter(Context context,
                                List<String> images,
                                ThumbnailListener click) {
            this.images = images;
            this.listener = click;
            this.unselectedAlpha = (float) 0.35;
            this.inflater = LayoutInflater.from(context);
            this.selectedPosition = -1;
            this.selectedView = null;
            this.itemClickListener = new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Only views carrying the Integer position tag set in bindItem are handled.
                    if (view != null) {
                        Object tag = view.getTag(R.id.tag_position);

                        if (tag instanceof Integer) {
                            // Fades the previous highlight down to unselectedAlpha over 200 ms
                            // with an accelerate-decelerate curve.
                            if (ThumbnailAdapter.this.selectedView != null) {
                                View previousView = ThumbnailAdapter.this.selectedView;
                                ViewPropertyAnimator previousAnimator = previousView.animate();

                                if (previousAnimator != null) {
                                    ViewPropertyAnimator fadeOut = previousAnimator.alpha(ThumbnailAdapter.this.unselectedAlpha);

                                    if (fadeOut != null) {
                                        TimeInterpolator fadeOutInterpolator = (TimeInterpolator) (new AccelerateDecelerateInterpolator());
                                        ViewPropertyAnimator interpolatedFadeOut = fadeOut.setInterpolator(fadeOutInterpolator);
                                        if (interpolatedFadeOut != null) {
                                            ViewPropertyAnimator timedFadeOut = interpolatedFadeOut.setDuration(200L);
                                            if (timedFadeOut != null) {
                                                timedFadeOut.start();
                                            }
                                        }
                                    }
                                }
                            }

                            // The tapped thumbnail fades up to full opacity with the same timing.
                            ViewPropertyAnimator animator = view.animate();

                            if (animator != null) {
                                ViewPropertyAnimator fadeIn = animator.alpha(1.0F);

                                if (fadeIn != null) {
                                    TimeInterpolator fadeInInterpolator = (TimeInterpolator) (new AccelerateDecelerateInterpolator());
                                    ViewPropertyAnimator interpolatedFadeIn = fadeIn.setInterpolator(fadeInInterpolator);
                                    if (interpolatedFadeIn != null) {
                                        ViewPropertyAnimator timedFadeIn = interpolatedFadeIn.setDuration(200L);
                                        if (timedFadeIn != null) {
                                            timedFadeIn.start();
                                        }
                                    }
                                }
                            }

                            // The tap is recorded as the selection before the pager moves; if the
                            // page changes, onPageSelected resets it and re-resolves the same
                            // index.
                            ThumbnailAdapter.this.selectedView = view;
                            ThumbnailAdapter.this.selectedPosition = ((Number) tag).intValue();
                            ThumbnailAdapter.this.getListener().selectPage(((Number) tag).intValue());
                        }
                    }
                }
            };
        }

        public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {
            private final ShopifyDraweeView imageView;

            public final ShopifyDraweeView getImageView() {
                return this.imageView;
            }

            public ThumbnailViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
                // Passing false for attachToRoot leaves adding the item view to the RecyclerView.
                super(layoutInflater.inflate(R.layout.shopify_product_image_item, parent, false));
                View itemView = this.itemView;
                imageView = (ShopifyDraweeView) itemView.findViewById(R.id.iv_shopify_product_image);
            }
        }
    }
}
