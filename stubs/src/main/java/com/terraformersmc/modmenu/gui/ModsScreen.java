package com.terraformersmc.modmenu.gui;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/** Stand-in for Mod Menu's mod list: a configure button for each mod with a {@code modmenu} entrypoint. */
public class ModsScreen extends class_437 {
	/**
	 * Takes no parent here, unlike Mod Menu's ModsScreen, whose constructor takes the screen to
	 * return to.
	 */
	public ModsScreen() {
		super(class_2561.method_43470("Mods"));
	}

	@Override
	protected void method_25426() {
		int y = 40;
		for (Map.Entry<String, Object> entrypoint : FabricLoader.getInstance().getEntrypoints("modmenu")) {
			ModMenuApi api = (ModMenuApi) entrypoint.getValue();
			method_37063(class_4185.method_46430(class_2561.method_43470("Configure " + entrypoint.getKey()),
					button -> field_22787.method_1507(api.getModConfigScreenFactory().create(this)))
					.method_46434(field_22789 / 2 - 100, y, 200, 20).method_46431());
			y += 24;
		}
	}
}
