// Stand-in for the GL wallpaper library's WallpaperService. There is no GL thread or EGL: the
// engine calls its renderer from its own surface callbacks, and posts a frame on its thread's
// Handler for as long as it is visible, always with a null GL10.
package a.a.a.a;

import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public abstract class GLWallpaperService extends WallpaperService {
	// About 60 frames a second.
	public static final long FRAME_MILLIS = 16;

	public class GLEngine extends Engine {
		private final Handler handler = new Handler();
		private n renderer;
		private boolean visible;
		private final Runnable frame = new Runnable() {
			@Override
			public void run() {
				if (!visible)
					return;
				renderer.onDrawFrame(null);
				handler.postDelayed(this, FRAME_MILLIS);
			}
		};

		public void setRenderer(n renderer) {
			this.renderer = renderer;
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			renderer.onSurfaceCreated(null, null);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			renderer.onSurfaceChanged(null, width, height);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			this.visible = visible;
			handler.removeCallbacks(frame);
			if (visible)
				handler.post(frame);
		}
	}
}
