package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.*;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_310;

/** Stand-in for Fabric Loader: the game directory and the mods that the launcher found. */
public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	private Path gameDir;
	private List<Map<String, Object>> mods;

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	/** Called by the launcher: runs the client entrypoints, then the client. */
	public static void launch(Path gameDir, List<Map<String, Object>> mods) throws Exception {
		INSTANCE.gameDir = gameDir;
		INSTANCE.mods = mods;
		class_310 client = new class_310();
		INSTANCE.getEntrypoints("client").forEach(entry -> ((ClientModInitializer) entry.getValue()).onInitializeClient());
		client.run();
	}

	public Path getConfigDir() {
		return gameDir.resolve("config");
	}

	public List<String> getModIds() {
		return mods.stream().map(mod -> (String) mod.get("id")).toList();
	}

	/** A new instance of each entrypoint under key, with its mod's id. */
	@SuppressWarnings("unchecked")
	public List<Map.Entry<String, Object>> getEntrypoints(String key) {
		List<Map.Entry<String, Object>> found = new ArrayList<>();
		for (Map<String, Object> mod : mods) {
			for (String className : ((Map<String, List<String>>) mod.get("entrypoints")).getOrDefault(key, List.of())) {
				try {
					found.add(Map.entry((String) mod.get("id"), Class.forName(className).getConstructor().newInstance()));
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return found;
	}
}
