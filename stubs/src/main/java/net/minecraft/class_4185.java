package net.minecraft;

import java.util.function.Consumer;

/** Stand-in for Minecraft's button (its own builder): runs its action when clicked. */
public class class_4185 extends class_339 {
	private final Consumer<class_4185> onPress;

	private class_4185(class_2561 message, Consumer<class_4185> onPress) {
		super(0, 0, 0, 0, message);
		this.onPress = onPress;
	}

	public static class_4185 method_46430(class_2561 message, Consumer<class_4185> onPress) {
		return new class_4185(message, onPress);
	}

	public class_4185 method_46434(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		return this;
	}

	public class_4185 method_46431() {
		return this;
	}

	@Override
	void onClick(int mouseX) {
		onPress.accept(this);
	}
}
