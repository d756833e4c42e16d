package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapScaler {
    /**
     * Scales the bitmap down to the given size; it is returned unchanged unless both
     * target dimensions are non-zero and smaller than the bitmap's. The source is recycled
     * when replaced.
     */
    public static Bitmap scaleBitmap(Bitmap bitmapFull, int newWidth, int newHeight) {

        if (newHeight == 0 || newWidth == 0)
            return bitmapFull;
        int fullWidth = bitmapFull.getWidth();
        int fullHeight = bitmapFull.getHeight();
        if (newHeight >= fullHeight || newWidth >= fullWidth)
            return bitmapFull;
        Matrix m = new Matrix();
        // Each axis scales on its own, so aspect ratio can change. 200x100 to 50x50 gives factors
        // 0.25 and 0.5.
        m.postScale((float) newWidth / fullWidth, (float) newHeight / fullHeight);
        Bitmap bitmapScaled = Bitmap.createBitmap(bitmapFull, 0, 0, fullWidth, fullHeight, m, false);
        // createBitmap may return the source itself, so recycle only a replaced bitmap. Callers
        // must not use bitmapFull afterwards.
        if (bitmapFull != bitmapScaled && !bitmapFull.isRecycled())
            bitmapFull.recycle();

        return bitmapScaled;
    }
}
