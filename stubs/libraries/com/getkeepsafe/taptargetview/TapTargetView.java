/*
 * Small stand-in for the tour library com.getkeepsafe.taptargetview, written for this project
 * (it is NOT the real library). A plain overlay view: no animations, only what the app calls.
 */
package com.getkeepsafe.taptargetview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Laid over a window, it dims the screen, rings one {@link TapTarget} and shows its title and
 * description. A tap on the target calls {@link Listener#onTargetClick}; a tap elsewhere calls
 * {@link Listener#onOuterCircleClick} and, for a cancelable target, {@link Listener#onTargetCancel}.
 */
public class TapTargetView extends View {

    /** Callbacks of one shown target. The defaults dismiss the view on a target tap or a cancel. */
    public static class Listener {
        /** The user tapped the target. Default: {@code view.dismiss(true)}. */
        public void onTargetClick(TapTargetView view) {
            view.dismiss(true);
        }

        /** The user tapped outside a cancelable target. Default: {@code view.dismiss(false)}. */
        public void onTargetCancel(TapTargetView view) {
            view.dismiss(false);
        }

        /** The user tapped outside the target (cancelable or not). Default: nothing. */
        public void onOuterCircleClick(TapTargetView view) {
        }

        /** The view has been removed; userInitiated is true when a user's tap led to it. */
        public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
        }
    }

    private static final int DEFAULT_OUTER_COLOR = 0xFF3F51B5;

    private final TapTarget target;
    private final Listener listener;
    private final float density;
    private final Drawable icon;

    private final Paint dimPaint = new Paint();
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint targetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint descPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Path hole = new Path();

    private StaticLayout titleLayout;
    private StaticLayout descLayout;
    private int layoutWidth = -1;

    private boolean dismissed;
    private boolean handlingTouch;
    private boolean targetTapped;

    public TapTargetView(Context context, TapTarget target, Listener listener) {
        super(context);
        this.target = target;
        this.listener = listener != null ? listener : new Listener();
        density = context.getResources().getDisplayMetrics().density;

        int outer = color(context, target.outerCircleColorRes, DEFAULT_OUTER_COLOR);
        dimPaint.setColor(withAlpha(color(context, target.dimColorRes, Color.BLACK), 0x99));
        outerPaint.setColor(withAlpha(outer, 0xF2));
        shadowPaint.setColor(0x33000000);
        int targetColor = color(context, target.targetCircleColorRes, Color.WHITE);
        targetPaint.setColor(targetColor);
        ringPaint.setColor(targetColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);

        int text = color(context, target.textColorRes, Color.WHITE);
        float scaled = context.getResources().getDisplayMetrics().scaledDensity;
        titlePaint.setColor(text);
        titlePaint.setTextSize(20 * scaled);
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        descPaint.setColor(text);
        descPaint.setTextSize(16 * scaled);

        Drawable d = target.icon;
        if (d != null) {
            // A private copy, so tinting and bounds do not change the caller's drawable.
            Drawable.ConstantState state = d.getConstantState();
            d = state != null ? state.newDrawable(context.getResources()).mutate() : d;
            if (target.tintTarget) d.setColorFilter(outer, PorterDuff.Mode.SRC_ATOP);
        }
        icon = d;
        if (target.title != null) setContentDescription(target.title);
    }

    /** Shows the target over the activity's window and returns the view. */
    public static TapTargetView showFor(Activity activity, TapTarget target, Listener listener) {
        return showIn((ViewGroup) activity.getWindow().getDecorView(), activity, target, listener);
    }

    /** Shows the target over the dialog's window and returns the view. */
    public static TapTargetView showFor(Dialog dialog, TapTarget target, Listener listener) {
        return showIn((ViewGroup) dialog.getWindow().getDecorView(), dialog.getContext(), target,
                listener);
    }

    private static TapTargetView showIn(ViewGroup decor, Context context, TapTarget target,
                                        Listener listener) {
        TapTargetView view = new TapTargetView(context, target, listener);
        decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /** The target this view shows. */
    public TapTarget getTarget() {
        return target;
    }

    /** True after {@link #dismiss} removed the view. */
    public boolean isDismissed() {
        return dismissed;
    }

    /** True when the view was dismissed with {@code dismiss(true)} (after a tap on the target). */
    public boolean wasTargetTapped() {
        return targetTapped;
    }

    /**
     * Removes the view from its window (once) and calls
     * {@link Listener#onTargetDismissed}(this, userInitiated).
     */
    public void dismiss(boolean tappedTarget) {
        if (dismissed) return;
        dismissed = true;
        targetTapped = tappedTarget;
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(this);
        listener.onTargetDismissed(this, handlingTouch);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dismissed) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            Rect b = target.boundsIn(this);
            float x = event.getX();
            float y = event.getY();
            boolean onTarget = !b.isEmpty() && (b.contains((int) x, (int) y)
                    || Math.hypot(x - b.exactCenterX(), y - b.exactCenterY()) <= targetRadius(b));
            handlingTouch = true;
            try {
                if (onTarget) {
                    listener.onTargetClick(this);
                } else {
                    listener.onOuterCircleClick(this);
                    if (target.cancelable && !dismissed) listener.onTargetCancel(this);
                }
            } finally {
                handlingTouch = false;
            }
        }
        return true;  // the overlay takes every touch while shown
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) return;
        Rect b = target.boundsIn(this);
        boolean hasTarget = !b.isEmpty();
        float cx = hasTarget ? b.exactCenterX() : w / 2f;
        float cy = hasTarget ? b.exactCenterY() : h / 2f;
        float r = hasTarget ? targetRadius(b) : 0;

        // Text block: below the target when it sits in the upper half, above it otherwise.
        float margin = 24 * density;
        int textWidth = (int) Math.max(1, Math.min(w - 2 * margin, 360 * density));
        makeLayouts(textWidth);
        float gap = 8 * density;
        float textHeight = titleLayout.getHeight() + gap + descLayout.getHeight();
        float textTop = cy < h / 2f ? cy + r + 16 * density : cy - r - 16 * density - textHeight;
        textTop = Math.max(margin, Math.min(textTop, h - margin - textHeight));
        float textLeft = Math.max(margin, Math.min(cx - textWidth / 2f, w - margin - textWidth));

        // Outer circle: around the target, reaching past the far corners of the text.
        float outerR = r + 24 * density;
        float[] xs = {textLeft, textLeft + textWidth};
        float[] ys = {textTop, textTop + textHeight};
        for (float x : xs) {
            for (float y : ys) {
                outerR = Math.max(outerR, (float) Math.hypot(x - cx, y - cy) + 24 * density);
            }
        }

        int save = canvas.save();
        if (hasTarget) {
            hole.reset();
            hole.addCircle(cx, cy, r, Path.Direction.CW);
            hole.setFillType(Path.FillType.INVERSE_WINDING);
            canvas.clipPath(hole);  // everything except the target circle
        }
        canvas.drawRect(0, 0, w, h, dimPaint);
        if (target.drawShadow) canvas.drawCircle(cx, cy + 4 * density, outerR + 2 * density, shadowPaint);
        canvas.drawCircle(cx, cy, outerR, outerPaint);
        canvas.restoreToCount(save);

        if (hasTarget) {
            if (target.transparentTarget) {
                canvas.drawCircle(cx, cy, r, ringPaint);  // the target shows through
            } else {
                canvas.drawCircle(cx, cy, r, targetPaint);
                drawTargetContent(canvas, b, cx, cy, r);
            }
        }

        canvas.save();
        canvas.translate(textLeft, textTop);
        titleLayout.draw(canvas);
        canvas.translate(0, titleLayout.getHeight() + gap);
        descLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * Draws the icon, or else the target view itself (an image button's icon tinted, when tintTarget),
     * inside the opaque target circle.
     */
    private void drawTargetContent(Canvas canvas, Rect b, float cx, float cy, float r) {
        if (icon != null) {
            int iw = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) (24 * density);
            int ih = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : (int) (24 * density);
            int left = (int) (cx - iw / 2f);
            int top = (int) (cy - ih / 2f);
            icon.setBounds(left, top, left + iw, top + ih);
            icon.draw(canvas);
            return;
        }
        View v = target.findView();
        if (v == null || v == this) return;
        if (target.tintTarget && v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            // A toolbar button's icon is drawn for the theme's bar (often white): tint a copy with
            // the outer circle colour so it shows on the target circle.
            Drawable d = ((ImageView) v).getDrawable().getConstantState() != null
                    ? ((ImageView) v).getDrawable().getConstantState().newDrawable(getResources()).mutate()
                    : ((ImageView) v).getDrawable();
            int iw = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : (int) (24 * density);
            int ih = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : (int) (24 * density);
            d.setBounds(0, 0, iw, ih);  // at the origin: some drawables (the drawer arrow) ignore bounds.top
            d.setColorFilter(outerPaint.getColor() | 0xFF000000, PorterDuff.Mode.SRC_ATOP);
            int save = canvas.save();
            canvas.translate(cx - iw / 2f, cy - ih / 2f);
            d.draw(canvas);
            canvas.restoreToCount(save);
            return;
        }
        int save = canvas.save();
        hole.reset();
        hole.addCircle(cx, cy, r, Path.Direction.CW);
        hole.setFillType(Path.FillType.WINDING);  // reset() keeps the inverse fill type
        canvas.clipPath(hole);
        canvas.translate(b.left, b.top);
        v.draw(canvas);
        canvas.restoreToCount(save);
    }

    private float targetRadius(Rect b) {
        float half = (float) Math.hypot(b.width(), b.height()) / 2f;
        return Math.max(half + 8 * density, 22 * density);
    }

    @SuppressWarnings("deprecation")
    private void makeLayouts(int width) {
        if (width == layoutWidth && titleLayout != null) return;
        layoutWidth = width;
        CharSequence title = target.title != null ? target.title : "";
        CharSequence desc = target.description != null ? target.description : "";
        titleLayout = new StaticLayout(title, titlePaint, width, Layout.Alignment.ALIGN_NORMAL,
                1f, 0f, false);
        descLayout = new StaticLayout(desc, descPaint, width, Layout.Alignment.ALIGN_NORMAL,
                1f, 0f, false);
    }

    private static int color(Context context, Integer res, int fallback) {
        return res != null ? ContextCompat.getColor(context, res) : fallback;
    }

    private static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | ((Color.alpha(color) * alpha / 255) << 24);
    }
}
