/*
 * A settings row built entirely in code. The constructor reads the title and showDivider
 * attributes, then adds a right arrow and a title that stretches up to it, and a bottom divider
 * when showDivider is true. The value text, colour swatch and switch are created only when their
 * getters are first called. Each getter adds its view with ConstraintLayout constraints tied to
 * the parent or the arrow and caches it in a field, so later calls reuse the same view. setValue
 * and setIndicatorColor go through these lazy getters.
 */
package com.welsavex.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.welsavex.base.AppServices;
import com.welsavex.base.DisplayUtils;
import com.welsavex.base.IndicatorColor;
import com.welsavex.base.SolidColorDrawable;
import com.welsavex.roundphoto.R;

public class SettingsItemView extends ConstraintLayout {

    /**
     * Created first in the constructor, because the title, value text and swatch all constrain to
     * its id.
     */
    public final ImageView arrowIv;
    /**
     * Null until setIndicatorColor first calls getIndicatorColorIv.
     */
    public ShapeableImageView indicatorView;
    public final TextView titleTv;
    /**
     * Null until getValueTv or setValue is first called.
     */
    public TextView valueTv;
    /**
     * Only created when the showDivider attribute is true.
     */
    public View dividerView;
    /**
     * Null until getSwitchMaterial is first called.
     */
    public SwitchMaterial switchMaterial;

    public void setIndicatorColor(int color) {
        // A fresh wrapper is built on each call, with 0 as its second argument; the branch below
        // picks the drawable from it.
        IndicatorColor indicatorColor = new IndicatorColor(color, 0);
        ShapeableImageView imageView = getIndicatorColorIv();
        int fallbackColor = indicatorColor.fallbackColor;
        Drawable indicatorDrawable;
        // A wrapped color of 0 takes the SolidColorDrawable path filled with fallbackColor. Any
        // other color is set on a plain ColorDrawable. For example, Color.RED gives a red
        // ColorDrawable with no stroke.
        if (indicatorColor.color == 0) {
            if (indicatorColor.fallbackDrawable == null) {
                indicatorColor.fallbackDrawable = new SolidColorDrawable(fallbackColor);
            }
            SolidColorDrawable fallbackDrawable = indicatorColor.fallbackDrawable;
            // The color is assigned and invalidateSelf is called even on a just-built drawable, so
            // a reused one redraws with the new color.
            fallbackDrawable.color = fallbackColor;
            fallbackDrawable.invalidateSelf();
            indicatorDrawable = indicatorColor.fallbackDrawable;
        } else {
            if (indicatorColor.colorDrawable == null) {
                indicatorColor.colorDrawable = new ColorDrawable();
            }
            int solidColor = indicatorColor.color;
            indicatorColor.colorDrawable.setColor(solidColor);
            indicatorDrawable = indicatorColor.colorDrawable;
        }
        imageView.setImageDrawable(indicatorDrawable);
        // Transparent and white get a 2dp outline so the swatch stays distinguishable
        // from the row background; other colors draw no stroke.
        imageView.setStrokeWidth(color == Color.TRANSPARENT || color == Color.WHITE ? ((float) DisplayUtils.dpToPx(2.0F)) : 0.0F);
    }

    public void setValue(String value) {
        // The first call also creates and attaches the value TextView.
        getValueTv().setText(value);
    }

    /**
     * In this file it is only called from the constructor, so the divider exists only for rows
     * with showDivider true.
     */
    private final View getDividerView() {
        View view = this.dividerView;
        if (view != null) {
            return view;
        }
        this.dividerView = new View(this.getContext());
        view = this.dividerView;
        view.setId(R.id.divider);
        view.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.vv_divider_color));
        // Turning saving off keeps these code-built views out of the hierarchy's state save and
        // restore; the same is done for every child here.
        view.setSaveEnabled(false);
        // A MATCH_CONSTRAINT width stretches between the left and right constraints.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(LayoutParams.MATCH_CONSTRAINT, 1);
        params.leftToLeft = LayoutParams.PARENT_ID;
        params.rightToRight = LayoutParams.PARENT_ID;
        params.bottomToBottom = LayoutParams.PARENT_ID;
        // The 16dp left inset matches the title's left margin, so the divider begins under the
        // title text.
        params.leftMargin = DisplayUtils.dpToPx(16.0F);
        this.addView(view, params);
        return view;
    }

    private final ShapeableImageView getIndicatorColorIv() {
        ShapeableImageView imageView = this.indicatorView;
        if (imageView != null) {
            return imageView;
        }

        Context context = this.getContext();
        imageView = new ShapeableImageView(context);
        // The swatch gets a generated id, while the other children use fixed resource ids.
        imageView.setId(View.generateViewId());
        imageView.setStrokeColorResource(R.color.cp_ceil_stroke_color);
        imageView.setSaveEnabled(false);
        ShapeAppearanceModel.Builder builder = imageView.getShapeAppearanceModel().toBuilder();
        float cornerSize = (float) DisplayUtils.dpToPx(4.0F);
        CornerTreatment cornerTreatment = AppServices.createCornerTreatment(0);

        builder.setTopLeftCorner(cornerTreatment);
        builder.setTopRightCorner(cornerTreatment);
        builder.setBottomRightCorner(cornerTreatment);
        builder.setBottomLeftCorner(cornerTreatment);

        // All four corners get the same absolute 4dp size, so the 32dp swatch is a rounded square.
        builder.setTopLeftCornerSize(new AbsoluteCornerSize(cornerSize));
        builder.setTopRightCornerSize(new AbsoluteCornerSize(cornerSize));
        builder.setBottomRightCornerSize(new AbsoluteCornerSize(cornerSize));
        builder.setBottomLeftCornerSize(new AbsoluteCornerSize(cornerSize));
        ShapeAppearanceModel shapeModel = builder.build();
        imageView.setShapeAppearanceModel(shapeModel);

        int size = DisplayUtils.dpToPx(32.0F);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(size, size);
        params.topToTop = LayoutParams.PARENT_ID;
        params.bottomToBottom = LayoutParams.PARENT_ID;
        // Needs arrowIv, which the constructor creates first; the swatch sits 4dp left of the
        // arrow and is centred vertically.
        params.rightToLeft = this.arrowIv.getId();
        params.rightMargin = DisplayUtils.dpToPx(4.0F);
        this.addView(imageView, params);
        this.indicatorView = imageView;
        return imageView;
    }

    @NonNull
    public ImageView getArrowIv() {
        return this.arrowIv;
    }

    @NonNull
    public SwitchMaterial getSwitchMaterial() {
        SwitchMaterial materialSwitch = this.switchMaterial;
        // Returns the cached switch; only the first call builds it.
        if (materialSwitch != null) return materialSwitch;

        Context ctx = this.getContext();
        materialSwitch = new SwitchMaterial(ctx);
        materialSwitch.setId(R.id.switch_material);
        materialSwitch.setSaveEnabled(false);

        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topToTop = LayoutParams.PARENT_ID;
        params.bottomToBottom = LayoutParams.PARENT_ID;
        // The switch is anchored to the parent's right edge with 16dp, not to the arrow as the
        // swatch and value are.
        params.rightToRight = LayoutParams.PARENT_ID;
        params.rightMargin = DisplayUtils.dpToPx(16.0F);

        this.addView(materialSwitch, params);
        this.switchMaterial = materialSwitch;
        return materialSwitch;
    }

    public TextView getValueTv() {
        TextView textView = this.valueTv;
        if (textView != null) {
            return textView;
        }
        Context context = this.getContext();
        textView = new TextView(context);
        textView.setId(R.id.value_tv);
        textView.setTextSize(14.0F);
        textView.setTextColor(ContextCompat.getColor(context, R.color.vvTextHintColor));
        // One line plus END ellipsize cuts long values with a trailing ellipsis instead of
        // wrapping.
        textView.setSingleLine();
        // End gravity makes short values hug the arrow side.
        textView.setGravity(Gravity.END);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSaveEnabled(false);

        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT);
        params.topToTop = LayoutParams.PARENT_ID;
        params.bottomToBottom = LayoutParams.PARENT_ID;
        params.rightToLeft = this.arrowIv.getId();
        params.rightMargin = DisplayUtils.dpToPx(4.0F);
        params.matchConstraintPercentWidth = 0.4F;
        // ConstraintLayout uses this margin only while the arrow is GONE; the gone arrow then
        // collapses at the parent edge and the value ends 16dp from it.
        params.goneRightMargin = DisplayUtils.dpToPx(16.0F);

        this.addView(textView, params);
        this.valueTv = textView;
        return textView;
    }

    public SettingsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The TypedArray is read and recycled before any child view is built.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SettingsItemView);
        String title = attributes.getString(R.styleable.SettingsItemView_title);
        // Rows show a divider unless the layout sets showDivider to false.
        boolean showDivider = attributes.getBoolean(R.styleable.SettingsItemView_showDivider, true);
        attributes.recycle();

        this.setBackgroundResource(R.drawable.vv_bg_item_layout);

        this.arrowIv = new ImageView(context);
        this.arrowIv.setId(R.id.arrow_iv);
        this.arrowIv.setSaveEnabled(false);
        this.arrowIv.setImageResource(R.drawable.vv_ic_arrow_right);

        ConstraintLayout.LayoutParams arrowParams = new ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowParams.topToTop = LayoutParams.PARENT_ID;
        arrowParams.bottomToBottom = LayoutParams.PARENT_ID;
        arrowParams.rightToRight = LayoutParams.PARENT_ID;
        // 8dp from the right edge; the title keeps 12dp clear of the arrow's left side.
        arrowParams.rightMargin = DisplayUtils.dpToPx(8.0F);
        this.addView(this.arrowIv, arrowParams);

        TextView titleTv = new TextView(context);
        titleTv.setId(R.id.title_tv);
        titleTv.setTextSize(16.0F);
        titleTv.setTextColor(ContextCompat.getColor(context, R.color.vvSettingItemTextColor));
        titleTv.setSingleLine();
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        titleTv.setText(title);
        titleTv.setSaveEnabled(false);

        ConstraintLayout.LayoutParams titleParams = new ConstraintLayout.LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT);
        titleParams.topToTop = LayoutParams.PARENT_ID;
        titleParams.leftToLeft = LayoutParams.PARENT_ID;
        titleParams.bottomToBottom = LayoutParams.PARENT_ID;
        // Constrained between the parent's left edge and the arrow with MATCH_CONSTRAINT width, so
        // a long title ellipsizes before reaching the arrow.
        titleParams.rightToLeft = this.arrowIv.getId();
        titleParams.leftMargin = DisplayUtils.dpToPx(16.0F);
        // The 16dp top and bottom margins around the single-line title give the row its vertical
        // spacing.
        titleParams.topMargin = DisplayUtils.dpToPx(16.0F);
        titleParams.bottomMargin = DisplayUtils.dpToPx(16.0F);
        titleParams.rightMargin = DisplayUtils.dpToPx(12.0F);
        this.addView(titleTv, titleParams);

        this.titleTv = titleTv;
        if (showDivider) {
            this.getDividerView().setVisibility(View.VISIBLE);
        }
    }
}
