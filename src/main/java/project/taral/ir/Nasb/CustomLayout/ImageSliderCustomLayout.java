/*
 * Shows an auto-advancing image carousel: a ViewFlipper whose pages each hold an image with a
 * centered title and description, with a bar of round bullets on top that marks the shown page. A
 * constructor builds the flipper and the bar, then setImageSliderViewModelList rebuilds the pages
 * and bullets from the model. Setters record colour and direction changes in IsChange* flags, and
 * RefreshLayout applies them together. Swipes call showPrevious or showNext. Each finished
 * in-animation calls onAnimationEnd, which moves the bullet highlight, restores the forward
 * animations after a backward step and unlocks the next swipe.
 */
package project.taral.ir.Nasb.CustomLayout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import project.taral.ir.Nasb.CustomLayout.ShareCoustom.DirectionLayout;
import project.taral.ir.Nasb.CustomLayout.ShareCoustom.LayoutDirectionType;
import project.taral.ir.Nasb.CustomLayout.ShareCoustom.MasterFontSizeLayout;
import project.taral.ir.Nasb.CustomLayout.ShareCoustom.SizeConstant;
import project.taral.ir.Nasb.CustomLayout.ShareCoustom.SourceScaleType;
import project.taral.ir.Nasb.CustomLayout.ShareCoustom.UtilityLayout;
import project.taral.ir.Nasb.CustomLayout.ViewModelCustomLayout.ImageSlider.ImageSliderViewModel;
import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Share.TextViewPersian;

public class ImageSliderCustomLayout extends FrameLayout implements Animation.AnimationListener, View.OnTouchListener {

    /**
     * Size limits handed to UtilityLayout.LoadImageWithGlide for every slide image. From XML they
     * come from named SizeConstant fields, and they stay 0 when that lookup fails.
     */
    private int ImageMaxHeightForLoading = 0;
    private int ImageMaxWidthForLoading = 0;
    /**
     * Target height applied to the layout params in InitializeViewFlipper. The width is used only
     * when no params exist yet, and is replaced by getWidth() when they do.
     */
    private int HeightImageSliderCustomLayout = 0;
    private int WidthImageSliderCustomLayout = 0;
    private ImageSliderViewModel ImageSliderViewModelList = null;
    private ViewFlipper ImageSliderViewFlipper = null;
    private LinearLayout NavigateBarLinearLayout = null;
    /**
     * Pending-change flags: setters raise them, and RefreshLayout does the matching work and then
     * lowers them, so a refresh with no raised flag changes nothing.
     */
    private boolean IsChangeTitleDescriptionColor = false;
    private int BulletColor = Color.WHITE;
    private boolean IsChangeBulletColor = false;
    private int SelectedBulletColor = Color.RED;
    private boolean IsChangeSelectedBulletColor = false;
    private boolean IsChangeDirectionLayout = false;
    /**
     * True while the flipper holds the backward animation pair set up for a right swipe.
     * onAnimationEnd and ChangeLayoutDirection put it back to false, which selects the forward
     * pair.
     */
    private boolean StatusDirection = false;
    /**
     * Pixel height of the bullet bar, also used as each bullet's width and height.
     */
    private int NavigateBarHeight;
    /**
     * X of the last ACTION_DOWN, compared with later MOVE and UP events to detect a swipe.
     */
    private double PrevTouchX = 0;
    /**
     * Set when a swipe is recognised and cleared in onAnimationEnd, so further MOVE and UP events
     * are ignored until the slide animation ends.
     */
    private boolean IsTouch = false;
    /**
     * Offset for description ids. Title ids are i + 1 and description ids are i +
     * DescriptionIdOffset, and SetColor tells them apart by id < DescriptionIdOffset. With 1000
     * this split holds while there are fewer than 999 slides.
     */
    private int DescriptionIdOffset=1000;

    /**
     * Builds neither the flipper nor the bullet bar; only the other two constructors do.
     */
    public ImageSliderCustomLayout(Context context) {
        super(context);
    }

    /**
     * Inflation path: it builds the views, then reads sizes and colours from XML. Slides appear
     * only once setImageSliderViewModelList is called, and all of this is skipped in the layout
     * editor preview.
     */
    public ImageSliderCustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {
            InitializeConstructor();
            SetAttribute(attrs);
        }
    }

    /**
     * Programmatic path used by LinearCoustomLayoutSlider. The fields are assigned before
     * setImageSliderViewModelList because building the slides reads the sizes and the bullet
     * colours.
     */
    public ImageSliderCustomLayout(Context context, int MaxWidthForLoading, int MaxHeightForLoading, int Width, int Height, ImageSliderViewModel ImageSliderViewModelList, int BulletColor, int SelectedBulletColor) {
        super(context);

        if (!isInEditMode()) {
            InitializeConstructor();
            this.ImageMaxWidthForLoading=MaxWidthForLoading;
            this.ImageMaxHeightForLoading=MaxHeightForLoading;
            this.WidthImageSliderCustomLayout=Width;
            this.HeightImageSliderCustomLayout=Height;
            this.BulletColor=BulletColor;
            this.SelectedBulletColor=SelectedBulletColor;
            setImageSliderViewModelList(ImageSliderViewModelList);
        }
    }

    /**
     * Reads app-namespace attributes. Each size attribute holds the name of a public static int
     * field of SizeConstant, read by reflection. If either lookup fails, for example when an
     * attribute is absent, both limits fall back to 0.
     */
    private void SetAttribute(AttributeSet attrs) {
        String MaxHeightName = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "ImageMaxHeightForLoading");
        String MaxWidthName = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "ImageMaxWidthForLoading");

        // The attributes name constants of SizeConstant
        try {
            this.ImageMaxHeightForLoading = SizeConstant.class.getField(MaxHeightName).getInt(null);
            this.ImageMaxWidthForLoading = SizeConstant.class.getField(MaxWidthName).getInt(null);
        } catch (Exception ex) {
            this.ImageMaxHeightForLoading = 0;
            this.ImageMaxWidthForLoading = 0;
        }

        int ScaleSize = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "Scale", 0);
        int ScaleBaseSource = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "SourceScaleType", 0);
        // SourceScaleType 0, or an absent attribute, scales the height by screen width; any other
        // value scales by screen height.
        SourceScaleType SourceScale = ScaleBaseSource == 0 ? SourceScaleType.ScreenWidth : SourceScaleType.ScreenHeight;


        if (SourceScale == SourceScaleType.ScreenHeight) {
            this.HeightImageSliderCustomLayout = UtilityLayout.GetHeightAccordingToScreen((Activity) getContext(), ScaleSize);

        } else {
            this.HeightImageSliderCustomLayout = UtilityLayout.GetWidthAccordingToScreen((Activity) getContext(), ScaleSize);
        }

        // Bullet colours default to white and red when not set in XML. Only the height is set from
        // attributes; the width field keeps 0.
        this.BulletColor = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "BulletColor", Color.WHITE);
        this.SelectedBulletColor = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "SelectedBulletColor", Color.RED);
    }

    /**
     * Builds the view tree once per instance: a full-size ViewFlipper that advances every 3000 ms,
     * and a horizontal bullet bar pinned bottom-centre with a bottom margin. The flipper is added
     * first so the bar draws over the slides.
     */
    private void InitializeConstructor() {

        StatusDirection = false;

        this.ImageSliderViewFlipper = new ViewFlipper(getContext());

        LayoutParams ImageSliderViewFlipperLayoutParams = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.ImageSliderViewFlipper.setLayoutParams(ImageSliderViewFlipperLayoutParams);
        this.ImageSliderViewFlipper.setFlipInterval(3000);
        this.ImageSliderViewFlipper.startFlipping();

        // Bar height and bottom margin are derived from the screen height through UtilityLayout.
        NavigateBarHeight = UtilityLayout.GetHeightAccordingToScreen((Activity) getContext(), 100);
        int NavigateBarbottomMargin = UtilityLayout.GetHeightAccordingToScreen((Activity) getContext(), 75);
        NavigateBarLinearLayout = new LinearLayout(getContext());
        LayoutParams NavigateBarLinearLayoutLayoutParams = new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, NavigateBarHeight);
        NavigateBarLinearLayoutLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        NavigateBarLinearLayoutLayoutParams.setMargins(0, 0, 0, NavigateBarbottomMargin);
        NavigateBarLinearLayout.setLayoutParams(NavigateBarLinearLayoutLayoutParams);
        NavigateBarLinearLayout.setOrientation(LinearLayout.HORIZONTAL);


        addView(ImageSliderViewFlipper);
        addView(NavigateBarLinearLayout);

        // ChangeLayoutDirection must run before the listener is attached. It loads the first in
        // and out animations, and getInAnimation() would return null without it.
        ChangeLayoutDirection();
        ImageSliderViewFlipper.getInAnimation().setAnimationListener(this);
        // Touch handling on the flipper drives swiping; see onTouch.
        ImageSliderViewFlipper.setOnTouchListener(this);

    }

    public ImageSliderViewModel getImageSliderViewModelList() {
        return ImageSliderViewModelList;
    }

    public void setImageSliderViewModelList(ImageSliderViewModel imageSliderViewModelList) {
        // The old model is cleared only when a different one replaces it.
        if (this.ImageSliderViewModelList != null && this.ImageSliderViewModelList != imageSliderViewModelList) {
            this.ImageSliderViewModelList.Clear();
        }
        this.ImageSliderViewModelList = imageSliderViewModelList;
        // Every call rebuilds all slides and bullets from scratch, even when the same model is
        // passed again.
        if (!isInEditMode()) {
            InitializeViewFlipper();
        }
    }

    /**
     * Applies the pending flags in a fixed order: text colours, bullet colours, then animations.
     * In left-to-right layouts the forward step (StatusDirection false) slides in from the right,
     * and from the left otherwise. A backward step uses the mirrored pair.
     */
    private void RefreshLayout() {
        if (IsChangeTitleDescriptionColor) {
            SetColor(true);
            IsChangeTitleDescriptionColor = false;
        }

        if (IsChangeBulletColor || IsChangeSelectedBulletColor) {
            SetColor(false);
            IsChangeBulletColor = false;
            IsChangeSelectedBulletColor = false;
        }

        if (IsChangeDirectionLayout) {
            if (DirectionLayout.getCurrentLayoutDirectionType() == LayoutDirectionType.LeftToRight) {
                if (!StatusDirection) {
                    ImageSliderViewFlipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right));
                    ImageSliderViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_left));
                } else {
                    ImageSliderViewFlipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_left));
                    ImageSliderViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_right));
                }
            } else {
                if (!StatusDirection) {
                    ImageSliderViewFlipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_left));
                    ImageSliderViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_right));
                } else {
                    ImageSliderViewFlipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right));
                    ImageSliderViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_left));
                }
            }
            IsChangeDirectionLayout = false;
            // loadAnimation returns new Animation objects, so the listener must be reattached here
            // or onAnimationEnd stops firing after a direction change.
            ImageSliderViewFlipper.getInAnimation().setAnimationListener(this);
        }
    }

    /**
     * true recolours every slide's title and description from the model; false recolours the
     * bullets. Both rely on slide i matching model item i and on one bullet per slide, as
     * InitializeViewFlipper sets up.
     */
    private void SetColor(boolean ColorTitleAndDescription) {
        if (ColorTitleAndDescription) {
            for (int i = 0; i < ImageSliderViewFlipper.getChildCount(); i++) {
                TextViewPersian textView = null;
                RelativeLayout CustomRelativeLayout = (RelativeLayout) ImageSliderViewFlipper.getChildAt(i);

                for (int j = 0; j < CustomRelativeLayout.getChildCount(); j++) {
                    if (CustomRelativeLayout.getChildAt(j) instanceof TextViewPersian) {
                        textView = (TextViewPersian) CustomRelativeLayout.getChildAt(j);

                        // Title ids start at 1, description ids start at DescriptionIdOffset
                        if (textView.getId() < DescriptionIdOffset) {
                            textView.setTextColor(ImageSliderViewModelList.GetImageItemSlider(i).getTitleColor());
                        } else {
                            textView.setTextColor(ImageSliderViewModelList.GetImageItemSlider(i).getDescriptionColor());
                        }
                    }
                }
            }
        } else {
            for (int i = 0; i < NavigateBarLinearLayout.getChildCount(); i++) {
                TextView textView = (TextView) NavigateBarLinearLayout.getChildAt(i);
                ShapeDrawable bgShape = (ShapeDrawable) textView.getBackground();
                // In right-to-left layouts bullets map to slides in reverse: with 4 bullets,
                // bullet 0 marks slide 3 and bullet 3 marks slide 0.
                int IndexViewFliper = DirectionLayout.getCurrentLayoutDirectionType() == LayoutDirectionType.LeftToRight ? i : NavigateBarLinearLayout.getChildCount() - 1 - i;
                // Only the bullet mapped to the displayed slide gets SelectedBulletColor; all
                // others get BulletColor.
                if (ImageSliderViewFlipper.getDisplayedChild() != IndexViewFliper) {
                    bgShape.getPaint().setColor(BulletColor);
                    // The paint is changed in place, so invalidate is needed for the new colour to
                    // be drawn.
                    textView.refreshDrawableState();
                    textView.invalidate();
                } else {
                    bgShape.getPaint().setColor(SelectedBulletColor);
                    textView.refreshDrawableState();
                    textView.invalidate();
                }
            }
        }
    }

    /**
     * Resets to the forward direction and makes RefreshLayout reload the animation pair for the
     * current layout direction.
     */
    private void ChangeLayoutDirection() {
        IsChangeDirectionLayout = true;
        StatusDirection = false;
        RefreshLayout();
    }

    /**
     * Rebuilds every slide and the bullets from the current view model, one bullet per slide.
     */
    private void InitializeViewFlipper() {
        // Both containers are emptied first, so a rebuild leaves no stale slides or bullets.
        ImageSliderViewFlipper.removeAllViews();
        NavigateBarLinearLayout.removeAllViews();

        // When no layout params exist yet (the programmatic path), LinearLayout.LayoutParams are
        // created. LinearCoustomLayoutSlider relies on that type when it casts getLayoutParams()
        // to set margins.
        if (getLayoutParams() != null) {
            getLayoutParams().height = HeightImageSliderCustomLayout;
            WidthImageSliderCustomLayout = getWidth();
        } else {
            setLayoutParams(new LinearLayout.LayoutParams(WidthImageSliderCustomLayout, LinearLayout.LayoutParams.MATCH_PARENT));
        }

        for (int i = 0; i < ImageSliderViewModelList.GetCount(); i++) {

            //set ViewFlipper
            RelativeLayout CustomRelativeLayout = new RelativeLayout(getContext());
            // Each slide is its own RelativeLayout, so the repeated title and description ids need
            // only be unique within one slide for the BELOW rule to resolve.
            RelativeLayout.LayoutParams CustomRelativeLayoutLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            CustomRelativeLayout.setLayoutParams(CustomRelativeLayoutLP);

            //set imageview
            ImageView SlideImageView = new ImageView(getContext());
            RelativeLayout.LayoutParams ImageViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            ImageViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            ImageViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            SlideImageView.setLayoutParams(ImageViewLayoutParams);
            SlideImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image is centre-cropped and loaded through UtilityLayout with the size limits
            // from the constructor or XML.
            UtilityLayout.LoadImageWithGlide(getContext(), ImageSliderViewModelList.GetImageItemSlider(i).getImageUrl(), SlideImageView, this.ImageMaxWidthForLoading, this.ImageMaxHeightForLoading);

            //set TextviewTitle
            TextViewPersian TextViewTitle = new TextViewPersian(getContext());
            // Title id i + 1 stays positive and below DescriptionIdOffset; SetColor and the BELOW
            // rule depend on these ids.
            TextViewTitle.setId(i + 1);
            TextViewTitle.setGravity(Gravity.CENTER);
            TextViewTitle.setSingleLine(true);
            RelativeLayout.LayoutParams TextViewTitleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            TextViewTitleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            TextViewTitle.setLayoutParams(TextViewTitleLayoutParams);
            TextViewTitle.setText(ImageSliderViewModelList.GetImageItemSlider(i).getTitle());
            TextViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, MasterFontSizeLayout.FontSizeScale11);
            TextViewTitle.setShadowLayer(2, 1, 1, Color.BLACK);

            //set TextviewDescription
            TextViewPersian TextViewDescription = new TextViewPersian(getContext());
            TextViewDescription.setId(i + DescriptionIdOffset);
            TextViewDescription.setGravity(Gravity.CENTER);
            TextViewDescription.setMaxLines(3);
            RelativeLayout.LayoutParams TextViewDescriptionLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            TextViewDescriptionLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // The description sits under the title, which itself is centred in the slide.
            TextViewDescriptionLayoutParams.addRule(RelativeLayout.BELOW, TextViewTitle.getId());
            TextViewDescription.setLayoutParams(TextViewDescriptionLayoutParams);
            TextViewDescription.setText(ImageSliderViewModelList.GetImageItemSlider(i).getDescription());
            TextViewDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, MasterFontSizeLayout.FontSizeScale16);
            TextViewDescription.setShadowLayer(2, 1, 1, Color.BLACK);

            CustomRelativeLayout.addView(SlideImageView);
            CustomRelativeLayout.addView(TextViewTitle);
            CustomRelativeLayout.addView(TextViewDescription);

            //add All view to flipper
            ImageSliderViewFlipper.addView(CustomRelativeLayout);

            // One bullet per slide: a square of side NavigateBarHeight with half that as left and
            // right margin. With a bar height of 20 px, each bullet takes 40 px of bar width.
            TextView Bullet = new TextView(getContext());
            LinearLayout.LayoutParams BulletLayoutParams = new LinearLayout.LayoutParams(NavigateBarHeight, NavigateBarHeight);
            BulletLayoutParams.setMargins(NavigateBarHeight / 2, 0, NavigateBarHeight / 2, 0);
            Bullet.setLayoutParams(BulletLayoutParams);
            Bullet.setGravity(Gravity.CENTER);

            // An OvalShape on a square view draws a circle. The first bullet starts selected, and
            // SetColor(false) below corrects this for right-to-left layouts.
            ShapeDrawable CustomShape = new ShapeDrawable(new OvalShape());
            CustomShape.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            CustomShape.getPaint().setAntiAlias(true);
            if (i == 0) {
                CustomShape.getPaint().setColor(SelectedBulletColor);
            } else {
                CustomShape.getPaint().setColor(BulletColor);
            }

            // setBackground exists from API 16; older versions use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Bullet.setBackground(CustomShape);
            } else {
                Bullet.setBackgroundDrawable(CustomShape);
            }


            NavigateBarLinearLayout.addView(Bullet);
        }

        // Applies the model's title and description colours and the direction-aware bullet
        // highlight to the freshly built views.
        SetColor(true);
        SetColor(false);
    }

    public int getSelectedBulletColor() {
        return SelectedBulletColor;
    }

    /**
     * Each colour setter raises its flag and repaints the bullets at once.
     */
    public void setSelectedBulletColor(int selectedBulletColor) {
        SelectedBulletColor = selectedBulletColor;
        IsChangeSelectedBulletColor = true;
        RefreshLayout();
    }

    public int getBulletColor() {
        return BulletColor;
    }

    public void setBulletColor(int bulletColor) {
        BulletColor = bulletColor;
        IsChangeBulletColor = true;
        RefreshLayout();
    }

    /**
     * Re-reads every title and description colour from the model and applies it.
     */
    public void ChangeTitleDescriptionColor() {
        IsChangeTitleDescriptionColor = true;
        RefreshLayout();
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Runs after every flip, automatic or swiped. It repaints the bullets for the new page, and
     * after a backward step it restores the forward animation pair so automatic flipping keeps
     * going forward. It then unlocks swiping.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        IsChangeSelectedBulletColor = true;
        if (StatusDirection) {
            StatusDirection = false;
            IsChangeDirectionLayout = true;
        }
        RefreshLayout();
        IsTouch = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Any event outside a swipe stops automatic flipping, and a recognised swipe restarts it with
     * the 3000 ms interval. Returning true consumes every event, so the flipper gets the whole
     * gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!IsTouch) {
            ImageSliderViewFlipper.stopFlipping();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                PrevTouchX = event.getX();
                break;

            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (!IsTouch) {
                    boolean PrevDirection = StatusDirection;
                    // Moving more than 5 px right shows the previous slide: from a down at x=100,
                    // a move to x=108 gives 8 > 5. The direction flag and animations are switched
                    // before showPrevious so the slides move the opposite way.
                    if (event.getX() - PrevTouchX > 5) {
                        {
                            IsTouch = true;
                            StatusDirection = true;

                            if (StatusDirection != PrevDirection) {
                                IsChangeDirectionLayout = true;
                            }
                            RefreshLayout();
                            ImageSliderViewFlipper.setFlipInterval(3000);
                            ImageSliderViewFlipper.startFlipping();
                            ImageSliderViewFlipper.showPrevious();
                            // The displayed child has already changed, so the bullets update now
                            // rather than at the animation end.
                            IsChangeSelectedBulletColor = true;
                            RefreshLayout();

                        }
                    } else if (event.getX() - PrevTouchX < -5) {
                        // Moving more than 5 px left shows the next slide with the forward
                        // animations. Moves within 5 px either way do nothing.
                        IsTouch = true;
                        StatusDirection = false;
                        ImageSliderViewFlipper.setFlipInterval(3000);
                        ImageSliderViewFlipper.startFlipping();
                        ImageSliderViewFlipper.showNext();
                        IsChangeSelectedBulletColor = true;
                        RefreshLayout();

                    }
                }
                break;
        }
        return true;
    }
}
