package com.sydetor.fakefps.mixin;

import com.sydetor.fakefps.config.FakeFpsConfig;
import com.sydetor.fakefps.util.FpsSpoofer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Overrides the FPS getters of Sodium Extra's {@code FrameCounter} while
 * spoofing is enabled.
 *
 * <p>{@code @Pseudo} + {@code targets = "..."} lets this mixin target a class
 * that may not be present at runtime.
 */
@Pseudo
@Mixin(targets = "me/flashyreese/mods/sodiumextra/client/FrameCounter", remap = false)
public abstract class FrameCounterMixin {

	/**
	 * The method names belong to the other mod, so they are not remapped.
	 */
	@Inject(method = "getSmoothFps", at = @At("RETURN"), cancellable = true, remap = false)
	private void fakefps$overrideSmoothFps(CallbackInfoReturnable<Integer> cir) {
		// The config is read on every call, so toggling takes effect immediately.
		FakeFpsConfig config = FakeFpsConfig.get();
		if (config.isSpoofEnabled()) {
			// The original getter still runs; only its result is replaced.
			cir.setReturnValue(FpsSpoofer.getDisplayFps());
		}
	}

	@Inject(method = "getAverageFps", at = @At("RETURN"), cancellable = true, remap = false)
	private void fakefps$overrideAverageFps(CallbackInfoReturnable<Integer> cir) {
		FakeFpsConfig config = FakeFpsConfig.get();
		if (config.isSpoofEnabled()) {
			cir.setReturnValue(FpsSpoofer.getDisplayFps());
		}
	}

	// Percentile-low values are reported as -1 while spoofing.

	@Inject(method = "getOnePercentLowFps", at = @At("RETURN"), cancellable = true, remap = false)
	private void fakefps$overrideOnePercentLowFps(CallbackInfoReturnable<Integer> cir) {
		// When spoofing is off, the real value passes through unchanged.
		if (FakeFpsConfig.get().isSpoofEnabled()) {
			cir.setReturnValue(-1);
		}
	}

	@Inject(method = "getPointOnePercentLowFps", at = @At("RETURN"), cancellable = true, remap = false)
	private void fakefps$overridePointOnePercentLowFps(CallbackInfoReturnable<Integer> cir) {
		if (FakeFpsConfig.get().isSpoofEnabled()) {
			cir.setReturnValue(-1);
		}
	}
}
