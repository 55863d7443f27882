package net.fabricmc.loader.launch;

import com.google.gson.Gson;

import java.io.*;
import java.net.URL;
import java.nio.file.Path;
import java.util.*;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/** Stand-in for Fabric Loader's launch: applies the mods' mixin configs and starts the game through Mixin. */
public final class Launcher {
	/** Packages loaded by the application class loader. */
	private static final List<String> SHARED = List.of("java.", "com.google.", "org.spongepowered.",
			"org.objectweb.", "net.fabricmc.loader.launch.");

	public static void main(String[] args) throws Exception {
		ClassLoader parent = Launcher.class.getClassLoader();
		List<Map<String, Object>> mods = new ArrayList<>();
		// Mods are read only from fabric.mod.json files on the class path and are not checked,
		// where Fabric Loader also scans the game directory's mods folder and resolves
		// dependencies.
		for (URL url : Collections.list(parent.getResources("fabric.mod.json"))) {
			try (Reader reader = new InputStreamReader(url.openStream())) {
				mods.add(new Gson().fromJson(reader, Map.class));
			}
		}
		MixinBootstrap.init();
		for (Map<String, Object> mod : mods) {
			((List<String>) mod.getOrDefault("mixins", List.of())).forEach(Mixins::addConfiguration);
		}
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		IMixinTransformer transformer = MixinHost.createTransformer();
		ClassLoader loader = new ClassLoader(parent) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				if (SHARED.stream().anyMatch(name::startsWith)) {
					return super.loadClass(name, resolve);
				}
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					if (loaded == null) {
						byte[] bytes = transformer.transformClassBytes(name, name, MixinHost.classBytes(name));
						loaded = defineClass(name, bytes, 0, bytes.length);
					}
					return loaded;
				}
			}
		};
		// The game directory is read only when --gameDir is the first argument, and the empty path
		// is used otherwise, whereas Fabric Loader accepts the option anywhere among the
		// arguments.
		Path gameDir = Path.of(args.length > 1 && args[0].equals("--gameDir") ? args[1] : "");
		Class.forName("net.fabricmc.loader.api.FabricLoader", true, loader).getMethod("launch", Path.class, List.class)
				.invoke(null, gameDir, mods);
	}
}
