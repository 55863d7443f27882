/*
 * Builds a settings screen of two toggle buttons, two integer sliders and a Reset/Done row,
 * stacked from 80 pixels above the vertical center, with the title drawn 100 pixels above center.
 * Toggles call config setters that save at once and then relabel the pressed button. Sliders hand
 * values to the clamping setters, which are written out by config.save() when the screen is
 * removed. Reset restores defaults and opens a new instance with the same parent, so every widget
 * is rebuilt from the config.
 */
package com.sydetor.fakefps.gui;

import com.sydetor.fakefps.config.FakeFpsConfig;
import com.sydetor.fakefps.gui.widget.IntSliderWidget;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Settings screen for {@link FakeFpsConfig}. Toggles save immediately; slider
 * values are saved when the screen is removed. Includes a reset to defaults button.
 */
public class FakeFpsConfigScreen extends class_437 {
	private static final int WIDGET_WIDTH = 240;
	private static final int WIDGET_HEIGHT = 20;
	private static final int SPACING = 24;

	private final class_437 parent;
	/**
	 * The same object FakeFpsConfig.get() returns everywhere else, so changes made here are what
	 * the rest of the mod reads.
	 */
	private final FakeFpsConfig config;

	public FakeFpsConfigScreen(class_437 parent) {
		super(class_2561.method_43470("Fake FPS Settings"));
		this.parent = parent;
		this.config = FakeFpsConfig.get();
	}

	@Override
	protected void method_25426() {
		int centerX = this.field_22789 / 2;
		int startX = centerX - WIDGET_WIDTH / 2;
		// Rows sit at y, y+24, y+48 and y+72, and the button row at y+102 after an extra 6-pixel
		// gap; on a 240-pixel-tall screen y is 40 and the rows fall at 40, 64, 88, 112 and 142.
		int y = this.field_22790 / 2 - 80;

		class_4185 spoofToggle = class_4185
				.method_46430(spoofToggleText(), button -> setSpoofEnabled(!config.isSpoofEnabled(), button))
				.method_46434(startX, y, WIDGET_WIDTH, WIDGET_HEIGHT)
				.method_46431();
		this.method_37063(spoofToggle);
		y += SPACING;

		// The bound setter clamps whatever it receives to 30..5000, matching the slider's own
		// bounds.
		this.method_37063(new IntSliderWidget(
				startX, y, WIDGET_WIDTH, WIDGET_HEIGHT,
				"Fake FPS", "", FakeFpsConfig.MIN_FPS, FakeFpsConfig.MAX_FPS,
				config.getFakeFps(), config::setFakeFps
		));
		y += SPACING;

		class_4185 randomizeToggle = class_4185
				.method_46430(randomizeToggleText(), button -> setRandomizeEnabled(!config.isRandomizeEnabled(), button))
				.method_46434(startX, y, WIDGET_WIDTH, WIDGET_HEIGHT)
				.method_46431();
		this.method_37063(randomizeToggle);
		y += SPACING;

		this.method_37063(new IntSliderWidget(
				startX, y, WIDGET_WIDTH, WIDGET_HEIGHT,
				"Fluctuation", " fps", FakeFpsConfig.MIN_RANDOMIZE_RANGE, FakeFpsConfig.MAX_RANDOMIZE_RANGE,
				config.getRandomizeRange(), config::setRandomizeRange
		));
		y += SPACING + 6;

		// Reset and Done share the same row, split into two halves.
		int halfWidth = WIDGET_WIDTH / 2 - 4;
		this.method_37063(class_4185
				.method_46430(class_2561.method_43470("Reset to Default"), button -> {
					// resetToDefaults already saves; reopening the screen is what refreshes the
					// toggle labels and slider positions, which would otherwise still show the old
					// values.
					config.resetToDefaults();
					if (this.field_22787 != null) {
						this.field_22787.method_1507(new FakeFpsConfigScreen(parent));
					}
				})
				.method_46434(startX, y, halfWidth, WIDGET_HEIGHT)
				.method_46431());
		this.method_37063(class_4185
				.method_46430(class_2561.method_43470("Done"), button -> method_25419())
				.method_46434(startX + WIDGET_WIDTH / 2 + 4, y, halfWidth, WIDGET_HEIGHT)
				.method_46431());
	}

	private void setSpoofEnabled(boolean enabled, class_4185 button) {
		config.setSpoofEnabled(enabled);
		// Relabel after the setter so the text reads the new state from the config.
		button.method_25355(spoofToggleText());
	}

	private void setRandomizeEnabled(boolean enabled, class_4185 button) {
		config.setRandomizeEnabled(enabled);
		button.method_25355(randomizeToggleText());
	}

	private class_2561 spoofToggleText() {
		return class_2561.method_43470("FPS Spoofing: " + (config.isSpoofEnabled() ? "ON" : "OFF"));
	}

	private class_2561 randomizeToggleText() {
		return class_2561.method_43470("Randomize FPS: " + (config.isRandomizeEnabled() ? "ON" : "OFF"));
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		super.method_25394(context, mouseX, mouseY, delta);
		context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 2 - 100, 0xFFFFFFFF);
	}

	// In a world, draw a translucent dark gradient instead of the default background
	@Override
	public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
		// Check if the player is in a world
		if (this.field_22787 != null && this.field_22787.field_1687 != null) {
			// Dark vertical gradient whose alpha rises from 0xC0 at the top to 0xD0 at the bottom,
			// so the world stays faintly visible.
			context.method_25296(0, 0, this.field_22789, this.field_22790, 0xC0101010, 0xD0101010);
		} else {
			// Otherwise use the default background
			super.method_25420(context, mouseX, mouseY, delta);
		}
	}

	@Override
	public void method_25419() {
		// When the screen is opened from the keybind, parent is null, so this just closes the
		// screen.
		if (this.field_22787 != null) {
			this.field_22787.method_1507(parent);
		}
	}

	@Override
	public void method_25432() {
		// Persists the slider values, which their setters keep only in memory.
		config.save();
		super.method_25432();
	}

	@Override
	public boolean method_25421() {
		return false;
	}
}
