package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's key binding: counts the presses of its key until they are used up. */
public class class_304 {
	public static final List<class_304> ALL = new ArrayList<>();

	final String name;
	final int code;
	final class_11900 category;
	int presses;

	/**
	 * type is ignored here; Minecraft uses it with code to make the bound key.
	 */
	public class_304(String name, class_3675.class_307 type, int code, class_11900 category) {
		this.name = name;
		this.code = code;
		this.category = category;
	}

	/** True once for each counted press, using it up. */
	public boolean method_1436() {
		if (presses == 0) {
			return false;
		}
		presses--;
		return true;
	}

	/** Stand-in for a key binding category, named by {@code key.category.<namespace>.<path>}. */
	public record class_11900(class_2960 id) {
		public static class_11900 method_74698(class_2960 id) {
			return new class_11900(id);
		}

		String translationKey() {
			return "key.category." + id.namespace() + "." + id.path();
		}
	}
}
