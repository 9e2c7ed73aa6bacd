/*
 * Gallery whose item spacing is set at construction to 25 units scaled by MenuActivity.screenDpi,
 * for example 50 pixels when it is 2.0; every constructor runs init, and touch handling is left to
 * Gallery.
 */
package eu.telridor.petjewels.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

import eu.telridor.petjewels.activities.MenuActivity;

public class ExGallery extends Gallery {

    public ExGallery(Context context) {
	super(context);
	init();
    }
    
    public ExGallery(Context context, AttributeSet attrs) {
	super(context, attrs);
	init();
    }
    
    public ExGallery(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
	init();
    }
    
    
    private void init() {
	setSpacing((int) (25.0f * MenuActivity.screenDpi));
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	return super.onTouchEvent(event);
    }
}
