/*
 * Gives Mod Menu a factory that builds the settings screen with Mod Menu's screen as its parent,
 * so Done returns there.
 */
package com.sydetor.fakefps.compat;

import com.sydetor.fakefps.gui.FakeFpsConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * Mod Menu config-screen hook.
 */
public class ModMenuIntegration implements ModMenuApi {
	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		return FakeFpsConfigScreen::new;
	}
}
