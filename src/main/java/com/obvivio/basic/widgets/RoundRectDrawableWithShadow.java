/*
 * Draws a rounded body with a soft shadow, rounding all four corners, only the top pair, only the
 * bottom pair, or none. The setters store rounded values and set dirty. The next draw() then
 * rebuilds the inset bounds, the shared corner path and both gradient shaders, paints shadow rings
 * and edge strips, and fills the body last through the static shadowPainter. getPadding reports
 * the room the shadow takes, and shadow sizes become even integers from which the shadow offset is
 * derived.
 */
package com.obvivio.basic.widgets;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.obvivio.basic.R;

public class RoundRectDrawableWithShadow extends Drawable
{
  /**
   * The padding helpers add (1 - cos 45°) × radius, about 0.293 of it, which is the gap a corner
   * arc leaves inside its square.
   */
  static final double COS_45 = Math.cos(Math.toRadians(45.0D));
  /**
   * Static and shared by every instance; each constructor replaces it, and the painter writes into
   * the cornerRect of the instance that created it.
   */
  static CornerShadowPainter shadowPainter;
  float cornerRadius;
  final RectF cornerRect;
  Paint cornerShadowPaint;
  Paint cornerPaint;
  Path cornerPath;
  /**
   * Set by any radius, shadow or bounds change; draw() recomputes bounds and paths only while it
   * is true, then clears it.
   */
  private boolean dirty;
  private final int shadowEndColor;
  private final int shadowStartColor;
  final RectF bounds;
  TYPE edgeType;
  Paint edgeShadowPaint;
  final int insetShadow;
  private boolean shadowSizeClamped;
  /**
   * Reach of the shadow past the corner arc: 1.5 × even shadow size + insetShadow, rounded to an
   * int.
   */
  float shadowOffset;
  /**
   * Starts at -1, below any even size setShadowSize can produce, so the first call always passes
   * its no-change check.
   */
  float shadowSize = -1.0F;
  float maxShadowSize;
  float totalShadowSize;
  private boolean useCompatPadding;

  /**
   * Reads the shadow colors and inset first, because setShadowSize derives shadowOffset from
   * insetShadow; paint flag 5 is ANTI_ALIAS_FLAG | DITHER_FLAG.
   */
  public RoundRectDrawableWithShadow(Resources resources, int color, float topRadius, float bottomRadius, float shadowSize, float maxShadowSize)
  {
    this.cornerRect = new RectF();
    this.edgeType = TYPE.ALL;
    this.dirty = true;
    this.useCompatPadding = true;
    this.shadowSizeClamped = false;
    this.shadowStartColor = resources.getColor(R.color.cardview_shadow_start_color);
    this.shadowEndColor = resources.getColor(R.color.cardview_shadow_end_color);
    this.insetShadow = resources.getDimensionPixelSize(R.dimen.cardview_compat_inset_shadow);
    this.cornerPaint = new Paint(5);
    this.cornerPaint.setColor(color);
    setCornerRadius(topRadius, bottomRadius);
    this.cornerShadowPaint = new Paint(5);
    this.cornerShadowPaint.setStyle(Paint.Style.FILL);
    this.edgeShadowPaint = new Paint(this.cornerShadowPaint);
    this.bounds = new RectF();
    this.edgeShadowPaint.setAntiAlias(false);
    setShadowSize(shadowSize, maxShadowSize);
    createShadowPainter();
  }

  /**
   * Shrinks the rect by maxShadowSize on each side and by 1.5 × maxShadowSize at each rounded end:
   * both ends for ALL, top for TOP, bottom for BOTTOM (through the fall-through), none for NONE.
   * Example: rect 0,0,100,50 with max 4 under ALL gives 4,6,96,44.
   */
  private void updateBounds(Rect rect)
  {
    float topInset = 1.5F * this.maxShadowSize;
    float bottomInset = 0.0F;
    switch (this.edgeType)
    {
    case ALL:
      bottomInset = topInset;
      break;
    case TOP:
      break;
    case BOTTOM:
      bottomInset = topInset;
      // falls through: no top inset for BOTTOM
    default:
      topInset = 0.0F;
      break;
    }
    this.bounds.set(rect.left + this.maxShadowSize, rect.top + topInset, rect.right - this.maxShadowSize, rect.bottom - bottomInset);
    buildShadowPaths();
  }

  /**
   * Builds the corner ring path at the origin: from (-radius, 0) it goes out by shadowOffset,
   * along the outer arc up to the top, and back along the inner arc, whose top and bottom extents
   * depend on edgeType. drawShadow later rotates this path into each corner.
   */
  private void buildShadowPaths()
  {
    float radius = this.cornerRadius;
    float top;
    float bottom;
    switch (this.edgeType)
    {
    case ALL:
      top = this.cornerRadius;
      bottom = top;
      break;
    case TOP:
      top = this.cornerRadius;
      bottom = 0.0F;
      break;
    case BOTTOM:
      bottom = this.cornerRadius;
      top = 0.0F;
      break;
    default:
      top = 0.0F;
      bottom = 0.0F;
      break;
    }
    RectF innerBounds = new RectF(-radius, -top, radius, bottom);
    RectF outerBounds = new RectF(innerBounds);
    outerBounds.inset(-this.shadowOffset, -this.shadowOffset);
    if (this.cornerPath == null)
      this.cornerPath = new Path();
    else
      this.cornerPath.reset();
    this.cornerPath.setFillType(Path.FillType.EVEN_ODD);
    this.cornerPath.moveTo(-radius, 0.0F);
    this.cornerPath.rLineTo(-this.shadowOffset, 0.0F);
    this.cornerPath.arcTo(outerBounds, 180.0F, 90.0F, false);
    this.cornerPath.arcTo(innerBounds, 270.0F, -90.0F, false);
    this.cornerPath.close();
    // Gradient stop where the body ends: the radial shadow holds the start color out to radius,
    // then fades to the end color at radius + shadowOffset. Example: radius 8 and offset 10 give
    // 8/18 ≈ 0.44.
    float startRatio = this.cornerRadius / (this.shadowOffset + this.cornerRadius);
    this.cornerShadowPaint.setShader(new RadialGradient(0.0F, 0.0F, this.cornerRadius + this.shadowOffset, new int[] { this.shadowStartColor, this.shadowStartColor, this.shadowEndColor }, new float[] { 0.0F, startRatio, 1.0F }, Shader.TileMode.CLAMP));
    // The edge gradient runs along y from -radius + shadowOffset to -radius - shadowOffset, with
    // its 0.5 stop at -radius, so strips above y = -radius fade outward.
    this.edgeShadowPaint.setShader(new LinearGradient(0.0F, -this.cornerRadius + this.shadowOffset, 0.0F, -this.cornerRadius - this.shadowOffset, new int[] { this.shadowStartColor, this.shadowStartColor, this.shadowEndColor }, new float[] { 0.0F, 0.5F, 1.0F }, Shader.TileMode.CLAMP));
    this.edgeShadowPaint.setAntiAlias(false);
  }

  /**
   * Example with the corner allowance: max 4 and radius 10 give 4 + 2.93 ≈ 6.93, which getPadding
   * rounds up to 7.
   */
  static float calculateHorizontalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners)
  {
    if (addPaddingForCorners)
      return (float)(maxShadowSize + (1.0D - COS_45) * cornerRadius);
    return maxShadowSize;
  }

  /**
   * Uses 1.5 × maxShadowSize to match the end inset in updateBounds; max 4 and radius 10 give 6 +
   * 2.93 ≈ 8.93, rounded up to 9.
   */
  static float calculateVerticalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners)
  {
    if (addPaddingForCorners)
      return (float)(maxShadowSize * 1.5F + (1.0D - COS_45) * cornerRadius);
    return maxShadowSize * 1.5F;
  }

  /**
   * For each corner, saves the canvas, moves the origin to that corner of bounds and rotates by 0,
   * 90, 180 or 270 degrees, so that the path and edge gradient built for the top-left face
   * outward; then it restores the canvas.
   */
  private void drawShadow(Canvas canvas)
  {
    float edgeShadowTop = -this.cornerRadius - this.shadowOffset;
    // Distance from a bounds edge to the path origin. Example: radius 8, insetShadow 2 and
    // shadowSize 4 give 12, so a side gets a strip only if it is longer than 24.
    float inset = this.cornerRadius + this.insetShadow + this.shadowSize / 2.0F;
    float doubleInset = inset * 2.0F;
    boolean drawHorizontalEdges = this.bounds.width() - doubleInset > 0.0F;
    boolean drawVerticalEdges = this.bounds.height() - doubleInset > 0.0F;
    int saved = canvas.save();
    // TOP: rings at the two upper corners and, if wide enough, one strip along the top.
    if (this.edgeType == TYPE.TOP)
    {
      canvas.translate(this.bounds.left, this.bounds.top + inset);
      canvas.drawPath(this.cornerPath, this.cornerShadowPaint);
      if (drawHorizontalEdges)
        canvas.drawRect(0.0F, edgeShadowTop, this.bounds.width(), -this.cornerRadius, this.edgeShadowPaint);
      canvas.restoreToCount(saved);
      saved = canvas.save();
      canvas.translate(this.bounds.right, this.bounds.top + inset);
      canvas.rotate(90.0F);
      canvas.drawPath(this.cornerPath, this.cornerShadowPaint);
      canvas.restoreToCount(saved);
    }
    else if (this.edgeType == TYPE.BOTTOM)
    {
      canvas.restoreToCount(saved);
      saved = canvas.save();
      canvas.translate(this.bounds.left + inset, this.bounds.bottom - inset);
      canvas.rotate(270.0F);
      canvas.drawPath(this.cornerPath, this.cornerShadowPaint);
      if (drawVerticalEdges)
        canvas.drawRect(0.0F, edgeShadowTop, this.bounds.bottom, -this.cornerRadius, this.edgeShadowPaint);
      canvas.restoreToCount(saved);
      saved = canvas.save();
      canvas.translate(this.bounds.right - inset, this.bounds.bottom - inset);
      canvas.rotate(180.0F);
      canvas.drawPath(this.cornerPath, this.cornerShadowPaint);
      if (drawHorizontalEdges)
        canvas.drawRect(0.0F, edgeShadowTop, this.bounds.width() - doubleInset, this.insetShadow - this.cornerRadius / 2.0F, this.edgeShadowPaint);
      canvas.restoreToCount(saved);
      saved = canvas.save();
      canvas.translate(this.bounds.right - inset, this.bounds.top);
      canvas.rotate(90.0F);
      if (drawVerticalEdges)
        canvas.drawRect(this.cornerRadius * -2.0F - this.insetShadow, edgeShadowTop, this.bounds.height() - inset, -this.cornerRadius, this.edgeShadowPaint);
      canvas.restoreToCount(saved);
    }
    else if (this.edgeType == TYPE.ALL)
    {
      canvas.translate(this.bounds.left + inset, this.bounds.top + inset);
      canvas.drawPath(this.cornerPath, this.cornerShadowPaint);
      if (drawHorizontalEdges)
        canvas.drawRect(0.0F, edgeShadowTop, this.bounds.width() - doubleInset, -this.cornerRadius, this.edgeShadowPaint);
      canvas.restoreToCount(saved);
      saved = canvas.save();
      canvas.translate(this.bounds.right - inset, this.bounds.bottom - inset);
      canvas.rotate(180.0F);
      canvas.drawPath(this.cornerPath, this.cornerShadowPaint);
      // This bottom strip ends at -radius + shadowOffset rather than -radius, so it reaches
      // further under the body than the other three.
      if (drawHorizontalEdges)
        canvas.drawRect(0.0F, edgeShadowTop, this.bounds.width() - doubleInset, -this.cornerRadius + this.shadowOffset, this.edgeShadowPaint);
      canvas.restoreToCount(saved);
      saved = canvas.save();
      canvas.translate(this.bounds.left + inset, this.bounds.bottom - inset);
      canvas.rotate(270.0F);
      canvas.drawPath(this.cornerPath, this.cornerShadowPaint);
      if (drawVerticalEdges)
        canvas.drawRect(0.0F, edgeShadowTop, this.bounds.height() - doubleInset, -this.cornerRadius, this.edgeShadowPaint);
      canvas.restoreToCount(saved);
      saved = canvas.save();
      canvas.translate(this.bounds.right - inset, this.bounds.top + inset);
      canvas.rotate(90.0F);
      canvas.drawPath(this.cornerPath, this.cornerShadowPaint);
      if (drawVerticalEdges)
        canvas.drawRect(0.0F, edgeShadowTop, this.bounds.height() - doubleInset, -this.cornerRadius, this.edgeShadowPaint);
      canvas.restoreToCount(saved);
    }
    else
    {
      // NONE: no rings, only strips down the left and right sides.
      canvas.restoreToCount(saved);
      saved = canvas.save();
      canvas.translate(this.bounds.left + inset, this.bounds.bottom);
      canvas.rotate(270.0F);
      if (drawVerticalEdges)
        canvas.drawRect(0.0F, edgeShadowTop, this.bounds.bottom + inset, -this.cornerRadius, this.edgeShadowPaint);
      canvas.restoreToCount(saved);
      saved = canvas.save();
      canvas.translate(this.bounds.right - inset, this.bounds.top - inset);
      canvas.rotate(90.0F);
      if (drawVerticalEdges)
        canvas.drawRect(0.0F, edgeShadowTop, this.bounds.bottom + inset, -this.cornerRadius, this.edgeShadowPaint);
      canvas.restoreToCount(saved);
    }
  }

  /**
   * Installs the static painter that fills the body with the given paint: quarter arcs at rounded
   * corners, bands along rounded ends, then one center rectangle.
   */
  private void createShadowPainter()
  {
    shadowPainter = new CornerShadowPainter()
    {
      @Override
      public void drawCornerShadow(Canvas canvas, RectF rect, float radius, Paint paint, TYPE type)
      {
        float width = rect.width();
        float innerHeight = rect.height() - 2.0F * radius - 1.0F;
        float arcRadius;
        float topOffset;
        // Radii under 1 px skip the arcs and bands and draw only the center rectangle, with
        // arcRadius and topOffset set to radius.
        if (radius >= 1.0F)
        {
          arcRadius = radius + 0.5F;
          RoundRectDrawableWithShadow.this.cornerRect.set(-arcRadius, -arcRadius, arcRadius, arcRadius);
          int saved = canvas.save();
          canvas.translate(rect.left, rect.top + arcRadius);
          // TOP: upper arcs only; topOffset pushes the center fill below them, and radius becomes
          // 0 so that fill runs to the bottom edge.
          if (type == TYPE.TOP)
          {
            canvas.drawArc(RoundRectDrawableWithShadow.this.cornerRect, 180.0F, 90.0F, true, paint);
            canvas.translate(width, 0.0F);
            canvas.drawArc(RoundRectDrawableWithShadow.this.cornerRect, 270.0F, 180.0F, true, paint);
            topOffset = radius;
            radius = 0.0F;
          }
          else if (type == TYPE.BOTTOM)
          {
            // BOTTOM: arcs are moved down by innerHeight; topOffset 0 starts the center fill at
            // the top, while radius keeps its bottom above the band.
            canvas.translate(0.0F, innerHeight);
            canvas.drawArc(RoundRectDrawableWithShadow.this.cornerRect, 360.0F, 270.0F, true, paint);
            canvas.translate(width, 0.0F);
            canvas.drawArc(RoundRectDrawableWithShadow.this.cornerRect, 270.0F, 360.0F, true, paint);
            topOffset = 0.0F;
          }
          else if (type == TYPE.ALL)
          {
            // ALL: after each arc the origin steps along a side and turns 90 degrees, walking the
            // four corners clockwise.
            canvas.drawArc(RoundRectDrawableWithShadow.this.cornerRect, 180.0F, 90.0F, true, paint);
            canvas.translate(width, 0.0F);
            canvas.rotate(90.0F);
            canvas.drawArc(RoundRectDrawableWithShadow.this.cornerRect, 180.0F, 90.0F, true, paint);
            canvas.translate(innerHeight, 0.0F);
            canvas.rotate(90.0F);
            canvas.drawArc(RoundRectDrawableWithShadow.this.cornerRect, 180.0F, 90.0F, true, paint);
            canvas.translate(width, 0.0F);
            canvas.rotate(90.0F);
            canvas.drawArc(RoundRectDrawableWithShadow.this.cornerRect, 180.0F, 90.0F, true, paint);
            topOffset = radius;
          }
          else
          {
            topOffset = 0.0F;
            radius = 0.0F;
          }
          canvas.restoreToCount(saved);
          if ((type == TYPE.TOP) || (type == TYPE.ALL))
            canvas.drawRect(rect.left, rect.top, rect.right, rect.top + arcRadius, paint);
          if ((type == TYPE.BOTTOM) || (type == TYPE.ALL))
            canvas.drawRect(rect.left + arcRadius - 1.0F, rect.bottom - arcRadius + 1.0F, rect.right - arcRadius + 1.0F, rect.bottom, paint);
        }
        else
        {
          topOffset = radius;
          arcRadius = radius;
        }
        // radius now holds the bottom offset of the center fill
        canvas.drawRect(rect.left - arcRadius, Math.max(0.0F, topOffset - 1.0F) + rect.top, rect.right + arcRadius, rect.bottom - radius + 1.0F, paint);
      }
    };
  }

  // rounds to the nearest int and drops odd values to the even one below
  private int toEvenInt(float value)
  {
    // Example: 5.4 gives 5, then 4; 5.6 gives 6. Inputs are non-negative, since setShadowSize
    // rejects negatives first.
    int i = (int)(value + 0.5F);
    if (i % 2 == 1)
      i--;
    return i;
  }

  @Override
  public void draw(Canvas canvas)
  {
    // Bounds and paths are rebuilt lazily on the first draw after a change; the shadow is painted
    // before the body, so the body fill lies on top.
    if (this.dirty)
    {
      updateBounds(getBounds());
      this.dirty = false;
    }
    drawShadow(canvas);
    shadowPainter.drawCornerShadow(canvas, this.bounds, this.cornerRadius, this.cornerPaint, this.edgeType);
  }

  @Override
  public int getOpacity()
  {
    // -3 is PixelFormat.TRANSLUCENT.
    return -3;
  }

  /**
   * Sides always get the horizontal padding; TOP gets top = truncated radius and no bottom, BOTTOM
   * gets the vertical padding at the bottom only, and ALL and NONE get it at both ends. Example:
   * max 4 and radius 10 under ALL give 7, 9, 7, 9.
   */
  @Override
  public boolean getPadding(Rect rect)
  {
    int top = 0;
    int bottom;
    if (this.edgeType == TYPE.TOP)
    {
      top = (int)this.cornerRadius;
      bottom = 0;
    }
    else if (this.edgeType == TYPE.BOTTOM)
    {
      bottom = (int)Math.ceil(calculateVerticalPadding(this.maxShadowSize, this.cornerRadius, this.useCompatPadding));
    }
    else
    {
      top = (int)Math.ceil(calculateVerticalPadding(this.maxShadowSize, this.cornerRadius, this.useCompatPadding));
      bottom = top;
    }
    int horizontal = (int)Math.ceil(calculateHorizontalPadding(this.maxShadowSize, this.cornerRadius, this.useCompatPadding));
    rect.set(horizontal, top, horizontal, bottom);
    return true;
  }

  /**
   * Rounds both radii to whole pixels and picks edgeType. Equal and positive radii give ALL;
   * otherwise a positive top gives TOP even if bottom is also positive, then a positive bottom
   * gives BOTTOM, else NONE with radius 0. Example: (8.4, 4) gives TOP with radius 8.
   */
  public void setCornerRadius(float topRadius, float bottomRadius)
  {
    float roundedTop = (int)(topRadius + 0.5F);
    float roundedBottom = (int)(bottomRadius + 0.5F);
    // Skips work only when both radii equal the current positive radius and all corners are
    // already rounded. A zero radius always runs again.
    if ((roundedTop == roundedBottom) && (this.cornerRadius == roundedTop) && (this.cornerRadius > 0.0F) && (this.edgeType == TYPE.ALL))
      return;
    if ((roundedTop == roundedBottom) && (roundedTop > 0.0F))
    {
      this.cornerRadius = roundedTop;
      this.edgeType = TYPE.ALL;
    }
    else if (roundedTop > 0.0F)
    {
      this.cornerRadius = roundedTop;
      this.edgeType = TYPE.TOP;
    }
    else if (roundedBottom > 0.0F)
    {
      this.cornerRadius = roundedBottom;
      this.edgeType = TYPE.BOTTOM;
    }
    else
    {
      this.cornerRadius = 0.0F;
      this.edgeType = TYPE.NONE;
    }
    this.dirty = true;
    invalidateSelf();
  }

  /**
   * The same alpha goes to the body and both shadow paints; setColorFilter does the same for
   * filters.
   */
  @Override
  public void setAlpha(int alpha)
  {
    this.cornerPaint.setAlpha(alpha);
    if (this.cornerShadowPaint != null)
      this.cornerShadowPaint.setAlpha(alpha);
    this.edgeShadowPaint.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter)
  {
    this.cornerPaint.setColorFilter(colorFilter);
    if (this.cornerShadowPaint != null)
      this.cornerShadowPaint.setColorFilter(colorFilter);
    this.edgeShadowPaint.setColorFilter(colorFilter);
  }

  /**
   * Rejects negatives, rounds both values to even ints and caps the shadow at the max; a change to
   * either value recomputes the offsets and marks dirty. Example: (5, 3.6) becomes 4 and 4, so
   * with insetShadow 2 the offset is (int)(6 + 2 + 0.5) = 8.
   */
  void setShadowSize(float shadowSize, float maxShadowSize)
  {
    if ((shadowSize < 0.0F) || (maxShadowSize < 0.0F))
      throw new IllegalArgumentException("invalid shadow size");
    float evenShadowSize = toEvenInt(shadowSize);
    float evenMaxShadowSize = toEvenInt(maxShadowSize);
    if (evenShadowSize > evenMaxShadowSize)
    {
      if (!this.shadowSizeClamped)
        this.shadowSizeClamped = true;
      evenShadowSize = evenMaxShadowSize;
    }
    if ((this.shadowSize == evenShadowSize) && (this.maxShadowSize == evenMaxShadowSize))
      return;
    this.shadowSize = evenShadowSize;
    this.maxShadowSize = evenMaxShadowSize;
    this.shadowOffset = ((int)(evenShadowSize * 1.5F + this.insetShadow + 0.5F));
    this.totalShadowSize = (evenMaxShadowSize + this.insetShadow);
    this.dirty = true;
    invalidateSelf();
  }

  @Override
  protected void onBoundsChange(Rect rect)
  {
    super.onBoundsChange(rect);
    this.dirty = true;
  }

  /**
   * Fills the body for the given bounds, radius, paint and edge type; createShadowPainter supplies
   * the one implementation.
   */
  static abstract interface CornerShadowPainter
  {
    public abstract void drawCornerShadow(Canvas canvas, RectF rect, float cornerRadius, Paint paint, RoundRectDrawableWithShadow.TYPE type);
  }

  static enum TYPE
  {
    ALL,
    TOP,
    BOTTOM,
    NONE
  }
}
