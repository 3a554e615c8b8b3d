/*
 * Builds one large indeterminate spinner, attaches it centred on the activity's root view and
 * hides it; after that, show and hide only change its visibility. Each new handler adds one more
 * spinner view.
 */
package com.fendavio.TeacherApp;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * An indeterminate progress spinner laid over the middle of the activity's screen.
 */
public class ProgressBarHandler {
    private final ProgressBar mProgressBar;

    public ProgressBarHandler(Activity activity) {
        // The root of the content view is the window's top view, so the spinner sits above the
        // whole layout instead of inside it.
        ViewGroup layout = (ViewGroup) activity.findViewById(android.R.id.content).getRootView();
        mProgressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleLarge);
        mProgressBar.setIndeterminate(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        layout.addView(mProgressBar, params);
        hide();
    }

    public void show() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mProgressBar.setVisibility(View.INVISIBLE);
    }
}
