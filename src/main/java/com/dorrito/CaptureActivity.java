/*
 * Scans QR codes while the screen is in the foreground. onResume starts camera frames through
 * CameraPreview, and onPause closes the preview so frames stop when the screen is hidden. Each
 * frame is decoded on the thread that delivers it, then displayed and checked on the UI thread.
 * The first successful decode starts SaoYiSaoPayActivity with the text as the "result" extra and
 * closes this screen.
 */
package com.dorrito;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dorrito.camera.CameraPreview;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Hashtable;

/**
 * 扫一扫: 从相机预览帧中识别二维码, 识别到商户收款码后进入扫码支付
 */
public class CaptureActivity extends BaseActivity {

	ImageView preview_view;
	/**
	 * Set on the UI thread when the first code is found; it stops later decoded frames from
	 * starting the pay screen again before finish takes effect.
	 */
	boolean scanned = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		preview_view = (ImageView) findViewById(R.id.preview_view);
		Button back = (Button) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		CameraPreview.open(new CameraPreview.FrameCallback() {
			@Override
			public void onFrame(final Bitmap frame) {
				// Decoding happens before posting, so the UI thread only shows the frame and
				// checks the result.
				final String text = decode(frame);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						preview_view.setImageBitmap(frame);
						// Frames keep being shown even after a scan; only the launch is guarded.
						if (text != null && !scanned) {
							scanned = true;
							Intent intent = new Intent(CaptureActivity.this, SaoYiSaoPayActivity.class);
							intent.putExtra("result", text);
							startActivity(intent);
							finish();
						}
					}
				});
			}
		});
	}

	@Override
	protected void onPause() {
		CameraPreview.close();
		super.onPause();
	}

	/**
	 * 识别一帧中的二维码文字, 没有二维码时返回null
	 */
	static String decode(Bitmap frame) {
		int width = frame.getWidth();
		int height = frame.getHeight();
		// The pixel array holds ARGB values row by row with a stride of width, as
		// RGBLuminanceSource expects.
		int[] pixels = new int[width * height];
		frame.getPixels(pixels, 0, width, 0, 0, width, height);
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
		// TRY_HARDER makes the reader spend more time per frame looking for a code.
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		try {
			Result result = new QRCodeReader().decode(
					new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
			return result.getText();
		} catch (Exception e) {
			// Every exception, including a frame with no QR code, maps to null, which the caller
			// treats as "keep scanning".
			return null;
		}
	}
}
