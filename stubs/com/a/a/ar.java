// Stand-in for the 3D engine's texture: it decodes the image and keeps it, uploading nothing.
package com.a.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class ar {
	public final Bitmap bitmap;
	public final boolean alpha;
	public boolean c;

	public ar(InputStream image) {
		this(image, false);
	}

	public ar(InputStream image, boolean alpha) {
		this.bitmap = BitmapFactory.decodeStream(image);
		this.alpha = alpha;
	}

	// A texture option that the renderer sets on word textures; only recorded here.
	public void c() {
		c = true;
	}
}
