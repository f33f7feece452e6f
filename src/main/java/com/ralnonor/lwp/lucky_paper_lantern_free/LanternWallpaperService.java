/*
 * Hands the host a GL wallpaper engine whose renderer is built with this service as its context.
 * The engine forwards each home-screen offset change to that renderer as the touch offset.
 */
package com.ralnonor.lwp.lucky_paper_lantern_free;

import a.a.a.a.GLWallpaperService;

public class LanternWallpaperService extends GLWallpaperService {
	@Override
	public Engine onCreateEngine() {
		return new LanternEngine();
	}

	class LanternEngine extends GLEngine {
		private LanternWallpaperRenderer renderer = new LanternWallpaperRenderer(LanternWallpaperService.this);

		LanternEngine() {
			setRenderer(renderer);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
				int xPixelOffset, int yPixelOffset) {
			renderer.setTouchOffset(xOffset, yOffset);
		}
	}
}
