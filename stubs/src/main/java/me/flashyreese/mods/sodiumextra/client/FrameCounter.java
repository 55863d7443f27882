package me.flashyreese.mods.sodiumextra.client;

import java.util.*;

/** Stand-in for Sodium Extra's frame counter: FPS figures from the last 1000 frame times that the client hands it. */
public class FrameCounter {
	private static final FrameCounter INSTANCE = new FrameCounter();

	private final Deque<Long> frameNanos = new ArrayDeque<>();
	private double smoothNanos;

	public static FrameCounter getInstance() {
		return INSTANCE;
	}

	public void onFrame(long nanos) {
		if (frameNanos.size() == 1000) {
			frameNanos.removeFirst();
		}
		frameNanos.addLast(nanos);
		smoothNanos = smoothNanos == 0 ? nanos : smoothNanos * 0.9 + nanos * 0.1;
	}

	public int getSmoothFps() {
		return fps(smoothNanos);
	}

	public int getAverageFps() {
		return lowFps(1);
	}

	public int getOnePercentLowFps() {
		return lowFps(100);
	}

	public int getPointOnePercentLowFps() {
		return lowFps(1000);
	}

	/** The FPS over the slowest 1/part of the frames, at least one. */
	private int lowFps(int part) {
		long[] sorted = frameNanos.stream().mapToLong(Long::longValue).sorted().toArray();
		return fps(Arrays.stream(sorted, sorted.length - Math.max(1, sorted.length / part), sorted.length).average().orElse(0));
	}

	private static int fps(double nanos) {
		return (int) Math.round(1e9 / nanos);
	}
}
