/*
 * Produces the frame rate to show in place of the real one, reading the fake value and randomize
 * settings from FakeFpsConfig on every call. With randomizing on, a jittered value is kept in
 * shared static fields and rolled again only once half a second has passed.
 */
package com.sydetor.fakefps.util;

import com.sydetor.fakefps.config.FakeFpsConfig;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Central FPS spoofing utility.
 * When randomization is enabled, the value is cached and only re-rolled every
 * RANDOMIZE_INTERVAL_MS milliseconds to avoid every-frame fluctuation.
 */
public final class FpsSpoofer {

    private static final long RANDOMIZE_INTERVAL_MS = 500;

    private static volatile int cachedRandomFps = FakeFpsConfig.DEFAULT_FAKE_FPS;
    /**
     * Starting at zero makes the first randomized call roll a fresh value.
     */
    private static volatile long lastRandomizeTimeMs = 0;

    private FpsSpoofer() {
    }

    /**
     * Returns the current "spoofed" FPS value to display/report.
     * When randomization is off, returns the configured fake FPS directly.
     * When randomization is on, returns a cached value that is re-rolled
     * at most once per RANDOMIZE_INTERVAL_MS milliseconds.
     */
    public static int getDisplayFps() {
        FakeFpsConfig cfg = FakeFpsConfig.get();
        int fps = cfg.getFakeFps();

        if (!cfg.isRandomizeEnabled()) {
            return fps;
        }

        long now = System.currentTimeMillis();
        if (now - lastRandomizeTimeMs >= RANDOMIZE_INTERVAL_MS) {
            lastRandomizeTimeMs = now;
            int range = cfg.getRandomizeRange();
            // nextInt excludes its upper bound, so range + 1 makes the offset span -range to
            // +range inclusive; range 5 gives -5 through 5.
            int offset = ThreadLocalRandom.current().nextInt(-range, range + 1);
            // Clamping keeps every roll within MIN_FPS to MAX_FPS.
            cachedRandomFps = clamp(fps + offset, FakeFpsConfig.MIN_FPS, FakeFpsConfig.MAX_FPS);
        }

        return cachedRandomFps;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
