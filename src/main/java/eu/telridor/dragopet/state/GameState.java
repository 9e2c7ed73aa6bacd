/*
 * Contract for turning game state into bytes, restoring it from bytes, and reading only a short
 * summary from saved bytes.
 */
package eu.telridor.dragopet.state;

import android.app.Activity;
import android.content.Context;

public interface GameState {

    byte[] save(Activity activity, Context context);

    boolean load(Activity activity, Context context, byte[] array);

    SimpleDescription loadDescription(Activity activity, byte[] array);
}
