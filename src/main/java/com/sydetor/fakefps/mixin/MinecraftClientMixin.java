package com.sydetor.fakefps.mixin;

import com.sydetor.fakefps.config.FakeFpsConfig;
import com.sydetor.fakefps.util.FpsSpoofer;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Replaces the client's current FPS value with the spoofed one while
 * spoofing is enabled.
 *
 * <p>{@code method_47599} is the static int-returning current-FPS getter.
 */
@Mixin(class_310.class)
public abstract class MinecraftClientMixin {
	/**
	 * The shadow must be static to match the static field it mirrors.
	 */
	@Shadow
	private static int field_1738;

	/**
	 * The original getter still runs; only its return value is replaced when spoofing.
	 */
	@Inject(method = "method_47599", at = @At("RETURN"), cancellable = true)
	private static void fakefps$overrideCurrentFps(CallbackInfoReturnable<Integer> cir) {
		FakeFpsConfig config = FakeFpsConfig.get();
		if (config.isSpoofEnabled()) {
			cir.setReturnValue(FpsSpoofer.getDisplayFps());
		}
	}

	/**
	 * Writes the spoofed value into the FPS field after each render pass so
	 * code reading the field directly also sees the fake value.
	 */
	@Inject(method = "method_1523", at = @At("TAIL"))
	private void fakefps$overrideFpsField(boolean tick, CallbackInfo ci) {
		FakeFpsConfig config = FakeFpsConfig.get();
		if (config.isSpoofEnabled()) {
			// Written at the tail, after the render pass has run, so direct readers see the fake
			// value until the next pass. With spoofing off, the field keeps the game's own count.
			field_1738 = FpsSpoofer.getDisplayFps();
		}
	}
}
