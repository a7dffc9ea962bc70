/*
 * Draws the close button icon in code rather than loading it from resources.
 */
package ads.interstitial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class ResourceUtil {
	/**
	 * 关闭按钮 "X"：灰色圆底白叉，用代码画出。
	 */
	public static Bitmap getIconBitmap(Context context) {
		// Converts 32dp to pixels; for example, 64 px at a density of 2.
		int size = AdLayout.dp2px(context, 32);
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// An alpha of 160 out of 255 gives a translucent dark disc.
		paint.setColor(Color.argb(160, 0, 0, 0));
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(size / 10f);
		// The cross runs from 30% to 70% of the side; at 64 px that is 19.2 to 44.8, with a stroke
		// width of 6.4.
		float a = size * 0.3f;
		float b = size * 0.7f;
		canvas.drawLine(a, a, b, b, paint);
		canvas.drawLine(a, b, b, a, paint);
		return bitmap;
	}
}
