package net.minecraft;

import com.google.gson.Gson;
import com.terraformersmc.modmenu.gui.ModsScreen;

import java.io.*;
import java.util.*;
import java.util.concurrent.*;

import me.flashyreese.mods.sodiumextra.client.FrameCounter;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;

/** Stand-in for Minecraft's client: 427 x 240, ~60 frames and 20 ticks a second, a command from standard input a tick. */
public class class_310 {
	private static int field_1738;

	public class_437 field_1755;
	public class_638 field_1687;
	final class_327 textRenderer = new class_327();
	private final Map<String, String> language = new HashMap<>();
	private final BlockingQueue<String> commands = new LinkedBlockingQueue<>();
	private boolean running = true;
	private long waitUntil;
	private long lastFrame = System.nanoTime();
	private long nextTick = lastFrame;
	private long nextSecond = lastFrame + 1_000_000_000L;
	private int frames;

	public class_310() {
		for (String modId : FabricLoader.getInstance().getModIds()) {
			InputStream in = getClass().getResourceAsStream("/assets/" + modId + "/lang/en_us.json");
			if (in != null) {
				language.putAll(new Gson().fromJson(new InputStreamReader(in), Map.class));
			}
		}
	}

	public static int method_47599() {
		return field_1738;
	}

	/**
	 * A null screen with no world stays null here, where Minecraft's setScreen opens the title
	 * screen instead.
	 */
	public void method_1507(class_437 screen) {
		if (field_1755 != null) {
			field_1755.method_25432();
		}
		field_1755 = screen;
		if (screen != null) {
			// Fixed at 427 x 240 here; Minecraft passes the window's scaled size.
			screen.init(this, 427, 240);
		}
	}

	/** Runs the game until {@code quit} or the end of standard input. */
	public void run() throws InterruptedException {
		Thread input = new Thread(() -> {
			new BufferedReader(new InputStreamReader(System.in)).lines().forEach(commands::add);
			commands.add("quit");
		});
		input.setDaemon(true);
		input.start();
		while (running) {
			method_1523(true);
			Thread.sleep(16);
		}
	}

	/** One frame: its time handed to the frame counter, the due ticks run, then the frames counted once a second. */
	public void method_1523(boolean tick) {
		long now = System.nanoTime();
		FrameCounter.getInstance().onFrame(now - lastFrame);
		lastFrame = now;
		for (; tick && now >= nextTick; nextTick += 50_000_000L) {
			String command = System.currentTimeMillis() >= waitUntil ? commands.poll() : null;
			if (command != null) {
				command(command.trim().split("\\s+"));
			}
			ClientTickEvents.END_CLIENT_TICK.forEach(listener -> listener.onEndTick(this));
		}
		frames++;
		if (now >= nextSecond) {
			field_1738 = frames;
			frames = 0;
			nextSecond = now + 1_000_000_000L;
		}
	}

	private void command(String[] words) {
		switch (words[0]) {
			case "press" -> {
				for (int i = 1; i < words.length; i++) {
					int code = Integer.parseInt(words[i]);
					if (field_1755 != null && code == 256) {
						field_1755.method_25419();
					}
					class_304.ALL.stream().filter(binding -> binding.code == code).forEach(binding -> binding.presses++);
				}
			}
			case "click" -> {
				int x = Integer.parseInt(words[1]);
				int y = Integer.parseInt(words[2]);
				if (field_1755 != null) {
					field_1755.children.stream().filter(widget -> widget.contains(x, y)).findFirst()
							.ifPresent(widget -> widget.onClick(x));
				}
			}
			case "screen" -> {
				if (field_1755 == null) {
					System.out.println("no screen");
				} else {
					System.out.println(field_1755.getClass().getSimpleName() + ", pauses: " + field_1755.method_25421());
					field_1755.method_25394(new class_332(), 0, 0, 0);
				}
			}
			case "f3" -> System.out.println("f3: " + method_47599() + " fps, field_1738 " + field_1738);
			case "sodium" -> {
				FrameCounter counter = FrameCounter.getInstance();
				System.out.println("sodium: " + counter.getSmoothFps() + " smooth, " + counter.getAverageFps() + " avg, "
						+ counter.getOnePercentLowFps() + " 1% low, " + counter.getPointOnePercentLowFps() + " 0.1% low");
			}
			case "world" -> field_1687 = field_1687 == null ? new class_638() : null;
			case "modmenu" -> method_1507(new ModsScreen());
			case "controls" -> class_304.ALL.forEach(binding -> System.out.println(translate(binding.name) + " ["
					+ translate(binding.category.translationKey()) + "] key " + binding.code));
			case "wait" -> waitUntil = System.currentTimeMillis() + Long.parseLong(words[1]);
			case "quit" -> running = false;
		}
	}

	private String translate(String key) {
		return language.getOrDefault(key, key);
	}
}
