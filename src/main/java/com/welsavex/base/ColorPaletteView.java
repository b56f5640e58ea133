/*
 * Lays its items out in a grid of equal-width slots, with as many columns as cellSize plus gap fit
 * the width, and draws each item as an oval-clipped cell with a ring. Measuring, drawing and
 * hit-testing all compute positions through cellAt, which writes into the one shared cell
 * rectangle, so a cell's bounds hold only until the next call. Subclasses change how a cell is
 * filled by overriding paintCell; the base version expects ColorPaletteItem entries.
 */
package com.welsavex.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Rows of round colour cells; a tap hands the cell's item to the listener, and the selected item
 * gets a ring. Transparent shows as a checkerboard.
 */
public class ColorPaletteView extends View {
    public interface OnItemClickListener {
        void onItemClick(Object item);
    }

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF cell = new RectF();
    private final Path clip = new Path();
    private final int gap = DisplayUtils.dpToPx(8);
    private List<?> items = Collections.emptyList();
    private Object selectedItem;
    private int cellSize = DisplayUtils.dpToPx(32);
    private OnItemClickListener listener;

    public ColorPaletteView(Context context) {
        super(context);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(DisplayUtils.dpToPx(2));
        ringPaint.setColor(0xFF2196F3);
    }

    public void setCellSize(int cellSize) {
        this.cellSize = cellSize;
        requestLayout();
    }

    public void setItems(List<?> items, Object selectedItem) {
        this.items = items;
        this.selectedItem = selectedItem;
        requestLayout();
        invalidate();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private int columns(int width) {
        // Never fewer than one column, so even a narrow or unmeasured width gives a row count. For
        // example, 400 px with 32 + 8 px per cell gives 10 columns.
        return Math.max(1, width / (cellSize + gap));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Rows round up: 11 items in 10 columns need 2 rows. No items give 0 rows and a height of
        // one gap.
        int rows = (items.size() + columns(width) - 1) / columns(width);
        setMeasuredDimension(width, rows * (cellSize + gap) + gap);
    }

    private void cellAt(int index) {
        int cols = columns(getWidth());
        // Cells are centred in equal slots of width/cols, so leftover width is spread between the
        // cells instead of left at the end.
        float slot = getWidth() / (float) cols;
        float left = (index % cols) * slot + (slot - cellSize) / 2f;
        // Rows start one gap below the top and step by cellSize plus gap, which matches the height
        // from onMeasure.
        float top = gap + (index / cols) * (cellSize + gap);
        cell.set(left, top, left + cellSize, top + cellSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < items.size(); i++) {
            cellAt(i);
            Object item = items.get(i);
            canvas.save();
            // Rewinding clears the path but keeps its storage, since this runs for every cell on
            // every draw.
            clip.rewind();
            clip.addOval(cell, Path.Direction.CW);
            canvas.clipPath(clip);
            paintCell(canvas, item, cell);
            canvas.restore();
            // Unselected cells get a faint dark ring; the cell equal to selectedItem gets a blue
            // one.
            ringPaint.setColor(Objects.equals(item, selectedItem) ? 0xFF2196F3 : 0x33000000);
            // The selected ring is pushed out by one stroke width so it sits outside the colour.
            // This changes cell, which cellAt rewrites for the next item.
            float inset = Objects.equals(item, selectedItem) ? -ringPaint.getStrokeWidth() : 0f;
            cell.inset(inset, inset);
            canvas.drawOval(cell, ringPaint);
        }
    }

    /** Fills the clipped cell with the item's colour. */
    protected void paintCell(Canvas canvas, Object item, RectF cell) {
        int color = ((ColorPaletteItem) item).color;
        paint.setShader(null);
        // Transparent shows as white with grey top-left and bottom-right quarters, which reads as
        // a checkerboard.
        if (color == Color.TRANSPARENT) {
            float half = cell.width() / 2f;
            paint.setColor(Color.WHITE);
            canvas.drawRect(cell, paint);
            paint.setColor(Color.LTGRAY);
            canvas.drawRect(cell.left, cell.top, cell.left + half, cell.top + half, paint);
            canvas.drawRect(cell.left + half, cell.top + half, cell.right, cell.bottom, paint);
        } else {
            paint.setColor(color);
            canvas.drawRect(cell, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < items.size(); i++) {
                cellAt(i);
                // Cells never overlap, because each slot is at least cellSize plus gap wide and
                // rows step by the same amount, so at most one cell matches.
                if (cell.contains(event.getX(), event.getY()) && listener != null) {
                    listener.onItemClick(items.get(i));
                }
            }
            // Called on every release, whether or not it lands on a cell.
            performClick();
        }
        // Every touch is consumed, including ACTION_DOWN, which is needed for the following
        // ACTION_UP to reach this view.
        return true;
    }
}
