package net.minecraft;

/** Stand-in for Minecraft's input utilities: the input types a key binding can use. */
public class class_3675 {
	public enum class_307 {
		field_1668
	}
}
