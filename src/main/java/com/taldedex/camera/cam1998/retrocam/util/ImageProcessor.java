/*
 * Produces the finished look of a photo. applyColorFilter grades colours through a lookup texture,
 * with optional grain, using GPUImage. applyOverlays copies the photo onto a new bitmap, screens
 * dust and light-leak textures over it and adds the date stamp. renderDateStamp draws the stamp
 * alone into a transparent bitmap. scaleBitmap and decodeSampledBitmap keep bitmaps small, and
 * scaleBitmap and applyColorFilter recycle the bitmap passed in, so callers must not reuse it. The
 * stamp text depends on AppSettings having been initialized.
 */
package com.taldedex.camera.cam1998.retrocam.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.taldedex.camera.cam1998.retrocam.R;
import com.taldedex.camera.cam1998.retrocam.effects.DustOverlay;
import com.taldedex.camera.cam1998.retrocam.effects.FilmEffect;
import com.taldedex.camera.cam1998.retrocam.gpuimage.LookupFilter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class ImageProcessor {

    /**
     * Draws into a transparent ARGB_8888 bitmap, so the stamp's size and placement are computed
     * against stampWidth and stampHeight rather than against a photo.
     */
    public static Bitmap renderDateStamp(Context cntx, int stampWidth, int stampHeight, Date date) {
        Bitmap bm = Bitmap.createBitmap(stampWidth, stampHeight, Bitmap.Config.ARGB_8888);
        String text = formatDate(date);
        Canvas sizeCalc = new Canvas(bm);
        drawDateStamp(sizeCalc, cntx, text, stampWidth, stampHeight);
        return bm;
    }

    public static Bitmap applyOverlays(Context cntx, Bitmap bm, int lightLeakId, float lightLeakStrength, int dustId, float dustStrength, boolean stampTextVisible, Date date) {

        int width = bm.getWidth();
        int height = bm.getHeight();

        // The input bitmap is not drawn on; every overlay goes onto this copy.
        final Bitmap resultingBitmap = Bitmap.createBitmap(width, height, bm.getConfig());

        Canvas canvas = new Canvas(resultingBitmap);
        canvas.drawBitmap(bm, new Matrix(), null);

        //dust
        if (dustId > 0) {
            // dustId 0, like lightLeakId 0, means no overlay; any other dustId must be a valid
            // index into DustOverlay.values().
            final DustOverlay overlay = DustOverlay.values()[dustId];
            Bitmap dustSrc = BitmapFactory.decodeResource(cntx.getResources(), overlay.getDrawableRes());

            // crop image to center it equivalent to centerCrop filter
            int imWdth = dustSrc.getWidth();
            int imHgt = dustSrc.getHeight();
            float the = imWdth * 1f / imHgt;

            float needed = bm.getWidth() * 1f / bm.getHeight();
            Rect imgRect = null;
            // Takes the largest centred part of the dust texture that matches the photo's aspect.
            // For example, a 1000x1000 texture over a 3000x4000 photo gives needed 0.75, a crop
            // width of 750, x0 125 and x1 874. A square photo leaves imgRect null, so the whole
            // texture is stretched over it.
            if (height != width) {
                if (the > needed) {
                    // crop by left / right
                    int x0 = (int) (imHgt * needed);
                    x0 = (imWdth - x0) / 2;
                    int x1 = x0 + (int) (imHgt * needed) - 1;
                    x1 = x1 <= imWdth - 1 ? x1 : imWdth - 1;
                    imgRect = new Rect(x0, 0, x1, imHgt - 1);
                } else {
                    // crop by top / bottom
                    int y0 = (int) (imWdth / needed);
                    y0 = (imHgt - y0) / 2;
                    int y1 = y0 + (int) (imWdth / needed) - 1;
                    y1 = y1 <= imHgt - 1 ? y1 : imHgt - 1;
                    imgRect = new Rect(0, y0, imWdth - 1, y1);
                }
            }

            Paint mPaint = new Paint();
            // Strength 1 gives alpha 255 and 0.5 gives 127. SCREEN only lightens, so dark parts of
            // the texture leave the photo unchanged.
            int alpha = (int) (255 * dustStrength);
            mPaint.setAlpha(alpha);
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
            canvas.drawBitmap(dustSrc, imgRect, new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), mPaint);
            // Recycled right away, because the texture is decoded again on every call.
            dustSrc.recycle();
        }

        //light leak
        if (lightLeakId > 0) {
            int id = R.drawable.lightleak1;
            try {
                String drawableResourceName = "lightleak" + (lightLeakId);
                // Light leaks are looked up by name, so lightLeakId 2 loads the drawable
                // lightleak2; lightleak1 stays as the id if the lookup throws.
                id = cntx.getResources().getIdentifier(drawableResourceName, "drawable", cntx.getPackageName());
            } catch (Exception ex) {
            }
            Bitmap lightLeakSrc = BitmapFactory.decodeResource(cntx.getResources(), id);

            Paint mPaint = new Paint();
            int alpha = (int) (255 * lightLeakStrength);
            mPaint.setAlpha(alpha);
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
            // A null source rect stretches the whole light-leak texture over the photo without
            // cropping.
            canvas.drawBitmap(lightLeakSrc, null, new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), mPaint);
            lightLeakSrc.recycle();
        }

        //time stamp
        if (stampTextVisible) {
            String dateStamp = formatDate(date);
            drawDateStamp(canvas, cntx, dateStamp, width, height);
        }
        return resultingBitmap;
    }

    /**
     * colorFilterId indexes FilmEffect.values() to choose the lookup texture. bm is recycled after
     * filtering, so only the returned bitmap stays usable.
     */
    public static Bitmap applyColorFilter(Context cntx, Bitmap bm, int colorFilterId, float colorFilterAlpha, boolean showGrain) {
        final GPUImage iFilter = new GPUImage(cntx);
        final LookupFilter lookupFilter = new LookupFilter();

        //lookup
        final FilmEffect filmType = FilmEffect.values()[colorFilterId];
        Bitmap lookupSrc = BitmapFactory.decodeResource(cntx.getResources(), filmType.getLookupResource());
        lookupFilter.setLookupBitmap(lookupSrc);

        //other filters
        lookupFilter.setIntensity(colorFilterAlpha);
        lookupFilter.setGrainEnabled(showGrain);
        iFilter.setFilter(lookupFilter);
        Bitmap res = iFilter.getBitmapWithFilterApplied(bm);
        bm.recycle();
        return res;
    }

    /**
     * Limits the longer side to additionalScale and keeps the aspect, so 4000x3000 with 2000
     * becomes 2000x1500. The input is recycled whenever a new bitmap is created, and returned
     * unchanged if it is already small enough.
     */
    public static Bitmap scaleBitmap(Bitmap bm, float additionalScale) {
        Bitmap src = bm;
        int width = bm.getWidth();
        int height = bm.getHeight();

        if (width > additionalScale || height > additionalScale) {
            float scale = additionalScale / Math.max(width, height);
            bm = Bitmap.createScaledBitmap(bm, (int) (width * scale), (int) (height * scale), false);
            if (bm != src) {
                src.recycle();
            }
        }
        return bm;
    }

    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, so the full image is not allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth > reqWidth || options.outHeight > reqHeight) {
            double widthRatio = options.outWidth * 1.0 / reqWidth;
            double heightRatio = options.outHeight * 1.0 / reqHeight;
            // The sample size is the ceiling of the larger ratio. For example, 4000x3000 requested
            // at 1200x1200 gives ratios 3.33 and 2.5, so 4.
            options.inSampleSize = (int) Math.ceil(Math.max(widthRatio, heightRatio));
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static Point computeStampPosition(Paint paint, String date, int width, int height) {
        Rect bounds = new Rect();
        paint.getTextBounds(date, 0, date.length(), bounds);
        // Padding is 10% of the width on both edges. The text ends that far from the right, and
        // its baseline sits that far above the bottom, which is 300 pixels for a 3000-wide photo.
        int padding = width * 10 / 100;
        int realWidth = bounds.width();
        int left = width - padding - realWidth;
        int top = height - padding;
        return new Point(left, top);
    }

    public static String formatDate(Date date) {
        String overlayFormat = AppSettings.getDateStampFormat();
        SimpleDateFormat timeFormat = new SimpleDateFormat(overlayFormat);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Prefixes an apostrophe, so the pattern yy MM dd gives the apostrophe followed by the
        // two-digit year, month and day separated by spaces.
        String result = "'" + timeFormat.format(cal.getTime());
        return result;
    }

    private static void drawDateStamp(Canvas cnv, Context cntx, String text, int width, int height) {

        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        mPaint.setColor(Color.rgb(0xFF, 0xBF, 0x00));
        int sizeProportional = (width * 170 / 3000);

        // The text size is 170/3000 of the shorter side in integer math, so a 3000x4000 photo gets
        // 170.
        float textSize = width > height ? (height * 170 / 3000) : sizeProportional;
        mPaint.setTextSize(textSize);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mPaint.setLetterSpacing(0.2f);
        }

        Typeface font = android.support.v4.content.res.ResourcesCompat.getFont(cntx, R.font.digital_italic);
        font = Typeface.create(font, Typeface.ITALIC);
        mPaint.setTypeface(font);
        Point coord = computeStampPosition(mPaint, text, width, height);

        //shadow
        mPaint.setShadowLayer(20f * width / 3000f, 0, 0, Color.rgb(0xFF, 0x2B, 0x00));
        // The first pass draws filled text with a glow whose radius scales with the width, 20 at
        // 3000 pixels. The second pass redraws the same glyphs as a 2-pixel outline in the glow
        // colour.
        cnv.drawText(text, coord.x, coord.y, mPaint);

        //border
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        mPaint.setColor(Color.rgb(0xff, 0x2b, 0x00));
        cnv.drawText(text, coord.x, coord.y, mPaint);
    }
}
