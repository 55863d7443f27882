package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's screen: a title, widgets, and the client it is shown on. */
public abstract class class_437 {
	protected final class_2561 field_22785;
	protected class_310 field_22787;
	public int field_22789;
	public int field_22790;
	protected class_327 field_22793;
	final List<class_339> children = new ArrayList<>();

	protected class_437(class_2561 title) {
		this.field_22785 = title;
	}

	void init(class_310 client, int width, int height) {
		field_22787 = client;
		field_22789 = width;
		field_22790 = height;
		field_22793 = client.textRenderer;
		children.clear();
		method_25426();
	}

	protected void method_25426() {
	}

	protected <T extends class_339> T method_37063(T widget) {
		children.add(widget);
		return widget;
	}

	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		method_25420(context, mouseX, mouseY, delta);
		for (class_339 widget : children) {
			widget.render(context);
		}
	}

	public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
		// The same with or without a world, unlike Minecraft, whose background changes once a
		// world is loaded.
		context.menuBackground(field_22789, field_22790);
	}

	public void method_25419() {
		field_22787.method_1507(null);
	}

	public void method_25432() {
	}

	public boolean method_25421() {
		return true;
	}
}
