package net.minecraft;

/** Stand-in for Minecraft's clickable widget: a box with a message. */
public abstract class class_339 {
	protected int x, y, width, height;
	private class_2561 message;

	protected class_339(int x, int y, int width, int height, class_2561 message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	public void method_25355(class_2561 message) {
		this.message = message;
	}

	boolean contains(int pointX, int pointY) {
		// No active or visible check, unlike Minecraft's isMouseOver.
		return pointX >= x && pointX < x + width && pointY >= y && pointY < y + height;
	}

	abstract void onClick(int mouseX);

	void render(class_332 context) {
		context.widget(this instanceof class_357 ? "slider" : "button", x, y, width, height, message);
	}
}
