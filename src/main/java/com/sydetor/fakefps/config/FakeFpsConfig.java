/*
 * Holds four user settings in one lazily created shared instance, read and written as
 * pretty-printed JSON in the Fabric config directory. get() loads once; load() sanitizes values
 * read from the file and otherwise writes a fresh default file. Toggle setters save immediately,
 * while numeric setters only clamp in memory and rely on a later save() call, such as the one the
 * settings screen makes when it is removed.
 */
package com.sydetor.fakefps.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Persistent config for FakeFPS. Persists to JSON at
 * {@code <fabric config dir>/fakefps.json}.
 */
public final class FakeFpsConfig {
	// Slider bounds.
	public static final int MIN_FPS = 30;
	public static final int MAX_FPS = 5000;
	public static final int MIN_RANDOMIZE_RANGE = 10;
	public static final int MAX_RANDOMIZE_RANGE = 50;

	// Defaults.
	public static final boolean DEFAULT_SPOOF_ENABLED = true;
	public static final int DEFAULT_FAKE_FPS = 240;
	public static final boolean DEFAULT_RANDOMIZE_ENABLED = false;
	public static final int DEFAULT_RANDOMIZE_RANGE = 20;

	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("fakefps.json");

	/**
	 * Shared instance, assigned only inside the synchronized get().
	 */
	private static FakeFpsConfig instance;

	private boolean spoofEnabled = DEFAULT_SPOOF_ENABLED;
	private int fakeFps = DEFAULT_FAKE_FPS;
	private boolean randomizeEnabled = DEFAULT_RANDOMIZE_ENABLED;
	private int randomizeRange = DEFAULT_RANDOMIZE_RANGE;

	private FakeFpsConfig() {
	}

	/**
	 * Synchronized so two concurrent first calls cannot both load and write the file.
	 */
	public static synchronized FakeFpsConfig get() {
		if (instance == null) {
			instance = load();
		}
		return instance;
	}

	/**
	 * A missing file, a read or parse failure, or a file Gson reads as null (an empty one, for
	 * example) all fall through to a fresh default config that is written back, replacing an
	 * unparseable file.
	 */
	private static FakeFpsConfig load() {
		if (Files.exists(CONFIG_PATH)) {
			try (Reader reader = Files.newBufferedReader(CONFIG_PATH, StandardCharsets.UTF_8)) {
				// Gson builds the object through the private no-arg constructor, so keys absent
				// from the file keep their field-initializer defaults.
				FakeFpsConfig loaded = GSON.fromJson(reader, FakeFpsConfig.class);
				if (loaded != null) {
					loaded.sanitize();
					return loaded;
				}
			} catch (IOException | JsonSyntaxException e) {
				System.err.println("[FakeFPS] Failed to load config, falling back to defaults: " + e.getMessage());
			}
		}
		FakeFpsConfig fresh = new FakeFpsConfig();
		fresh.save();
		return fresh;
	}

	/**
	 * Write errors are only logged, so callers never learn that a save failed and the in-memory
	 * values stay as set.
	 */
	public void save() {
		try {
			Path parent = CONFIG_PATH.getParent();
			if (parent != null) {
				Files.createDirectories(parent);
			}
			try (Writer writer = Files.newBufferedWriter(CONFIG_PATH, StandardCharsets.UTF_8)) {
				GSON.toJson(this, writer);
			}
		} catch (IOException e) {
			System.err.println("[FakeFPS] Failed to save config: " + e.getMessage());
		}
	}

	/**
	 * Only the numbers need bounds; a hand-edited fakeFps of 10 becomes 30 and a randomizeRange of
	 * 99 becomes 50.
	 */
	private void sanitize() {
		this.fakeFps = clamp(this.fakeFps, MIN_FPS, MAX_FPS);
		this.randomizeRange = clamp(this.randomizeRange, MIN_RANDOMIZE_RANGE, MAX_RANDOMIZE_RANGE);
	}

	/** Resets all fields to defaults and saves. */
	public void resetToDefaults() {
		this.spoofEnabled = DEFAULT_SPOOF_ENABLED;
		this.fakeFps = DEFAULT_FAKE_FPS;
		this.randomizeEnabled = DEFAULT_RANDOMIZE_ENABLED;
		this.randomizeRange = DEFAULT_RANDOMIZE_RANGE;
		save();
	}

	/**
	 * Example: clamp(6000, 30, 5000) takes min(5000, 6000) = 5000, then max(30, 5000) = 5000;
	 * clamp(5, 30, 5000) gives 30.
	 */
	private static int clamp(int value, int min, int max) {
		return Math.max(min, Math.min(max, value));
	}

	// -------- Accessors --------

	public boolean isSpoofEnabled() {
		return spoofEnabled;
	}

	public void setSpoofEnabled(boolean spoofEnabled) {
		this.spoofEnabled = spoofEnabled;
		save();
	}

	public int getFakeFps() {
		return fakeFps;
	}

	/**
	 * Clamps without saving; the value reaches disk only when save() runs later.
	 */
	public void setFakeFps(int fakeFps) {
		this.fakeFps = clamp(fakeFps, MIN_FPS, MAX_FPS);
	}

	public boolean isRandomizeEnabled() {
		return randomizeEnabled;
	}

	public void setRandomizeEnabled(boolean randomizeEnabled) {
		this.randomizeEnabled = randomizeEnabled;
		save();
	}

	public int getRandomizeRange() {
		return randomizeRange;
	}

	public void setRandomizeRange(int randomizeRange) {
		this.randomizeRange = clamp(randomizeRange, MIN_RANDOMIZE_RANGE, MAX_RANDOMIZE_RANGE);
	}
}
