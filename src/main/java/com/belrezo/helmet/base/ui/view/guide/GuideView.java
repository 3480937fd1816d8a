/*
 * Draws a full-size dimmed overlay, cuts holes in it over highlighted rectangles and places an
 * arrow with a text tip or icon beside each hole. Settings come from a shared GuideOptions object.
 * When the view first gets a size, each target's on-screen rectangle is stored in its item's
 * bounds. The sequential flag chooses between drawing only the current item and drawing all items.
 * Every touch is consumed. Depending on the options, a down press anywhere, inside a custom
 * component or inside a highlighted rectangle calls advance, which steps the index or reports
 * finish to the listener.
 */
package com.belrezo.helmet.base.ui.view.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public class GuideView extends View {

    /**
     * Same object the builder holds, so setter calls after build are seen on the next draw or
     * touch.
     */
    private GuideController.GuideOptions guideOptions;
    /**
     * Set to the controller by the builder; this class only sends it step changes and finish.
     */
    private GuideListener listener;
    private Paint bitmapPaint;
    private Paint clearPaint;
    private TextPaint textPaint;
    private Paint arrowPaint;
    /**
     * True until locateTargets has run; onLayout sets it again so the next size change re-reads
     * target positions.
     */
    private boolean needsLocate = true;
    /**
     * Index of the item shown in sequential mode; only advance moves it, and only up to
     * items.size() - 1.
     */
    private int currentIndex = 0;
    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * Radius of the dot drawn at the tip of each arrow.
     */
    private int arrowRadius = 0;

    /**
     * 初始化
     */
    public GuideView(Context context) {
        super(context);
        initPaints();
    }

    public void setGuideListener(GuideListener listener) {
        this.listener = listener;
    }

    public void setGuideParams(GuideController.GuideOptions options) {
        guideOptions = options;
        int width = options.width == 0 ? FrameLayout.LayoutParams.MATCH_PARENT : options.width;
        int height = options.height == 0 ? FrameLayout.LayoutParams.MATCH_PARENT : options.height;
        setLayoutParams(new FrameLayout.LayoutParams(width, height));
        // Resets the step so the view starts from the first item with these options.
        currentIndex = 0;
    }

    /**
     * In sequential mode with items, moves to the next item, redraws and reports the new index. On
     * the last item, or when not sequential or items is null, it reports finish instead. Example:
     * with three items, presses at index 0 and 1 move to 1 and 2, and the third press calls
     * onFinish. The view never removes itself; the controller does that in onFinish.
     */
    public void advance() {
        if (guideOptions != null && guideOptions.sequential && guideOptions.items != null) {
            if (currentIndex < guideOptions.items.size() - 1) {
                currentIndex++;
                invalidate();
                if (listener != null) {
                    listener.onStepChanged(currentIndex);
                }
            } else if (listener != null) {
                listener.onFinish();
            }
        } else if (listener != null) {
            listener.onFinish();
        }

    }

    private void initPaints() {
        // Sizes are converted once, using the density at construction; at density 3 the dot radius
        // is 6px, the stroke 3px and 17sp text 51px.
        arrowRadius = dpToPx(2);
        // Fills the mask normally and, with CLEAR mode set, cuts the holes.
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arrowPaint.setColor(Color.WHITE);
        arrowPaint.setStrokeWidth(dpToPx(1));
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(spToPx(17));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // The first point where the view has a size, so target positions are read here; items with
        // a target view keep their old bounds until this runs.
        locateTargets();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only marks positions stale; they are re-read on the next onSizeChanged, not during this
        // layout pass.
        needsLocate = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every path returns true, so the overlay swallows all touches and nothing beneath it
        // receives them.
        boolean consume = true;
        if (guideOptions != null) {
            // dismissOnTouch, on by default, takes precedence: any down press advances, and
            // customTouch and bounds are ignored.
            if (guideOptions.dismissOnTouch) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    advance();
                }
                return consume;
            } else if (guideOptions.customTouch) {
                boolean isInArea = false;
                if (guideOptions.sequential) {
                    if (guideOptions.items.get(currentIndex) == null) {
                        return consume;
                    }
                    GuideComponent customView = guideOptions.items.get(currentIndex).customView;
                    // Every action reaches the component, but only a down press it accepts
                    // advances.
                    isInArea = customView != null && customView.onTouchEvent(event);
                } else {
                    // Any one component claiming the event is enough; components after the first
                    // that claims it are not asked.
                    for (GuideController.HighlightItem item: guideOptions.items) {
                        if (item != null && item.customView != null && item.customView.onTouchEvent(event)) {
                            isInArea = true;
                            break;
                        }
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN && isInArea) {
                    advance();
                }
                return consume;
            }
            // Default mode: only a down press strictly inside the bounds of the current item
            // (sequential) or of any item advances.
            boolean isInArea = false;
            if (guideOptions.sequential) {
                if (guideOptions.items == null || guideOptions.items.size() <= 0 || currentIndex >= guideOptions.items.size()) {
                    return consume;
                }
                GuideController.HighlightItem item = guideOptions.items.get(currentIndex);
                if (item == null || item.bounds==null) {
                    return consume;
                }
                // Example: with bounds (100,200,300,400), a press at (100,250) lies on the left
                // edge and misses, while (150,250) hits.
                isInArea = event.getX() > item.bounds.left && event.getX() < item.bounds.right &&
                        event.getY() > item.bounds.top && event.getY() < item.bounds.bottom;
            } else {
                if (guideOptions.items == null || guideOptions.items.size() <= 0) {
                    return consume;
                }
                for (GuideController.HighlightItem item: guideOptions.items) {
                    if (item == null || item.bounds==null) {
                        continue;
                    }
                    if ((isInArea = event.getX() > item.bounds.left && event.getX() < item.bounds.right &&
                            event.getY() > item.bounds.top && event.getY() < item.bounds.bottom)) {
                        break;
                    }
                }
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN && isInArea) {
                advance();
            }
            return consume;
        }
        // With no options set, any down press advances, and advance then reports finish.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            advance();
        }
        return consume;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until onSizeChanged has recorded a non-zero size.
        if (guideOptions == null || canvas == null || viewWidth == 0 || viewHeight == 0) {
            return;
        }

        // An offscreen layer makes the CLEAR-mode shapes below erase only the mask inside it;
        // restoreToCount then composites the layer onto the view.
        int layer = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);

        clearPaint.setColor(guideOptions.maskColor);
        canvas.drawRect(0, 0, viewWidth, viewHeight, clearPaint);
        // With no items, or an index past the end, only the plain mask is shown.
        if (guideOptions.items == null || guideOptions.items.size() <= 0) {
            canvas.restoreToCount(layer);
            return;
        }

        if (currentIndex >= guideOptions.items.size()) {
            canvas.restoreToCount(layer);
            return;
        }

        // Sequential mode draws only the current item; otherwise every item is cut and labelled at
        // once.
        if (guideOptions.sequential) {
            drawItem(canvas, guideOptions.items.get(currentIndex));
        } else {
            for (GuideController.HighlightItem item: guideOptions.items) {
                drawItem(canvas, item);
            }
        }

        canvas.restoreToCount(layer);
    }

    private void drawCustomView(Canvas canvas, GuideController.HighlightItem item) {
        if (item.customView == null) {
            return;
        }
        item.customView.draw(canvas, viewWidth, viewHeight);
    }

    /**
     * The hole is cut before the tip and the custom drawing so this item's CLEAR shape does not
     * erase them; skipShape leaves only the custom drawing.
     */
    private void drawItem(Canvas canvas,  GuideController.HighlightItem item) {
        if (item == null || item.bounds==null) {
            return;
        }

        if (!item.skipShape) {
            drawShape(canvas, item);
            drawTip(canvas, item);
        }
        drawCustomView(canvas, item);
    }

    /**
     * Circle centred on the bounds with a diameter equal to the shorter side; bounds (0,0,200,100)
     * give centre (100,50) and radius 50, so the longer side extends past the hole.
     */
    private void drawCircleShape(Canvas canvas, Rect bounds) {
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawCircle((bounds.left + bounds.right) * 1f / 2, (bounds.top + bounds.bottom) * 1f / 2,
                Math.min(bounds.right - bounds.left, bounds.bottom - bounds.top) * 1f / 2, clearPaint);

        // The mode is reset because the same paint fills the mask on the next frame.
        clearPaint.setXfermode(null);
    }

    private void drawRectShape(Canvas canvas, Rect bounds) {
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawRect(bounds, clearPaint);
        clearPaint.setXfermode(null);
    }

    private void drawOvalShape(Canvas canvas, Rect bounds) {
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Each side grows by (√2 − 1)/2 of that dimension, so the oval's axes are √2 times the
        // rectangle's and it passes through the corners; width 100 gives xDiff 20 (truncated from
        // 20.7) and an oval 140 wide.
        int xDiff = (int) (((bounds.right - bounds.left) * Math.sqrt(2) - (bounds.right - bounds.left)) / 2);
        int yDiff = (int) (((bounds.bottom - bounds.top) * Math.sqrt(2) - (bounds.bottom - bounds.top)) / 2);
        RectF rectF = new RectF(bounds.left - xDiff, bounds.top - yDiff, bounds.right + xDiff, bounds.bottom + yDiff);
        canvas.drawOval(rectF, clearPaint);
        clearPaint.setXfermode(null);
    }

    private void drawIcon(Canvas canvas, GuideController.HighlightItem item, Anchor anchor) {
        // The bitmap is decoded on every draw and recycled after drawing; if decoding yields null,
        // no icon is drawn.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), item.imageResId);
        if (bitmap == null) {
            return;
        }
        float x, y;
        // The icon sits beyond the anchor on the tip's side: above it for TOP, below for BOTTOM,
        // and beside it for LEFT or RIGHT with its bottom edge at the anchor's height.
        switch (anchor.direction) {
            case TOP:
                x = anchor.point.x - bitmap.getWidth() * 1.0f / 2 + item.offsetX;
                y = anchor.point.y - bitmap.getHeight() + item.offsetY;
                break;
            case BOTTOM:
                x = anchor.point.x - bitmap.getWidth() * 1.0f / 2 + item.offsetX;
                y = anchor.point.y + item.offsetY;
                break;
            case LEFT:
                x = anchor.point.x - bitmap.getWidth() + item.offsetX;
                y = anchor.point.y - bitmap.getHeight() * 1.0f + item.offsetY;
                break;
            case RIGHT:
                x = anchor.point.x + item.offsetX;
                y = anchor.point.y - bitmap.getHeight() * 1.0f + item.offsetY;
                break;
            default:
                x = anchor.point.x - bitmap.getWidth() * 1.0f / 2 + item.offsetX;
                y = anchor.point.y + item.offsetY;
                break;
        }

        // Clamped only at the top and left edges; an icon can still extend past the right or
        // bottom.
        x = Math.max(x, 0);
        y = Math.max(y, 0);
        canvas.drawBitmap(bitmap, x, y, bitmapPaint);
        bitmap.recycle();
    }

    private void drawText(Canvas canvas, GuideController.HighlightItem item, Anchor anchor) {
        if (item.text==null) {
            return;
        }
        // Width is estimated by treating each character as a square of the text size, so 10
        // characters at 51px count as 510px, capped at the view width.
        String[] lines = item.text.split("\\n");
        int lineCount = lines.length;
        float maxLineLength = 0;
        for (String one : lines) {
            maxLineLength = Math.max(one.length() * textPaint.getTextSize(), maxLineLength);
        }
        maxLineLength = Math.min(viewWidth, maxLineLength);
        float startX, startY;

        // Right placement needs the anchor in the left half and more than the estimated width of
        // room to its right. Example: view 1080, anchor x 300 and width 510 give 1080 ≥ 600 and
        // 780 > 510, so text starts at x 300, centred vertically on the anchor.
        if (!item.textCentered && viewWidth >= anchor.point.x * 2 && (viewWidth - anchor.point.x) > maxLineLength) {                         //右边够宽
            startX = anchor.point.x + item.offsetX;
            startY = anchor.point.y - textPaint.getTextSize() * lineCount / 2 + item.offsetY;
        } else if (!item.textCentered && viewWidth < anchor.point.x * 2 && anchor.point.x > maxLineLength) {                   //左边够宽
            startX = anchor.point.x - maxLineLength + item.offsetX;
            startY = anchor.point.y - textPaint.getTextSize() * lineCount / 2 + item.offsetY;
        } else {                                          //置中
            startX = (viewWidth - maxLineLength) / 2;
            if (anchor.direction == GuideController.Direction.TOP) {
                startY = anchor.point.y - textPaint.getTextSize() * lineCount + item.offsetY;
            } else {
                startY = anchor.point.y + item.offsetY;
            }
        }

        // StaticLayout wraps at the estimated width and centres each line within it.
        StaticLayout layout = new StaticLayout(item.text, textPaint, (int) maxLineLength
                , Layout.Alignment.ALIGN_CENTER, 1.0f, 0, true);
        canvas.save();
        canvas.translate(startX, startY);
        layout.draw(canvas);
        canvas.restore();
    }

    private void drawTip(Canvas canvas, GuideController.HighlightItem item) {
        // The arrow is drawn first, then text when imageResId is 0 or the icon otherwise, all
        // placed from the same anchor.
        Anchor anchor = computeAnchor(item);
        drawArrow(canvas, anchor, item.margin);
        if (item.imageResId == 0) {
            drawText(canvas, item, anchor);
        } else {
            drawIcon(canvas, item, anchor);
        }
    }

    /**
     * Picks the tip's side and flips it once to the opposite side when the margin would leave the
     * view. Example: TOP with bounds.top 10 and margin 20 gives 10 − 20 < 0, so the tip goes
     * BOTTOM. Only top and left are checked against 0, and bottom and right against the view size.
     */
    private Anchor computeAnchor(GuideController.HighlightItem item) {
        Anchor anchor = new Anchor();
        float lineWH = arrowPaint.getStrokeWidth();
        anchor.direction = item.direction;
        switch (item.direction) {
            case TOP:
                if (item.bounds.top - item.margin < 0) {
                    anchor.direction = GuideController.Direction.BOTTOM;
                }
                break;
            case BOTTOM:
                if (item.bounds.bottom + item.margin > viewHeight) {
                    anchor.direction = GuideController.Direction.TOP;
                }
                break;
            case LEFT:
                if (item.bounds.left - item.margin < 0) {
                    anchor.direction = GuideController.Direction.RIGHT;
                }
                break;
            case RIGHT:
                if (item.bounds.right + item.margin > viewWidth) {
                    anchor.direction = GuideController.Direction.LEFT;
                }
                break;
            default:
                break;
        }

        // The anchor lies margin pixels outside the chosen edge, centred along it less half the
        // arrow stroke; a target spanning x 100 to 300 with a 3px stroke gives x 100 + 197/2 =
        // 198.5.
        switch (anchor.direction) {
            case TOP:
                anchor.point.x = item.bounds.left + (item.bounds.width() - lineWH) / 2;
                anchor.point.y = item.bounds.top - item.margin;
                break;
            case BOTTOM:
                anchor.point.x = item.bounds.left + (item.bounds.width() - lineWH) / 2;
                anchor.point.y = item.bounds.bottom + item.margin;
                break;
            case LEFT:
                anchor.point.x = item.bounds.left - item.margin;
                anchor.point.y = item.bounds.top + (item.bounds.height() - lineWH) / 2;
                break;
            case RIGHT:
                anchor.point.x = item.bounds.right + item.margin;
                anchor.point.y = item.bounds.top + (item.bounds.height() - lineWH) / 2;
                break;
            default:
                anchor.point.x = item.bounds.left + (item.bounds.width() - lineWH) / 2;
                anchor.point.y = item.bounds.bottom + item.margin;
                break;
        }
        return anchor;
    }

    private void drawShape(Canvas canvas,  GuideController.HighlightItem item) {
        switch (item.shape) {
            case CIRCLE:
                drawCircleShape(canvas, item.bounds);
                break;
            case RECT:
                drawRectShape(canvas, item.bounds);
                break;
            case OVAL:
                drawOvalShape(canvas, item.bounds);
                break;
            default:
                drawCircleShape(canvas, item.bounds);
                break;
        }
    }

    /**
     * Uses each target's screen position and measured size, so targets must be measured before the
     * overlay gets its size; items without a target view keep the bounds the caller set.
     */
    private void locateTargets() {
        if (!needsLocate) {
            return;
        }
        needsLocate = false;

        if (guideOptions.items == null || guideOptions.items.size() <= 0) {
            return;
        }

        for (GuideController.HighlightItem item: guideOptions.items) {
            if (item == null || item.targetView==null) {
                continue;
            }
            int[] location = new int[2];
            item.targetView.getLocationOnScreen(location);
            int width = item.targetView.getMeasuredWidth();
            int height = item.targetView.getMeasuredHeight();
            item.bounds = new Rect(location[0], location[1], location[0]+width, location[1]+height);
        }
    }

    /**
     * Draws a line margin pixels long from the target edge out to the anchor, with a dot at the
     * anchor; margin 0 draws nothing. Example: a BOTTOM anchor at y 420 with margin 20 starts the
     * line at y 400, the bounds' bottom.
     */
    private void drawArrow(Canvas canvas, Anchor anchor, int margin) {
        if (margin == 0) {
            return;
        }
        PointF point = anchor.point;
        float startX, startY;
        switch (anchor.direction) {
            case TOP:
                startX = point.x;
                startY = point.y + margin;
                break;
            case BOTTOM:
                startX = point.x;
                startY = point.y - margin;
                break;
            case LEFT:
                startX = point.x + margin;
                startY = point.y;
                break;
            case RIGHT:
                startX = point.x - margin;
                startY = point.y;
                break;
            default:
                startX = point.x;
                startY = point.y - margin;
                break;
        }
        canvas.drawLine(startX, startY, point.x, point.y, arrowPaint);
        canvas.drawCircle(point.x, point.y, arrowRadius, arrowPaint);
    }

    private int spToPx(float sp) {
        // Rounds to the nearest pixel; 17sp at scaled density 2.75 gives 46.75 + 0.5, truncated to
        // 47.
        final float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    private int dpToPx(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private static class Anchor {
        public GuideController.Direction direction = GuideController.Direction.BOTTOM;
        public PointF point = new PointF();
    }


}
