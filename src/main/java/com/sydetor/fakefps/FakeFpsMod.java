/*
 * Client entry point that loads the config once at startup and registers a keybind in its own
 * category. At the end of every client tick it drains pending presses of that key and opens the
 * settings screen, with no parent, only when no other screen is open.
 */
package com.sydetor.fakefps;

import com.sydetor.fakefps.config.FakeFpsConfig;
import com.sydetor.fakefps.gui.FakeFpsConfigScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;

/**
 * Common ClientModInitializer. Registers the settings keybind and the
 * client-tick listener that opens {@link FakeFpsConfigScreen} when pressed.
 */
public class FakeFpsMod implements ClientModInitializer {
	public static final String MOD_ID = "fakefps";

	private static final class_304.class_11900 CATEGORY = class_304.class_11900.method_74698(
			class_2960.method_60655(MOD_ID, "general")
	);

	private static class_304 openSettingsKey;

	@Override
	public void onInitializeClient() {
		// Forces the first load here, so a missing or unreadable config file is written with
		// defaults at startup rather than on first use.
		FakeFpsConfig.get();

		openSettingsKey = KeyBindingHelper.registerKeyBinding(new class_304(
				"key.fakefps.open_settings",
				class_3675.class_307.field_1668,
				39, // apostrophe key
				CATEGORY
		));

		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// Loops until method_1436 returns false, so every pending press is consumed in this
			// tick; the null check keeps an already open screen from being replaced.
			while (openSettingsKey.method_1436()) {
				if (client.field_1755 == null) {
					client.method_1507(new FakeFpsConfigScreen(null));
				}
			}
		});
	}
}
