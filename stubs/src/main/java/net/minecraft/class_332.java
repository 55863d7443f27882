package net.minecraft;

/** Stand-in for Minecraft's draw context: prints a line for each draw call instead of drawing. */
public class class_332 {
	public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
		// The renderer argument is ignored. Minecraft's draw context uses it to measure the text
		// so that it can centre it.
		System.out.printf("text \"%s\" centred at %d,%d colour %08x%n", text.string(), centerX, y, color);
	}

	public void method_25296(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {
		System.out.printf("gradient %d,%d to %d,%d from %08x to %08x%n", x1, y1, x2, y2, colorTop, colorBottom);
	}

	void menuBackground(int width, int height) {
		System.out.printf("menu background %dx%d%n", width, height);
	}

	void widget(String kind, int x, int y, int width, int height, class_2561 message) {
		System.out.printf("%s at %d,%d %dx%d \"%s\"%n", kind, x, y, width, height, message.string());
	}
}
