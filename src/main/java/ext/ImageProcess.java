/*
 * Builds a cut-out bitmap from two layered bitmaps. The second bitmap is drawn over the first,
 * then pixels are copied outward from the center, row by row and to the left and right, into a new
 * bitmap of the requested size whose center lines up with the composite's center. Pixels matching
 * the marker RGB end the copy in each direction, and the two methods differ in what they write
 * beyond that point. Both methods recycle their two input bitmaps.
 */
package ext;

import android.graphics.Color;

public class ImageProcess {
    /**
     * Composes both bitmaps and copies the result from the center outwards;
     * pixels of the marker color (234, 157, 33) and everything beyond them become transparent.
     */
    public static android.graphics.Bitmap cropImage(android.graphics.Bitmap gHexagons1, android.graphics.Bitmap gHexLevel, int wResult, int hResult) {

        // Compose both bitmaps into one image
        android.graphics.Bitmap image = android.graphics.Bitmap.createBitmap(gHexagons1.getWidth(), gHexagons1.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);

        //mask color detection system
        android.graphics.Canvas canvasTemp = new android.graphics.Canvas(image);
        // gHexLevel is drawn second at the origin, so it covers gHexagons1 wherever it is opaque.
        // The composite has gHexagons1's size, so any part of gHexLevel beyond that is clipped.
        canvasTemp.drawBitmap(gHexagons1, 0f, 0f, null);
        canvasTemp.drawBitmap(gHexLevel, 0f, 0f, null);

        // If the result is larger than the composite, the scans stop at the composite's edge and
        // the outer result pixels are never written.
        android.graphics.Bitmap result = android.graphics.Bitmap.createBitmap(wResult, hResult, android.graphics.Bitmap.Config.ARGB_8888);
        // The centers line up, so a composite pixel at center minus k maps to result center minus
        // k. For example, with a 200 by 100 composite and an 80 by 60 result the centers are
        // (100,50) and (40,30), so composite x 90 lands at result x 30.
        int it_center_y = image.getHeight() / 2;
        int it_center_x = image.getWidth() / 2;
        int res_center_y = result.getHeight() / 2;
        int res_center_x = result.getWidth() / 2;
        // filled records that a marker has been met on the current side of a row. color is only
        // ever 0, which is fully transparent black.
        boolean filled = false;
        int color = 0;

        // Rows that map outside the result end the scan.
        for (int y = it_center_y, i_y = res_center_y; y >= 0 && i_y >= 0; y--, i_y--) {

            // Reset for each side, so a marker on the left does not blank the right half.
            filled = false;

            //left
            for (int x = it_center_x, i_x = res_center_x; x >= 0 && i_x >= 0; x--, i_x--) {
                // Both sides start at the center column, so the center pixel is written twice,
                // with the same outcome each time.
                int pixel = image.getPixel(x, y);

                // Only RGB is compared, so a marker matches at any alpha.
                if (Color.red(pixel) == 234 && Color.green(pixel) == 157 && Color.blue(pixel) == 33) {
                    filled = true;
                    color = 0;

                    result.setPixel(i_x, i_y, color);
                } else if (filled) {
                    result.setPixel(i_x, i_y, color);
                } else {
                    result.setPixel(i_x, i_y, pixel);
                }
            }

            filled = false;

            //right
            for (int x = it_center_x, i_x = res_center_x; x < image.getWidth() && i_x < result.getWidth(); x++, i_x++) {
                int pixel = image.getPixel(x, y);

                if (Color.red(pixel) == 234 && Color.green(pixel) == 157 && Color.blue(pixel) == 33) {
                    filled = true;
                    color = 0;

                    result.setPixel(i_x, i_y, color);
                } else if (filled) {
                    result.setPixel(i_x, i_y, color);
                } else {
                    result.setPixel(i_x, i_y, pixel);
                }
            }

            //end line
            int pixel = image.getPixel(it_center_x, y);
            // A marker in the center column blanks this row and every result row above it, then
            // stops the upward scan. For example, a marker at composite row it_center_y - 10
            // clears result rows res_center_y - 10 up to 0.
            if (Color.red(pixel) == 234 && Color.green(pixel) == 157 && Color.blue(pixel) == 33) {
                for (; i_y >= 0; i_y--) {
                    for (int x = 0; x < result.getWidth(); x++) {
                        result.setPixel(x, i_y, color);
                    }
                }
                break;
            }
        }

        // The downward pass starts again at the center row, rewrites it with the same values, and
        // continues toward the bottom edge.
        for (int y = it_center_y, i_y = res_center_y; y < image.getHeight() && i_y < result.getHeight(); y++, i_y++) {

            filled = false;

            //left
            for (int x = it_center_x, i_x = res_center_x; x >= 0 && i_x >= 0; x--, i_x--) {
                int pixel = image.getPixel(x, y);

                if (Color.red(pixel) == 234 && Color.green(pixel) == 157 && Color.blue(pixel) == 33) {
                    filled = true;
                    color = 0;

                    result.setPixel(i_x, i_y, color);
                } else if (filled) {
                    result.setPixel(i_x, i_y, color);
                } else {
                    result.setPixel(i_x, i_y, pixel);
                }
            }

            filled = false;

            //right
            for (int x = it_center_x, i_x = res_center_x; x < image.getWidth() && i_x < result.getWidth(); x++, i_x++) {
                int pixel = image.getPixel(x, y);

                if (Color.red(pixel) == 234 && Color.green(pixel) == 157 && Color.blue(pixel) == 33) {
                    filled = true;
                    color = 0;

                    result.setPixel(i_x, i_y, color);
                } else if (filled) {
                    result.setPixel(i_x, i_y, color);
                } else {
                    result.setPixel(i_x, i_y, pixel);
                }
            }

            //end line
            int pixel = image.getPixel(it_center_x, y);
            if (Color.red(pixel) == 234 && Color.green(pixel) == 157 && Color.blue(pixel) == 33) {
                // Here the blanking runs from the current row to the result's bottom edge.
                for (; i_y < result.getHeight(); i_y++) {
                    for (int x = 0; x < result.getWidth(); x++) {
                        result.setPixel(x, i_y, color);
                    }
                }
                break;
            }
        }

        // The inputs are recycled too, so callers must not use gHexagons1 or gHexLevel after this
        // call; result is the only bitmap still usable.
        gHexagons1.recycle();
        gHexLevel.recycle();
        image.recycle();

        return result;
    }

    /**
     * Composes both bitmaps and copies the result from the center outwards,
     * stopping each line at the first pixel of the marker color (234, 157, 33).
     */
    public static android.graphics.Bitmap cropImageVer2(android.graphics.Bitmap gHexagons1, android.graphics.Bitmap gHexLevel, int wResult, int hResult) {

        // Compose both bitmaps into one image
        android.graphics.Bitmap image = android.graphics.Bitmap.createBitmap(gHexagons1.getWidth(), gHexagons1.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);

        //mask color detection system
        android.graphics.Canvas canvasTemp = new android.graphics.Canvas(image);
        canvasTemp.drawBitmap(gHexagons1, 0f, 0f, null);
        canvasTemp.drawBitmap(gHexLevel, 0f, 0f, null);

        // Same center alignment as cropImage, but pixels at and beyond a marker are never written,
        // so they keep whatever the new bitmap started with.
        android.graphics.Bitmap result = android.graphics.Bitmap.createBitmap(wResult, hResult, android.graphics.Bitmap.Config.ARGB_8888);
        int it_center_y = image.getHeight() / 2;
        int it_center_x = image.getWidth() / 2;
        int res_center_y = result.getHeight() / 2;
        int res_center_x = result.getWidth() / 2;

        for (int y = it_center_y, i_y = res_center_y; y >= 0 && i_y >= 0; y--, i_y--) {
            //left
            for (int x = it_center_x, i_x = res_center_x; x >= 0 && i_x >= 0; x--, i_x--) {
                int pixel = image.getPixel(x, y);

                if (Color.red(pixel) == 234 && Color.green(pixel) == 157 && Color.blue(pixel) == 33) {
                    break;
                }
                else result.setPixel(i_x, i_y, pixel);
            }

            //right
            for (int x = it_center_x, i_x = res_center_x; x < image.getWidth() && i_x < result.getWidth(); x++, i_x++) {
                int pixel = image.getPixel(x, y);

                if (Color.red(pixel) == 234 && Color.green(pixel) == 157 && Color.blue(pixel) == 33) {
                    break;
                }
                else result.setPixel(i_x, i_y, pixel);
            }

            //end line
            int pixel = image.getPixel(it_center_x, y);
            // A marker in the center column means both side loops broke at once and the row was
            // left unwritten. It also ends the upward scan, so every row above stays unwritten as
            // well.
            if (Color.red(pixel) == 234 && Color.green(pixel) == 157 && Color.blue(pixel) == 33) {
                break;
            }
        }

        // Downward pass, starting again at the center row, with the same stopping rules.
        for (int y = it_center_y, i_y = res_center_y; y < image.getHeight() && i_y < result.getHeight(); y++, i_y++) {
            //left
            for (int x = it_center_x, i_x = res_center_x; x >= 0 && i_x >= 0; x--, i_x--) {
                int pixel = image.getPixel(x, y);

                if (Color.red(pixel) == 234 && Color.green(pixel) == 157 && Color.blue(pixel) == 33) {
                    break;
                }
                else result.setPixel(i_x, i_y, pixel);
            }

            //right
            for (int x = it_center_x, i_x = res_center_x; x < image.getWidth() && i_x < result.getWidth(); x++, i_x++) {
                int pixel = image.getPixel(x, y);

                 if (Color.red(pixel) == 234 && Color.green(pixel) == 157 && Color.blue(pixel) == 33) {
                    break;
                }
                else result.setPixel(i_x, i_y, pixel);
            }

            //end line
            int pixel = image.getPixel(it_center_x, y);
            if (Color.red(pixel) == 234 && Color.green(pixel) == 157 && Color.blue(pixel) == 33) {
                break;
            }
        }

        // As in cropImage, both inputs are recycled before returning, so callers must not use them
        // afterwards.
        gHexagons1.recycle();
        gHexLevel.recycle();
        image.recycle();

        return result;
    }
}
