// Stand-in for Spotlight's CustomTarget: the Spotlight library is not served by any registry
// reachable here, so this project ships a small replacement. A target is a point and radius
// to leave clear in the overlay, plus a view to show on it.
package com.takusemba.spotlight;

import android.app.Activity;
import android.view.View;

public class CustomTarget {

    final float x;
    final float y;
    final float radius;
    final View view;
    final OnTargetStateChangedListener<CustomTarget> listener;

    private CustomTarget(Builder builder) {
        x = builder.x;
        y = builder.y;
        radius = builder.radius;
        view = builder.view;
        listener = builder.listener;
    }

    void started() {
        if (listener != null) {
            listener.onStarted(this);
        }
    }

    void ended() {
        if (listener != null) {
            listener.onEnded(this);
        }
    }

    public static class Builder {

        private float x;
        private float y;
        private float radius;
        private View view;
        private OnTargetStateChangedListener<CustomTarget> listener;

        public Builder(Activity activity) {
        }

        public Builder setPoint(float x, float y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder setRadius(float radius) {
            this.radius = radius;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setOnSpotlightStartedListener(
                OnTargetStateChangedListener<CustomTarget> listener) {
            this.listener = listener;
            return this;
        }

        public CustomTarget build() {
            return new CustomTarget(this);
        }
    }
}
