// Stand-in for the Spotlight library's entry point: the library is not served by any registry
// reachable here, so this project ships a small replacement. start() lays an overlay over the
// activity's window and shows the targets one by one; each touch on the overlay ends the
// current target and starts the next, and the overlay goes away after the last one.
package com.takusemba.spotlight;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Spotlight {

    private final Activity activity;
    private int overlayColor = 0x99000000;
    private long duration = 300L;
    private TimeInterpolator interpolator;
    private final List<CustomTarget> targets = new ArrayList<>();
    private boolean closedOnTouchedOutside;
    private SpotlightOverlay overlay;
    private int current;

    private Spotlight(Activity activity) {
        this.activity = activity;
    }

    public static Spotlight with(Activity activity) {
        return new Spotlight(activity);
    }

    public Spotlight setOverlayColor(int overlayColor) {
        this.overlayColor = overlayColor;
        return this;
    }

    public Spotlight setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public Spotlight setAnimation(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public Spotlight setTargets(CustomTarget... targets) {
        this.targets.clear();
        this.targets.addAll(Arrays.asList(targets));
        return this;
    }

    public Spotlight setClosedOnTouchedOutside(boolean closedOnTouchedOutside) {
        this.closedOnTouchedOutside = closedOnTouchedOutside;
        return this;
    }

    public void start() {
        if (overlay != null || targets.isEmpty()) {
            return;
        }
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        overlay = new SpotlightOverlay(activity, overlayColor);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With this false no touch advances, and this stub offers no call that closes a
                // target, so the overlay stays on screen.
                if (closedOnTouchedOutside) {
                    next();
                }
            }
        });
        decor.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.setAlpha(0f);
        // Duration and interpolator drive only this fade-in, while the library also animates each
        // target's circle with them.
        overlay.animate().alpha(1f).setDuration(duration).setInterpolator(interpolator).start();
        current = 0;
        showCurrent();
    }

    private void showCurrent() {
        CustomTarget target = targets.get(current);
        overlay.show(target);
        target.started();
    }

    private void next() {
        if (overlay == null) {
            return;
        }
        targets.get(current).ended();
        current++;
        if (current < targets.size()) {
            showCurrent();
        } else {
            overlay.animate().cancel();
            ViewGroup parent = (ViewGroup) overlay.getParent();
            if (parent != null) {
                parent.removeView(overlay);
            }
            overlay = null;
        }
    }
}
