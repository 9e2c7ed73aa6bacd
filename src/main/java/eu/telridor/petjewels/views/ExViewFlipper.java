package eu.telridor.petjewels.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * ViewFlipper of the jewels game screen (the collect counters and the special bar).
 */
public class ExViewFlipper extends ViewFlipper {

    public ExViewFlipper(Context context) {
        super(context);
    }

    public ExViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
