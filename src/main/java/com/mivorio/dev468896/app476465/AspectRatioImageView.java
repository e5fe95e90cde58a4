/*
 * Sizes an ImageView so the image keeps its own width-to-height proportion. The constructor reads
 * from XML which axis is fixed, an optional ancestor id and two size fractions. onMeasure starts
 * from the measure-spec sizes minus padding. It may lower those limits to a fraction of the
 * ancestor's size, then fixes the image's size from its intrinsic dimensions. With no drawable, or
 * no positive intrinsic size on the axis it needs, measuring falls back to plain ImageView
 * behaviour.
 */
package com.mivorio.dev468896.app476465;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
   
  private final boolean widthBased;
  private final boolean heightBased;
  private final int parentViewId;
  /**
   * Fractions of the ancestor's size used as caps, both 1 by default; while both stay 1 the
   * ancestor search is skipped.
   */
  private final double widthRatio;
  private final double heightRatio;
  
  public AspectRatioImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }
   
  public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    TypedArray a = context.obtainStyledAttributes(attrs, ViewAttributes.Styleable.AspectRatioImageView, defStyle, 0);
     
    // aspectBase is a bit set: bit 1 makes the width drive the size, bit 2 makes the height drive
    // it; with both set, the image fits inside both.
    widthBased = (a.getInt(R.styleable.AspectRatioImageView_aspectBase, 0) & 1) == 1;
    heightBased = (a.getInt(R.styleable.AspectRatioImageView_aspectBase, 0) & 2) == 2;
    // NO_ID when the attribute is absent, which also switches the ancestor cap off.
    parentViewId = a.getResourceId(R.styleable.AspectRatioImageView_parentView, View.NO_ID);
    widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1f);
    heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1f);
    
    // All values are read into fields before recycling, because the TypedArray may not be used
    // after this call.
    a.recycle();
  }
   
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int paddingWidth = getPaddingLeft() + getPaddingRight();
    int paddingHeight = getPaddingTop() + getPaddingBottom();

    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);

    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);

    // These limits come from the spec sizes whatever the spec mode, so every later size is derived
    // from them.
    double maxWidth = widthSize - paddingWidth;
    double maxHeight = heightSize - paddingHeight;

    // Limit the available size to a fraction of the given ancestor view's size.
    if (this.parentViewId != View.NO_ID && (widthRatio != 1.0 || heightRatio != 1.0)) {
      // Walks up the parent chain until a view with the configured id is found; break stops at the
      // first match.
      for (View ancestor = (View)getParent(); ancestor != null; ancestor = (View)ancestor.getParent()) {
        if (ancestor.getId() == parentViewId) {

          ViewGroup.LayoutParams layoutParams = ancestor.getLayoutParams();
          if (layoutParams != null) {
            // A positive fixed layout size wins over the measured size. Example: layout width 400,
            // widthRatio 0.5 and 20 px of padding give a cap of 180.
            double parentWidth = layoutParams.width > 0 ? layoutParams.width : ancestor.getMeasuredWidth();
            parentWidth = (parentWidth * widthRatio) - paddingWidth;
            double parentHeight = layoutParams.height > 0 ? layoutParams.height : ancestor.getMeasuredHeight();
            parentHeight = (parentHeight * heightRatio) - paddingHeight;

            // The cap can only lower a limit, and a cap of zero or less is ignored.
            if (parentWidth > 0 && maxWidth > parentWidth) {
              maxWidth = parentWidth;
            }
            if (parentHeight > 0 && maxHeight > parentHeight) {
              maxHeight = parentHeight;
            }
          }

          break;
        }
      }
    }

    Drawable drawable = getDrawable();
    if (drawable != null) {
      if (widthBased && heightBased) {
        double intrinsicWidth = drawable.getIntrinsicWidth();
        double intrinsicHeight = drawable.getIntrinsicHeight();

        if (intrinsicWidth > 0 && intrinsicHeight > 0) {
          // The smaller of the two axis scales is used so the image fits both limits. Example:
          // intrinsic 200x100 with limits 300x300 gives scales 1.5 and 3, so it uses 1.5 and the
          // result is 300x150 plus padding.
          double ratio = Math.abs(maxWidth / intrinsicWidth);
          ratio = Math.min(ratio, Math.abs(maxHeight / intrinsicHeight));

          // Adding 0.5 before the int cast rounds a non-negative size to the nearest pixel; both
          // specs become EXACTLY.
          super.onMeasure(
                  MeasureSpec.makeMeasureSpec((int) (0.5d + (intrinsicWidth * ratio)) + paddingWidth, MeasureSpec.EXACTLY),
                  MeasureSpec.makeMeasureSpec((int) (0.5d + (intrinsicHeight * ratio)) + paddingHeight, MeasureSpec.EXACTLY));
          return;
        }
      } else if (widthBased) {
        double intrinsicWidth = drawable.getIntrinsicWidth();
        if (intrinsicWidth > 0) {
          double intrinsicHeight = drawable.getIntrinsicHeight();
          // Height follows the width limit while the width spec passes through unchanged. Example:
          // intrinsic 200x100 and maxWidth 300 give height 150.
          int measuredHeight = (int) (0.5d + ((intrinsicHeight * maxWidth) / intrinsicWidth));

          super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(measuredHeight + paddingHeight, MeasureSpec.EXACTLY));
          return;
        }
      } else if (heightBased) {
        double intrinsicHeight = drawable.getIntrinsicHeight();
        if (intrinsicHeight > 0) {
          double intrinsicWidth = drawable.getIntrinsicWidth();
          // Width follows the height limit. Example: intrinsic 200x100 and maxHeight 50 give width
          // 100, while the height spec is kept.
          int measuredWidth = (int) (0.5d + ((intrinsicWidth * maxHeight) / intrinsicHeight));

          super.onMeasure(MeasureSpec.makeMeasureSpec(measuredWidth + paddingWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
          return;
        }
      }
    }

    // Reached with no drawable, with no axis flag set, or when the intrinsic size needed is not
    // positive.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
