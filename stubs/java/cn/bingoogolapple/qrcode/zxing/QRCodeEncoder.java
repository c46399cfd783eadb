// Stand-in for BGAQRCode's zxing encoder (cn.bingoogolapple.qrcode, not served by any registry): only the members this app calls; zxing core makes the bit matrix.
package cn.bingoogolapple.qrcode.zxing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.WorkerThread;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class QRCodeEncoder {
    private QRCodeEncoder() {
    }

    /** A size × size QR code of the content, with the logo (if any) drawn in its middle fifth; null if it cannot be encoded. */
    @WorkerThread
    public static Bitmap syncEncodeQRCode(String content, int size, int foregroundColor, int backgroundColor, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 0);
        Bitmap bitmap = encode(content, BarcodeFormat.QR_CODE, size, size, hints, foregroundColor, backgroundColor);
        if (bitmap != null && logo != null) {
            int side = size / 5;
            int start = (size - side) / 2;
            // A non-square logo is stretched to a square here. The library instead scales it by
            // its width to a fifth of the code and keeps its proportions.
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(start, start, start + side, start + side), null);
        }
        return bitmap;
    }

    /** A Code 128 barcode of the content, black on white; textSize > 0 adds the content as text below it. */
    @WorkerThread
    public static Bitmap syncEncodeBarcode(String content, int width, int height, int textSize) {
        Bitmap barcode = encode(content, BarcodeFormat.CODE_128, width, height, null, Color.BLACK, Color.WHITE);
        if (barcode == null || textSize <= 0) {
            return barcode;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height + textSize * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(barcode, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(content, width / 2f, height + textSize * 1.5f, paint);
        return bitmap;
    }

    private static Bitmap encode(String content, BarcodeFormat format, int width, int height,
                                 Map<EncodeHintType, Object> hints, int foregroundColor, int backgroundColor) {
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? foregroundColor : backgroundColor;
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
