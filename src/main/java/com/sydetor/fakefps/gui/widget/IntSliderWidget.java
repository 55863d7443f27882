/*
 * Maps a 0-to-1 slider position onto the whole numbers min..max, relabelling the slider and
 * passing the rounded value to the callback.
 */
package com.sydetor.fakefps.gui.widget;

import java.util.function.IntConsumer;

import net.minecraft.class_2561;
import net.minecraft.class_357;

/**
 * Slider over the whole numbers min..max. Shows {@code label + ": " + value + suffix} and hands
 * each new value to the callback as the slider moves.
 */
public class IntSliderWidget extends class_357 {
	private final String label;
	private final String suffix;
	private final int min;
	private final int max;
	private final IntConsumer onChange;

	public IntSliderWidget(int x, int y, int width, int height, String label, String suffix, int min, int max,
			int value, IntConsumer onChange) {
		// The start position is value's share of the range: min 10, max 50 and value 20 give 10 /
		// 40 = 0.25.
		super(x, y, width, height, class_2561.method_43470(""), (double) (value - min) / (max - min));
		this.label = label;
		this.suffix = suffix;
		this.min = min;
		this.max = max;
		this.onChange = onChange;
		method_25346();
	}

	private int getValue() {
		// Rounds to the nearest whole step, so with min 10 and max 50, position 0.26 gives 10 +
		// round(10.4) = 20.
		return min + (int) Math.round(field_22753 * (max - min));
	}

	@Override
	protected void method_25346() {
		method_25355(class_2561.method_43470(label + ": " + getValue() + suffix));
	}

	@Override
	protected void method_25344() {
		onChange.accept(getValue());
	}
}
