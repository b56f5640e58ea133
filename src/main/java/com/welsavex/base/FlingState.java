/*
 * Holds the timing and scale of a scroll ramp and maps a time to a progress value: it rises from 0
 * to 0.5 over rampInDuration, then, once endTime is set and passed, from 1 - endFactor toward 1
 * over rampOutDuration.
 */
package com.welsavex.base;

import androidx.core.math.MathUtils;

public final class FlingState {
    public float velocity;
    public int duration;
    public int rampInDuration;
    public int rampOutDuration;
    public float endFactor;
    public float scale;
    public long startTime;
    public long lastTime;
    public long endTime;

    public final float interpolate(long currentTime) {
        if (currentTime < startTime) {
            return 0.0f;
        }

        if (endTime < 0 || currentTime < endTime) {
            return 0.5f * MathUtils.clamp((float) (currentTime - startTime) / rampInDuration, 0f, 1f);
        } else {
            // Example: endFactor 0.5, rampOutDuration 200, 100ms past endTime gives 0.5 * 0.5 +
            // 0.5 = 0.75.
            return endFactor * MathUtils.clamp((float) (currentTime - endTime) / rampOutDuration, 0f, 1f) + (1 - endFactor);
        }
    }
}
