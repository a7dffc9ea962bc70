// Stand-in for the phone camera (a device): the preview frames CaptureActivity scans; a test holds a picture to the lens with feed(Bitmap).
package com.dorrito.camera;

import android.graphics.Bitmap;

/** The camera preview: one open screen receives each frame. */
public class CameraPreview {

	/** Receives each preview frame. */
	public interface FrameCallback {
		void onFrame(Bitmap frame);
	}

	private static FrameCallback callback;

	/** Starts the preview for this screen. */
	public static synchronized void open(FrameCallback frameCallback) {
		callback = frameCallback;
	}

	/** Stops the preview. */
	public static synchronized void close() {
		callback = null;
	}

	/** A frame in front of the lens: handed to the open screen, if any. */
	public static void feed(Bitmap frame) {
		FrameCallback c;
		synchronized (CameraPreview.class) {
			c = callback;
		}
		if (c != null) {
			c.onFrame(frame);
		}
	}
}
