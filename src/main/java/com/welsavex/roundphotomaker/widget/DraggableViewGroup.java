/*
 * Holds one child view, sizes it to 31% of each side and places its center at a fractional
 * position (positionX, positionY in 0..1). A press on the delete icon at the child's top-right
 * corner clears the emoji through the listener's activity. A press elsewhere on the child starts a
 * drag that moves the child. onInterceptTouchEvent decides on ACTION_DOWN which of these applies,
 * and onTouchEvent then handles the rest of the gesture. During slow moves the child snaps to the
 * group's left, center or right and top, center or bottom, shows a guide line that dispatchDraw
 * paints, and holds there until enough motion builds up. Every move updates the position, calls
 * requestLayout so onLayout places the child, and writes the position into the activity's editor
 * data.
 */
package com.welsavex.roundphotomaker.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.welsavex.base.DisplayUtils;
import com.welsavex.base.EditorData;
import com.welsavex.base.MainEmojiListener;
import com.welsavex.base.MutablePoint;
import com.welsavex.base.OnLongClickEmojiListener;
import com.welsavex.base.OnPositionChangeListener;
import com.welsavex.base.ResultHolder;
import com.welsavex.base.VibrationHelper;
import com.welsavex.roundphoto.R;
import com.welsavex.roundphotomaker.activity.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public class DraggableViewGroup extends ViewGroup {
    /**
     * A move larger than this in one event skips snapping; it is also how close an edge or center
     * must be to a guide to snap.
     */
    public static final float SNAP_THRESHOLD_X = DisplayUtils.dpToPx(1.0f);
    public static final float SNAP_THRESHOLD_Y = DisplayUtils.dpToPx(1.0f);
    /**
     * Motion that must build up while held on a guide before the child breaks free of it.
     */
    public static final float SNAP_RELEASE_X = DisplayUtils.dpToPx(30.0f);
    public static final float SNAP_RELEASE_Y = DisplayUtils.dpToPx(30.0f);
    /**
     * Guide positions as fractions of the group size: start edge, middle and end edge, read by
     * index [0], [1] and [2].
     */
    public static final float[] GUIDE_RATIOS_X = {0.0f, 0.5f, 1.0f};
    public static final float[] GUIDE_RATIOS_Y = {0.0f, 0.5f, 1.0f};
    /**
     * Stroke width of the guide lines, also used to pull lines on the border inward.
     */
    public static final int LINE_WIDTH = DisplayUtils.dpToPx(3.0f);
    /**
     * First child found in onFinishInflate; while it is null, layout, drawing and touch handling
     * skip it.
     */
    public View child;
    /**
     * Touch point of the previous event in group coordinates, set on down and after each move, so
     * deltas are per event.
     */
    public float lastX;
    public float lastY;
    public OnPositionChangeListener positionChangeListener;
    public Bitmap deleteBitmap;
    public OnLongClickEmojiListener longClickEmojiListener;
    /**
     * Motion built up while held on a guide; zero means the child is not held on that axis.
     */
    public float snapOffsetX;
    public float snapOffsetY;
    /**
     * Set in onInterceptTouchEvent when the press lands inside the child, and cleared on up or
     * cancel.
     */
    public boolean dragging = false;
    /**
     * Child center as a fraction of the group size, clamped to 0..1 while dragging; 0.5 starts it
     * centered.
     */
    public float positionX = 0.5f;
    public float positionY = 0.5f;
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * True while a press that began on the delete icon is in progress; onTouchEvent consumes
     * events until up.
     */
    public boolean deletePressed = false;
    /**
     * Reused for every snap; their first and second are read as MutablePoint start and end.
     */
    public final ResultHolder verticalLine = new ResultHolder(19);
    public final ResultHolder horizontalLine = new ResultHolder(19);
    // Guide lines currently shown: [0] vertical, [1] horizontal
    public final ResultHolder[] activeLines = new ResultHolder[2];
    public final Paint linePaint = new Paint();
    /**
     * Scratch rect refilled with the child's bounds on each move.
     */
    public final RectF childRect = new RectF();

    public DraggableViewGroup(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Draws the vector drawable at its intrinsic size into a new ARGB_8888 bitmap, and redraws it
     * if it is missing or was recycled by onDetachedFromWindow; throws if the drawable cannot be
     * loaded.
     */
    public final void ensureDeleteBitmap() {
        Bitmap bitmap = this.deleteBitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_emoji_delete);
            if (drawable == null) {
                throw new RuntimeException("getBitmapFromVectorDrawable is null");
            }
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            Bitmap icon = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(icon);
            drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            drawable.draw(canvas);
            this.deleteBitmap = icon;
        }
    }

    /**
     * Hit test in group coordinates against a square at the child's top-right corner the size of
     * the bitmap, with edges included; for example, child right 300, top 100 and a 48x48 bitmap
     * accept x 252..300 and y 100..148.
     */
    public final boolean isOnDeleteIcon(float x, float y) {
        View view = this.child;
        if (view == null || this.deleteBitmap == null) {
            return false;
        }
        float right = view.getRight() - this.deleteBitmap.getWidth();
        float top = this.child.getTop();
        return x >= right && x <= this.child.getRight() && y >= top && y <= this.deleteBitmap.getHeight() + top;
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Children draw first, so guides and the delete icon appear on top of the child.
        super.dispatchDraw(canvas);
        Paint paint = this.linePaint;
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(-14455041);
        paint.setStyle(Paint.Style.STROKE);
        float lineWidth = LINE_WIDTH;
        paint.setStrokeWidth(lineWidth);
        // If LINE_WIDTH is 9 px, half is 4.5, so a line on the left border moves to x 4.5 and its
        // stroke covers 0..9 instead of being half clipped.
        float half = lineWidth / 2.0f;
        int width = getWidth();
        int height = getHeight();
        // A null slot means no guide on that axis; the exact float checks below match only the 0,
        // width and height values that onTouchEvent stores, so middle lines are drawn unchanged.
        for (ResultHolder line : this.activeLines) {
            if (line != null) {
                MutablePoint end = (MutablePoint) line.second;
                MutablePoint start = (MutablePoint) line.first;
                float startX = start.x;
                float startY = start.y;
                float endX = end.x;
                float endY = end.y;
                // Lines lying on the border are moved inward by half the stroke so they are fully visible
                if (startX == 0.0f && startY == 0.0f && endX == 0.0f && endY == height) {
                    startX = half;
                    endX = half;
                } else if (startX == 0.0f && startY == 0.0f && endX == width && endY == 0.0f) {
                    startY = half;
                    endY = half;
                } else if (startX == width && startY == 0.0f && endX == width && endY == height) {
                    startX = width - half;
                    endX = startX;
                } else if (startX == 0.0f && startY == height && endX == width && endY == height) {
                    startY = height - half;
                    endY = startY;
                }
                canvas.drawLine(startX, startY, endX, endY, paint);
            }
        }
        View view = this.child;
        // A hidden child gets no delete icon.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            // Rebuilds the bitmap if a detach recycled it.
            ensureDeleteBitmap();
            if (this.deleteBitmap != null) {
                // Drawn in the same square that isOnDeleteIcon tests.
                canvas.drawBitmap(this.deleteBitmap, this.child.getRight() - this.deleteBitmap.getWidth(), this.child.getTop(), this.bitmapPaint);
            }
        }
    }

    public float getPositionX() {
        return this.positionX;
    }

    public float getPositionY() {
        return this.positionY;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Recycled on detach; ensureDeleteBitmap creates it again on the next draw or press.
        Bitmap bitmap = this.deleteBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            this.deleteBitmap.recycle();
            this.deleteBitmap = null;
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is handled; onMeasure and onLayout here never measure or place any
        // other child.
        if (getChildCount() > 0) {
            this.child = getChildAt(0);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        View view = this.child;
        // With no visible child, touches take the default path: no dragging and no delete.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        // Only ACTION_DOWN is examined; returning true takes the whole gesture away from the
        // children and sends later events to onTouchEvent.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.lastX = motionEvent.getX();
            this.lastY = motionEvent.getY();
            // The bitmap must exist before the hit test, or isOnDeleteIcon returns false.
            ensureDeleteBitmap();
            this.deletePressed = isOnDeleteIcon(this.lastX, this.lastY);
            // The icon overlaps the child's corner and is checked first, so a press there deletes
            // rather than drags.
            if (this.deletePressed) {
                return true;
            }
            boolean insideChild = true;
            int[] childLocation = new int[2];
            this.child.getLocationInWindow(childLocation);
            int childX = childLocation[0];
            int childY = childLocation[1];
            int[] groupLocation = new int[2];
            getLocationInWindow(groupLocation);
            // Window positions of child minus group give the child's offset inside the group, the
            // same frame as event x and y; child at 340,500 and group at 40,200 give 300,300.
            int relativeX = childX - groupLocation[0];
            int relativeY = childY - groupLocation[1];
            float x = this.lastX;
            if (x < relativeX || x > this.child.getWidth() + relativeX) {
                insideChild = false;
            } else {
                float y = this.lastY;
                if (y < relativeY || y > this.child.getHeight() + relativeY) {
                    insideChild = false;
                }
            }
            if (insideChild) {
                this.dragging = true;
                return true;
            }
        }
        // A press outside the child is not intercepted, so the children receive it.
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View view = this.child;
        if (view != null) {
            int measuredWidth = view.getMeasuredWidth();
            int measuredHeight = this.child.getMeasuredHeight();
            // The child is centered on the fractional position, so at 0 or 1 half of it hangs
            // outside; in a 1000x800 group a 310x248 child at positionX 0.5 gets centerX 500, left
            // 345 and right 655.
            int centerX = (int) (this.positionX * (right - left));
            int centerY = (int) (this.positionY * (bottom - top));
            int childLeft = centerX - measuredWidth / 2;
            int childTop = centerY - measuredHeight / 2;
            this.child.layout(childLeft, childTop, measuredWidth + childLeft, measuredHeight + childTop);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec mode is ignored; the group takes each offered size as it is.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        View view = this.child;
        if (view != null) {
            // The child is exactly 31% of each side, so its shape follows the group's, for example
            // 310x248 in a 1000x800 group.
            view.measure(View.MeasureSpec.makeMeasureSpec((int) (width * 0.31f), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec((int) (height * 0.31f), View.MeasureSpec.EXACTLY));
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // While a delete press is active every event is consumed; releasing over the icon deletes,
        // and releasing elsewhere only ends the press.
        if (this.deletePressed) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (isOnDeleteIcon(motionEvent.getX(), motionEvent.getY())) {
                    OnLongClickEmojiListener listener = this.longClickEmojiListener;
                    if (listener != null) {
                        // The listener must be a MainEmojiListener, or this cast throws.
                        MainActivity mainActivity = ((MainEmojiListener) listener).activity;
                        EditorData editorData = mainActivity.data;
                        // The activity's data property is not set until initialised, and reading
                        // it before then throws.
                        if (editorData == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("data");
                            throw null;
                        }
                        // Clears the emoji, then asks the activity to refresh it.
                        editorData.emoji = null;
                        mainActivity.updateEmoji();
                        VibrationHelper.vibrate(VibrationHelper.DEFAULT);
                    }
                }
                this.deletePressed = false;
                return true;
            }
            return true;
        }
        // Without a child, or when the press did not start inside it, the default handling
        // applies.
        if (this.child == null || !this.dragging) {
            return super.onTouchEvent(motionEvent);
        }
        int action = motionEvent.getAction();
        ResultHolder[] lines = this.activeLines;
        // Up and cancel fall through to the block that ends the gesture; any other action apart
        // from move is consumed without effect.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            if (action != MotionEvent.ACTION_MOVE) {
                return true;
            }
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            // Delta from the previous event, not from the press.
            float[] delta = {x - this.lastX, y - this.lastY};
            int left = this.child.getLeft();
            int top = this.child.getTop();
            int width = this.child.getWidth();
            int height = this.child.getHeight();
            RectF childBounds = this.childRect;
            childBounds.set(left, top, left + width, top + height);
            float thresholdX = SNAP_THRESHOLD_X;
            float snapRatioX = -1.0f;
            boolean snappedX = false;
            // A fast move on this axis drops the guide and the held motion, so snapping only
            // happens during slow moves.
            if (Math.abs(delta[0]) > thresholdX) {
                lines[0] = null;
                this.snapOffsetX = 0.0f;
            } else {
                float viewWidth = getWidth();
                float[] ratiosX = GUIDE_RATIOS_X;
                // Checks run in the order middle to center, start edge to left, end edge to right,
                // each needing a distance strictly under the threshold, and the first match wins.
                if (Math.abs((ratiosX[1] * viewWidth) - childBounds.centerX()) < thresholdX) {
                    snapRatioX = ratiosX[1];
                } else if (Math.abs((ratiosX[0] * viewWidth) - childBounds.left) < thresholdX) {
                    snapRatioX = ratiosX[0];
                } else if (Math.abs((viewWidth * ratiosX[2]) - childBounds.right) < thresholdX) {
                    snapRatioX = ratiosX[2];
                }
                // -1 marks that no guide is in range.
                if (snapRatioX != -1.0f) {
                    float lineX = getWidth() * snapRatioX;
                    ResultHolder line = this.verticalLine;
                    MutablePoint start = (MutablePoint) line.first;
                    start.x = lineX;
                    start.y = 0.0f;
                    MutablePoint end = (MutablePoint) line.second;
                    end.x = lineX;
                    end.y = getHeight();
                    lines[0] = line;
                    float offset = this.snapOffsetX;
                    // Snapping happens only on the first move that reaches the guide line
                    snappedX = offset == 0.0f && delta[0] != 0.0f;
                    this.snapOffsetX = offset + delta[0];
                    // Once held motion reaches the release distance, the offset resets and twice
                    // the threshold is added in the direction of travel; with a 3 px threshold, dx
                    // 2 becomes 8, so the child lands well beyond where it sat.
                    if (Math.abs(this.snapOffsetX) >= SNAP_RELEASE_X) {
                        this.snapOffsetX = 0.0f;
                        float dx = delta[0];
                        delta[0] = dx + (dx < 0.0f ? thresholdX * (-2.0f) : thresholdX * 2.0f);
                    } else {
                        // Still held: motion on this axis is swallowed.
                        delta[0] = 0.0f;
                    }
                } else {
                    // No guide in range: the line goes away and held motion resets.
                    lines[0] = null;
                    this.snapOffsetX = 0.0f;
                }
            }
            // The vertical axis repeats the same steps with the top, center and bottom guides.
            float thresholdY = SNAP_THRESHOLD_Y;
            float snapRatioY = -1.0f;
            boolean snappedY = false;
            if (Math.abs(delta[1]) > thresholdY) {
                lines[1] = null;
                this.snapOffsetY = 0.0f;
            } else {
                float viewHeight = getHeight();
                float centerY = childBounds.centerY();
                float[] ratiosY = GUIDE_RATIOS_Y;
                if (Math.abs((ratiosY[1] * viewHeight) - centerY) < thresholdY) {
                    snapRatioY = ratiosY[1];
                } else if (Math.abs((ratiosY[0] * viewHeight) - childBounds.top) < thresholdY) {
                    snapRatioY = ratiosY[0];
                } else if (Math.abs((viewHeight * ratiosY[2]) - childBounds.bottom) < thresholdY) {
                    snapRatioY = ratiosY[2];
                }
                if (snapRatioY != -1.0f) {
                    float lineY = getHeight() * snapRatioY;
                    ResultHolder line = this.horizontalLine;
                    MutablePoint start = (MutablePoint) line.first;
                    start.x = 0.0f;
                    start.y = lineY;
                    MutablePoint end = (MutablePoint) line.second;
                    end.x = getWidth();
                    end.y = lineY;
                    lines[1] = line;
                    float offset = this.snapOffsetY;
                    snappedY = offset == 0.0f && delta[1] != 0.0f;
                    this.snapOffsetY = offset + delta[1];
                    if (Math.abs(this.snapOffsetY) >= SNAP_RELEASE_Y) {
                        this.snapOffsetY = 0.0f;
                        float dy = delta[1];
                        delta[1] = dy + (dy < 0.0f ? thresholdY * (-2.0f) : thresholdY * 2.0f);
                    } else {
                        delta[1] = 0.0f;
                    }
                } else {
                    lines[1] = null;
                    this.snapOffsetY = 0.0f;
                }
            }
            // Redraws so guide line changes show.
            invalidate();
            int groupWidth = getWidth();
            int groupHeight = getHeight();
            // Without a new snap, deltas become fractions of the group size; dx 10 in a 1000 px
            // group adds 0.01.
            if (!snappedX && !snappedY) {
                this.positionX += delta[0] / groupWidth;
                this.positionY += delta[1] / groupHeight;
            } else {
                // One vibration for any new snap, and the snapped axis is placed exactly on its
                // guide: a 310 px child in a 1000 px group gets 155/1000 = 0.155 at the left and
                // (1000 - 155)/1000 = 0.845 at the right.
                VibrationHelper.vibrate(VibrationHelper.DEFAULT);
                if (snappedX) {
                    if (snapRatioX == 0.0f) {
                        this.positionX = width / 2.0f / groupWidth;
                    } else if (snapRatioX == 1.0f) {
                        this.positionX = (float) (groupWidth - width / 2) / groupWidth;
                    } else {
                        this.positionX = 0.5f;
                    }
                } else {
                    this.positionX += delta[0] / groupWidth;
                }
                if (snappedY) {
                    if (snapRatioY == 0.0f) {
                        this.positionY = height / 2.0f / groupHeight;
                    } else if (snapRatioY == 1.0f) {
                        this.positionY = (float) (groupHeight - height / 2) / groupHeight;
                    } else {
                        this.positionY = 0.5f;
                    }
                } else {
                    this.positionY += delta[1] / groupHeight;
                }
            }
            // The center stays inside the group, but the child can still hang out by half its
            // size.
            this.positionX = Math.max(0.0f, Math.min(1.0f, this.positionX));
            this.positionY = Math.max(0.0f, Math.min(1.0f, this.positionY));
            // onLayout then places the child at the new fractions.
            requestLayout();
            OnPositionChangeListener listener = this.positionChangeListener;
            if (listener != null) {
                float newX = this.positionX;
                float newY = this.positionY;
                // The listener must be a MainEmojiListener; the new position is written into the
                // activity's editor data.
                MainActivity mainActivity = ((MainEmojiListener) listener).activity;
                EditorData editorData = mainActivity.data;
                if (editorData == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    throw null;
                }
                editorData.emojiPosX = newX;
                editorData.emojiPosY = newY;
            }
            // Stored even when delta was zeroed, so held motion is counted in snapOffset instead
            // of being added again.
            this.lastX = x;
            this.lastY = y;
            return true;
        }
        View view = this.child;
        if (view != null) {
            int centerX = view.getLeft() + (this.child.getWidth() / 2);
            int centerY = this.child.getTop() + (this.child.getHeight() / 2);
            // Child center left the view: stick it to the nearest edge
            if (centerX <= 0 || centerY <= 0 || centerX >= getWidth() || centerY >= getHeight()) {
                // Only runs once the center sits on or past the border; each axis within 0.1 of an
                // edge is forced to that edge, so positionX 0.0 and positionY 0.95 end with
                // positionY 1.0.
                float x = this.positionX;
                if (x < 0.1f) {
                    this.positionX = 0.0f;
                } else if (x > 0.9f) {
                    this.positionX = 1.0f;
                }
                float y = this.positionY;
                if (y < 0.1f) {
                    this.positionY = 0.0f;
                } else if (y > 0.9f) {
                    this.positionY = 1.0f;
                }
                requestLayout();
            }
        }
        // Ends the gesture: guides are cleared and redrawn away, and the drag stops.
        lines[0] = null;
        lines[1] = null;
        invalidate();
        this.dragging = false;
        return true;
    }

    /**
     * The listener stored here is cast to MainEmojiListener in onTouchEvent.
     */
    public void setOnLongClickEmojiListener(OnLongClickEmojiListener listener) {
        this.longClickEmojiListener = listener;
    }

    public void setOnPositionChangeListener(OnPositionChangeListener listener) {
        this.positionChangeListener = listener;
    }
}
