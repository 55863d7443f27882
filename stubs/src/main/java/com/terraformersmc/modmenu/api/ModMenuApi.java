package com.terraformersmc.modmenu.api;

/** Stand-in for Mod Menu's entrypoint type: gives the factory of a mod's config screen. */
public interface ModMenuApi {
	/**
	 * Abstract here; in Mod Menu it is a default method whose factory gives null.
	 */
	ConfigScreenFactory<?> getModConfigScreenFactory();
}
