package myapp.news.screen.gallery;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import myapp.news.adapter.item.ImageItem;
import myapp.news.screen.BaseActivity;
import myapp.news.screen.BaseFragment;
import myapp.news.util.HtmlUtils;
import myapp.news.view.TouchImageView;

import tintuc.bdt.online.R;

/**
 * One gallery page: a zoomable image with a description overlay that taps show and hide.
 */
public class ImageDetailFragment extends BaseFragment {

    private ImageItem item;
    private TouchImageView imageView;
    private TextView descText;
    private RelativeLayout descLayout;
    private boolean animating;
    private ProgressBar loadingBar;
    private ImageButton shareButton;

    private void fadeIn() {
        // While a fade is running, the other fade is refused, so a tap mid-animation is ignored
        // rather than reversing it.
        if (animating) {
            return;
        }
        // Made visible before animating so the rise in alpha can be seen.
        descLayout.setVisibility(View.VISIBLE);
        animating = true;
        descLayout.animate()
                .alpha(1f)
                .setDuration(100L)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animating = false;
                        // Cleared so this listener does not fire for later animations on the same
                        // view.
                        descLayout.animate().setListener(null);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // On cancel only the flag is reset; visibility and the listener stay as
                        // they were.
                        animating = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
    }

    private void fadeOut() {
        if (animating) {
            return;
        }
        animating = true;
        descLayout.animate()
                .alpha(0f)
                .setDuration(150L)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animating = false;
                        // INVISIBLE keeps the layout space, and is the state toggleDescription
                        // treats as hidden.
                        descLayout.setVisibility(View.INVISIBLE);
                        descLayout.animate().setListener(null);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        animating = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
    }

    private void toggleDescription(){
        // During a fade-out the layout is still VISIBLE, so a tap then calls fadeOut, which
        // returns early.
        if(descLayout.getVisibility() != View.VISIBLE){
            fadeIn();
        }else{
            fadeOut();
        }
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        findView(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity)getActivity()).shareLink(String.format("[%1$s]", getString(R.string.app_name)), item.getLink());
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDescription();
            }
        });

        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While zoomed in, keep the parent pagers from stealing the gesture
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    // At zoom 1 the touch is not consumed, so the pagers can still swipe.
                    if(imageView.getCurrentZoom() != 1f) {
                        imageView.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                }else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    // Released on lift or cancel so the next gesture can page again.
                    imageView.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

        descLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDescription();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.news_fragment_image_gallery;
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        descLayout = (RelativeLayout) findView(R.id.layout_desc);
        shareButton = (ImageButton) findView(R.id.ib_share);
        descText = (TextView) findView(R.id.tv_desc);
        descText.setMovementMethod(new ScrollingMovementMethod());
        imageView = (TouchImageView) findView(R.id.iv_thumb);
        loadingBar = (ProgressBar) findView(R.id.pb_loading);
        Bundle bundle = getArguments();
        // Without arguments or an item, the views are bound but nothing is shown or loaded.
        if(bundle == null){return;}
        item = bundle.getParcelable("image_item");

        if(item == null){return;}

        // A missing or empty description hides the text view.
        if(item.getDesc() == null || item.getDesc().length() < 1){
            descText.setVisibility(View.GONE);
        }else{
            descText.setVisibility(View.VISIBLE);
            descText.setText(HtmlUtils.fromHtml(item.getDesc()));
        }

        // The index is already 1-based, so the first image reads "1/5" out of 5.
        int index = bundle.getInt("img_index");
        ImageGalleryFragment galleryFragment = ((ImageGalleryActivity)getActivity()).getGalleryFragment();
        // The total shows 0 when the gallery fragment is null.
        int itemCount = galleryFragment == null ? 0 : galleryFragment.getItemCount();
        ((TextView)findView(R.id.tv_status)).setText(String.format("%1$s/%2$s", index, itemCount));

        Glide.with(getContext())
                .asBitmap()
                .load(item.getLink())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        imageView.setImageBitmap(resource);
                        imageView.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        // The zoom is reset for the new bitmap, so the touch check at zoom 1 lets
                        // pager swipes through.
                        imageView.setZoom(1f);
                        loadingBar.setVisibility(View.GONE);
                    }
                });
    }
}
