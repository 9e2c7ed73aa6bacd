/*
 * Stand-in for the min3d 3D engine (min3d): bitmap helpers.
 */
package min3d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Utils {

    public static Bitmap makeBitmapFromResourceId(Context context, int id) {
        return makeBitmapFromResourceId(context, id, null);
    }

    public static Bitmap makeBitmapFromResourceId(Context context, int id, BitmapFactory.Options options) {
        return BitmapFactory.decodeResource(context.getResources(), id, options);
    }
}
