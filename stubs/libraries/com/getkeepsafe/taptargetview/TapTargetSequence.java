/*
 * Small stand-in for the tour library com.getkeepsafe.taptargetview, written for this project
 * (it is NOT the real library). Shows a list of targets one after another.
 */
package com.getkeepsafe.taptargetview;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows its targets over the activity one at a time: a tap on a target dismisses it and shows the
 * next; a tap outside a cancelable target ends the sequence.
 */
public class TapTargetSequence {

    /** Callbacks of a sequence. */
    public interface Listener {
        /** Called after the last target was tapped. */
        void onSequenceFinish();

        /** Called after each target is dismissed by a tap on it, before the next one shows. */
        void onSequenceStep(TapTarget lastTarget, boolean targetClicked);

        /** Called when the user cancels a target (taps outside a cancelable one). */
        void onSequenceCanceled(TapTarget lastTarget);
    }

    private final Activity activity;
    private final List<TapTarget> targets = new ArrayList<>();
    private Listener listener;
    private int next;
    private boolean active;

    public TapTargetSequence(Activity activity) {
        this.activity = activity;
    }

    /** Adds targets, shown in the order given. */
    public TapTargetSequence targets(TapTarget... targets) {
        Collections.addAll(this.targets, targets);
        return this;
    }

    public TapTargetSequence listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the first target; does nothing while the sequence is already running. */
    public void start() {
        if (active) return;
        active = true;
        next = 0;
        showNext();
    }

    private void showNext() {
        if (next >= targets.size()) {
            active = false;
            if (listener != null) listener.onSequenceFinish();
            return;
        }
        final TapTarget shown = targets.get(next++);
        TapTargetView.showFor(activity, shown, new TapTargetView.Listener() {
            @Override
            public void onTargetClick(TapTargetView view) {
                super.onTargetClick(view);
                if (listener != null) listener.onSequenceStep(shown, true);
                showNext();
            }

            @Override
            public void onTargetCancel(TapTargetView view) {
                super.onTargetCancel(view);
                active = false;
                if (listener != null) listener.onSequenceCanceled(shown);
            }
        });
    }
}
