/*
 * Small stand-in for the tour library com.getkeepsafe.taptargetview, written for this project
 * (it is NOT the real library). It holds only what the app's screens call: the four ways of
 * naming a target and the chained display options they set.
 */
package com.getkeepsafe.taptargetview;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

/** One thing to point at, with its title, description and display options. */
public class TapTarget {
    final CharSequence title;
    final CharSequence description;

    // Exactly one of these names the target; views are looked up when the bounds are needed.
    private final View view;
    private final Rect screenBounds;
    private final Toolbar toolbar;
    private final int menuItemId;    // 0: the toolbar's navigation button

    private int id = -1;
    Integer dimColorRes;
    Integer outerCircleColorRes;
    Integer targetCircleColorRes;
    Integer textColorRes;
    boolean transparentTarget = false;
    boolean cancelable = true;
    boolean tintTarget = true;
    boolean drawShadow = false;
    Drawable icon;

    private TapTarget(View view, Rect screenBounds, Toolbar toolbar, int menuItemId,
                      CharSequence title, CharSequence description) {
        this.view = view;
        this.screenBounds = screenBounds == null ? null : new Rect(screenBounds);
        this.toolbar = toolbar;
        this.menuItemId = menuItemId;
        this.title = title;
        this.description = description;
    }

    /** Points at a view (its on-screen rectangle). */
    public static TapTarget forView(View view, CharSequence title, CharSequence description) {
        return new TapTarget(view, null, null, 0, title, description);
    }

    /** Points at a rectangle given in screen coordinates. */
    public static TapTarget forBounds(Rect bounds, CharSequence title, CharSequence description) {
        return new TapTarget(null, bounds, null, 0, title, description);
    }

    /** Points at the toolbar's navigation (up / drawer) button. */
    public static TapTarget forToolbarNavigationIcon(Toolbar toolbar, CharSequence title,
                                                     CharSequence description) {
        return new TapTarget(null, null, toolbar, 0, title, description);
    }

    /** Points at the view with the given id inside the toolbar (a menu item's view). */
    public static TapTarget forToolbarMenuItem(Toolbar toolbar, int menuItemId, CharSequence title,
                                               CharSequence description) {
        return new TapTarget(null, null, toolbar, menuItemId, title, description);
    }

    public TapTarget id(int id) { this.id = id; return this; }

    public int id() { return id; }

    /** Colour resource id for the dimmed screen. */
    public TapTarget dimColor(int colorRes) { dimColorRes = colorRes; return this; }

    /** Colour resource id for the large circle around the target. */
    public TapTarget outerCircleColor(int colorRes) { outerCircleColorRes = colorRes; return this; }

    /** Colour resource id for the circle (or ring) on the target itself. */
    public TapTarget targetCircleColor(int colorRes) { targetCircleColorRes = colorRes; return this; }

    /** Colour resource id for the title and description. */
    public TapTarget textColor(int colorRes) { textColorRes = colorRes; return this; }

    /** When true the target shows through a clear hole, ringed in the target circle colour. */
    public TapTarget transparentTarget(boolean transparent) { transparentTarget = transparent; return this; }

    /** When true (the default) a tap outside the target cancels it. */
    public TapTarget cancelable(boolean cancelable) { this.cancelable = cancelable; return this; }

    /** Picture drawn in the middle of the target circle. */
    public TapTarget icon(Drawable icon) { this.icon = icon; return this; }

    /** When true (the default) the icon is tinted with the outer circle colour. */
    public TapTarget tintTarget(boolean tint) { tintTarget = tint; return this; }

    /** When true a soft shadow is drawn under the outer circle. */
    public TapTarget drawShadow(boolean draw) { drawShadow = draw; return this; }

    /** The view pointed at, looked up now; null for a rectangle or a view not found. */
    View findView() {
        if (view != null) return view;
        if (toolbar == null) return null;
        if (menuItemId != 0) return toolbar.findViewById(menuItemId);
        Drawable navIcon = toolbar.getNavigationIcon();
        if (navIcon == null) return null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton && ((ImageButton) child).getDrawable() == navIcon) {
                return child;
            }
        }
        return null;
    }

    /**
     * The target's rectangle in the coordinates of {@code overlay}, computed now. Empty when the
     * view is missing, detached or not laid out yet.
     */
    Rect boundsIn(View overlay) {
        int[] origin = new int[2];
        overlay.getLocationOnScreen(origin);
        Rect r = new Rect();
        if (screenBounds != null) {
            r.set(screenBounds);
        } else {
            View v = findView();
            if (v == null || v.getWidth() <= 0 || v.getHeight() <= 0 || v.getWindowToken() == null
                    || !v.isShown()) {
                return r;
            }
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            r.set(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
        }
        r.offset(-origin[0], -origin[1]);
        return r;
    }
}
