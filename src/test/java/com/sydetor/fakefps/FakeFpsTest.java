/*
 * End-to-end tests. play starts the game in a child JVM over a temporary game directory, writes
 * the commands to its standard input and returns all it printed. has and saved then check that
 * output and the config file left behind. Each test gets its own directory, so nothing carries
 * over between tests, but several play calls in one test share one config file. Click coordinates
 * are chosen to land inside the widget boxes that the layout test prints.
 */
package com.sydetor.fakefps;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test starts the game as the README does, the mixins applied by the launcher, and reads what comes back. */
class FakeFpsTest {
	/**
	 * Other expectations are built from this by string replacement, each target occurring once,
	 * e.g. replace("240", "5000") changes only fakeFps.
	 */
	static final String DEFAULTS = "{\"spoofEnabled\":true,\"fakeFps\":240,\"randomizeEnabled\":false,\"randomizeRange\":20}";

	@TempDir
	Path dir;

	/** Runs the game fed these commands, config/fakefps.json holding config unless it is null; gives its output. */
	String play(String config, String... commands) throws Exception {
		if (config != null) {
			Files.createDirectories(dir.resolve("config"));
			Files.writeString(dir.resolve("config/fakefps.json"), config);
		}
		// Uses the test's own Java binary and class path, with stderr merged into the text that
		// play returns, so logged failures can be matched.
		Process game = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), "net.fabricmc.loader.launch.Launcher", "--gameDir", dir.toString())
				.redirectErrorStream(true).start();
		game.getOutputStream().write(String.join("\n", commands).getBytes());
		// Closing stdin ends the game's input, which the client turns into quit, so readAllBytes
		// returns once the game exits.
		game.getOutputStream().close();
		return new String(game.getInputStream().readAllBytes());
	}

	static void has(String out, String... parts) {
		for (String part : parts) {
			assertTrue(out.contains(part), out);
		}
	}

	void saved(String expected) throws Exception {
		// Whitespace is stripped, so pretty-printed JSON still equals the compact DEFAULTS.
		assertEquals(expected, Files.readString(dir.resolve("config/fakefps.json")).replaceAll("\\s", ""));
	}

	@Test
	void startWritesDefaultsAndRegistersTheKey() throws Exception {
		has(play(null, "controls"), "Open Fake FPS Settings [Fake FPS] key 39");
		saved(DEFAULTS);
	}

	@Test
	void keyOpensSettingsWithNoParent() throws Exception {
		has(play(null, "press 39", "screen", "press 256", "screen"), "FakeFpsConfigScreen, pauses: false", "no screen");
	}

	@Test
	void keyNeitherReplacesAScreenNorOpensTwo() throws Exception {
		// Two presses in one command may open only one screen, since one 256 then leaves none.
		// From Mod Menu the key must not replace the open screen, so 256 goes back to ModsScreen.
		has(play(null, "press 39 39", "press 256", "screen"), "\nno screen");
		has(play(null, "modmenu", "click 213 50", "press 39", "press 256", "screen"), "ModsScreen");
	}

	@Test
	void settingsScreenLayout() throws Exception {
		String rows = "93,40 240x20 \"FPS Spoofing: ON\"\nslider at 93,64 240x20 \"Fake FPS: 240\"\nbutton at 93,88 240x20 \"Randomize FPS: OFF\"\n"
				+ "slider at 93,112 240x20 \"Fluctuation: 20 fps\"\nbutton at 93,142 116x20 \"Reset to Default\"\nbutton at 217,142 116x20 \"Done\"\n"
				+ "text \"Fake FPS Settings\" centred at 213,20 colour ffffffff";
		// With no world the screen prints the menu background; after world toggles one on, it
		// prints a dark gradient instead.
		has(play(null, "press 39", "screen", "world", "screen"), "pauses: false\nmenu background 427x240\nbutton at " + rows,
				"pauses: false\ngradient 0,0 to 427,240 from c0101010 to d0101010\nbutton at " + rows);
	}

	@Test
	void spoofToggleSavesAtOnceSlidersOnlyOnClose() throws Exception {
		// click 213 50 hits the spoofing button (93..332 by 40..59); wait 1100 lets the client
		// store a real once-a-second frame count before f3 reads it.
		String out = play(null, "press 39", "click 213 50", "click 329 70", "screen", "wait 1100", "f3", "sodium");
		has(out, "FPS Spoofing: OFF");
		// Only spoofEnabled changed: the slider's move to 5000 is not saved while the screen stays
		// open.
		saved(DEFAULTS.replace("true,\"f", "false,\"f"));
		assertTrue(Pattern.compile("f3: ([1-9]\\d*) fps, field_1738 \\1\n").matcher(out).find());
		assertFalse(out.contains("f3: 5000") || out.contains("-1"));
	}

	@Test
	void fakeFpsSliderShowsAtOnceAndSavesOnClose() throws Exception {
		// x 329 is the slider's right inner edge, (329 - 93 - 4) / (240 - 8) = 1, so it jumps to
		// the top value, 5000.
		has(play(null, "press 39", "click 329 70", "screen", "f3", "press 256"), "\"Fake FPS: 5000\"", "f3: 5000 fps, field_1738 5000");
		saved(DEFAULTS.replace("240", "5000"));
	}

	@Test
	void randomizeToggleSavesAtOnce() throws Exception {
		has(play(null, "press 39", "click 213 94", "screen"), "Randomize FPS: ON");
		saved(DEFAULTS.replace("false", "true"));
	}

	@Test
	void fluctuationSliderSavesOnClose() throws Exception {
		// x 97 is the left inner edge, (97 - 93 - 4) / 232 = 0, the bottom value.
		has(play(null, "press 39", "click 97 118", "screen", "press 256"), "\"Fluctuation: 10 fps\"");
		saved(DEFAULTS.replace("20", "10"));
	}

	@Test
	void resetRestoresDefaultsAndKeepsTheParent() throws Exception {
		// click 150 150 falls on Reset (93..208 by 142..161). The restored defaults are saved, and
		// 256 still goes back to ModsScreen.
		has(play("{\"spoofEnabled\":false,\"fakeFps\":100,\"randomizeEnabled\":true,\"randomizeRange\":40}", "modmenu",
				"click 213 50", "click 150 150", "screen", "press 256", "screen"), "Spoofing: ON", "FPS: 240", "FPS: OFF",
				"Fluctuation: 20", "ModsScreen");
		saved(DEFAULTS);
	}

	@Test
	void doneReturnsToGameplayAndSavesSliders() throws Exception {
		has(play(null, "press 39", "click 329 70", "click 275 150", "screen"), "\nno screen");
		saved(DEFAULTS.replace("240", "5000"));
	}

	@Test
	void modMenuOpensSettingsWithItsScreenAsParent() throws Exception {
		has(play(null, "modmenu", "click 213 50", "screen", "click 275 150", "screen"),
				"FakeFpsConfigScreen", "ModsScreen, pauses: true\nmenu background 427x240\nbutton at 113,40 200x20 \"Configure fakefps\"");
	}

	@Test
	void configKeepsLeftOutKeysAndClamps() throws Exception {
		// Left-out keys keep their defaults, and values are clamped: fakeFps 10 to 30 and 6000 to
		// 5000, randomizeRange 60 to 50 and 5 to 10.
		has(play("{\"fakeFps\": 10, \"randomizeRange\": 60}", "f3", "press 39", "screen"), "f3: 30", "Spoofing: ON", "Fluctuation: 50");
		has(play("{\"fakeFps\": 6000, \"randomizeRange\": 5}", "press 39", "screen"), "FPS: 5000", "Fluctuation: 10");
	}

	@Test
	void badConfigFilesGiveTheDefaults() throws Exception {
		// An empty file counts as missing: no failure is logged and the defaults are written.
		assertFalse(play("", "f3").contains("Failed"));
		saved(DEFAULTS);
		has(play("{\"fakeFps\":", "f3"), "[FakeFPS] Failed to load config");
		saved(DEFAULTS);
		Files.delete(dir.resolve("config/fakefps.json"));
		// A directory in place of the file makes both load and save fail, yet spoofing still runs
		// on the defaults.
		Files.createDirectory(dir.resolve("config/fakefps.json"));
		has(play(null, "f3"), "Failed to load config", "Failed to save config", "f3: 240");
	}

	@Test
	void spoofingReplacesTheClientFps() throws Exception {
		has(play(null, "wait 100", "f3"), "f3: 240 fps, field_1738 240");
	}

	@Test
	void sodiumOverlayShowsTheFakeFps() throws Exception {
		has(play(null, "sodium"), "sodium: 240 smooth, 240 avg, -1 1% low, -1 0.1% low");
	}

	@Test
	void randomizedFpsStaysInRangeAndRerollsEvery500Ms() throws Exception {
		// The first 80 reads run at fakeFps 30. The click then moves it to 5000, and wait 600 lets
		// at least one reroll pass before the second 80.
		List<Integer> shown = Pattern.compile("f3: (\\d+)").matcher(play("{\"randomizeEnabled\":true,\"randomizeRange\":50,\"fakeFps\":30}",
				"f3\n".repeat(80) + "press 39\nclick 329 70\nwait 600\n" + "f3\n".repeat(80))).results()
				.map(f3 -> Integer.parseInt(f3.group(1))).toList();
		int changes = 0;
		for (int i = 1; i < 80; i++) {
			// Each f3 takes one 50 ms tick, so 80 reads span about 4 s, and a 500 ms reroll gives
			// about 8 changes a run; 20 over both leaves slack.
			changes += (shown.get(i).equals(shown.get(i - 1)) ? 0 : 1) + (shown.get(80 + i).equals(shown.get(79 + i)) ? 0 : 1);
			// Readings must lie in 30..80 at base 30 and in 4950..5000 at base 5000, both spans of
			// 50.
			assertTrue(Math.abs(shown.get(i) - 55) <= 25 && Math.abs(shown.get(80 + i) - 4975) <= 25);
		}
		assertTrue(changes > 0 && changes <= 20);
	}
}
