/*
 * Zooms the camera while one of two buttons is held down. A press starts a background thread that
 * keeps nudging the camera distance until the button is released. onTouch sets volatile flags that
 * these threads poll. Each start also increments a run counter, so any older thread for the same
 * direction sees a newer run and stops. Pressing one button clears the other direction's flag, so
 * only one direction keeps moving.
 */
package eu.telridor.dragopet.game.core;

import android.view.MotionEvent;
import android.view.View;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.pet.PetActivity;
import eu.telridor.dragopet.game.core.camera.CameraWrapper;
import eu.telridor.dragopet.utilities.DPUtil;

public class SingleTouchZoomListener implements View.OnTouchListener {
	/**
	 * Milliseconds between zoom steps. Each step changes the camera distance by 1, so holding a
	 * button moves it about 16 units per second.
	 */
	private static final int ZOOM_DELAY = 60;
	private final PetActivity activity;
	
	private volatile boolean zoomingIn = false;
	private volatile boolean zoomingOut = false;
	private volatile int zoomInRun = 0;
	private volatile int zoomOutRun = 0;
	
	public SingleTouchZoomListener(PetActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
        final int action = event.getAction();
        final int id = view.getId();
        // The plus button drives the loop that lowers the distance, moving the camera closer. The
        // minus button drives the loop that raises it.
        if(id == R.id.button_zoom_plus){
        	if(action == MotionEvent.ACTION_DOWN){
        		zoomingIn = false;
        		zoomingOut = true;
        		startZoomingOut();
        	} else if(action == MotionEvent.ACTION_OUTSIDE || action == MotionEvent.ACTION_UP
        			|| action == MotionEvent.ACTION_CANCEL){
        		zoomingOut = false;
        	}
        	// Touches on either button are consumed here; touches on other views return false.
        	return true;
        } else if(id == R.id.button_zoom_minus){
        	if(action == MotionEvent.ACTION_DOWN){
        		zoomingOut = false;
        		zoomingIn = true;
        		startZoomingIn();
        	} else if(action == MotionEvent.ACTION_OUTSIDE || action == MotionEvent.ACTION_UP
        			|| action == MotionEvent.ACTION_CANCEL){
        		zoomingIn = false;
        	}
        	return true;
        }
        return false;
	}
	
	public void startZoomingIn(){
		// Captures this press's run number. A later press bumps zoomInRun, which makes this
		// thread's loop condition false.
		final int run = ++zoomInRun;
		Thread zoomIn = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if(activity == null || activity.getWorld() == null || activity.getMainModel() == null){
						return;
					}
	
					final CameraWrapper camera = activity.getWorld().getCameraWrapper();
					if(camera == null){
						return;
					}
					
					// updateRotations clamps the distance to the wrapper's range, so this check
					// stays true at the bound. The loop therefore ends only on release or when a
					// newer run starts.
					while(zoomingIn && run == zoomInRun && camera.getCamRange() <= camera.getCameraRangeMax()){
						DPUtil.sleepThread(ZOOM_DELAY);
						camera.updateRotations(0, 0, 1, activity.getMainModel().position());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		if(!zoomIn.isAlive()){
			zoomIn.start();
		}
	}
	
	public void startZoomingOut(){
		final int run = ++zoomOutRun;
		Thread zoomOut = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if(activity == null || activity.getWorld() == null || activity.getMainModel() == null){
						return;
					}
					
					final CameraWrapper camera = activity.getWorld().getCameraWrapper();
					if(camera == null){
						return;
					}
					
					// Mirror of the zoom-in loop, checking the minimum bound and stepping by -1.
					while(zoomingOut && run == zoomOutRun && camera.getCamRange() >= camera.getCameraRangeMin()){
						DPUtil.sleepThread(ZOOM_DELAY);
						camera.updateRotations(0, 0, -1, activity.getMainModel().position());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		if(!zoomOut.isAlive()){
			zoomOut.start();
		}
	}
}
