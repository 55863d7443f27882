package net.minecraft;

/** Stand-in for Minecraft's slider: a click moves it to that point, from 0 at its left inner edge to 1 at its right. */
public abstract class class_357 extends class_339 {
	protected double field_22753;

	public class_357(int x, int y, int width, int height, class_2561 message, double value) {
		super(x, y, width, height, message);
		this.field_22753 = value;
	}

	protected abstract void method_25346();

	protected abstract void method_25344();

	@Override
	void onClick(int mouseX) {
		field_22753 = Math.max(0, Math.min(1, (mouseX - x - 4) / (double) (width - 8)));
		method_25346();
		// Runs even if the value is unchanged, unlike Minecraft's slider.
		method_25344();
	}
}
