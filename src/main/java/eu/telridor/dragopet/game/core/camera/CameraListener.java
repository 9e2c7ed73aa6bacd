/*
 * Turns touches on the game view into camera moves around the main pet model. One finger drags to
 * rotate, a fast horizontal release leaves a decaying spin, and two fingers pinch to change the
 * camera distance. Every path ends in modifyWorld, which divides by screen density and hands the
 * deltas to the world's CameraWrapper. Fling steps run on the activity's handler, and stopFlinger
 * cancels them when a new drag begins or another fling starts.
 */
package eu.telridor.dragopet.game.core.camera;

import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import eu.telridor.PetUtils;
import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.activity.pet.PetActivity;
import eu.telridor.dragopet.game.world.World;
import eu.telridor.dragopet.utilities.PetMath;
import eu.telridor.dutils.DUtils;

public class CameraListener implements View.OnTouchListener {

	private PetActivity activity;
	private RotationRunnable rotation = null;
	private VelocityTracker tracker = null;
	
	/**
	 * Screen density, used as a divisor in modifyWorld so the same physical finger travel moves
	 * the camera by about the same amount on denser screens.
	 */
	private float sensivity = 1.0f;
	/**
	 * Pointer id of the finger being tracked. A different id only re-anchors cameraX and cameraY.
	 */
	private int oldId = 0;
	private float cameraX;
	private float cameraY;

	private float[] pointerX = new float[2];
	private float[] pointerY = new float[2];
	private float sDist;
	private float eDist;
	private float oldDiff;


	public CameraListener(PetActivity activity) {
		this.activity = activity;
		countSensivity();
	}

    private void countSensivity() {
        DisplayMetrics metrics = DUtils.loadScreenMetrics(activity);
        sensivity =  metrics.density;
    }

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		return processEvent(view, motionEvent);
	}

	private boolean processEvent(View view, MotionEvent event) {
		int pCount = event.getPointerCount();
		DpDebug.print("i'm here");
		try {
			// Exceptions from either handler are printed, and the event is still reported as
			// consumed.
			if (pCount > 1) {
				return processMultiTouch(view, event);
			} else {
				return processSingleTouch(view, event);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	private boolean processMultiTouch(View view, MotionEvent event) {
		float diff = 0f;
		final int multiId = event.getAction();
		switch (multiId) {
		case MotionEvent.ACTION_DOWN:
			pointerX = new float[2];
			pointerY = new float[2];
			pointerX[0] = event.getX(0);
			pointerX[1] = event.getX(1);
			pointerY[0] = event.getY(0);
			pointerY[1] = event.getY(1);
			try {
				// Start distance between the two fingers. It is kept for the whole pinch, so each
				// move measures the change from the start.
				sDist = PetMath.distance(pointerX, pointerY);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			pointerX[0] = event.getX(0);
			pointerX[1] = event.getX(1);
			pointerY[0] = event.getY(0);
			pointerY[1] = event.getY(1);
			try {
				eDist = PetMath.distance(pointerX, pointerY);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Example: fingers going from 200 px apart to 300 px give diff 0.2. If that is not
			// smaller than the previous diff, the distance moves by -0.2 (closer); otherwise it
			// moves by +0.2.
			diff = (eDist - sDist);
			diff = diff / 500;
			if (oldDiff <= diff) {
				modifyWorld(0, 0, -diff);
			} else {
				modifyWorld(0, 0, diff);
			}
			oldDiff = diff;
			break;
		}
		return true;
	}

	private boolean processSingleTouch(View view, MotionEvent event) {
		final int aid = event.getAction();
		final float x = event.getX();
		final float y = event.getY();
		int DP_POINTERID = 0;
		if (PetUtils.getAndroidVersion() > 7) {
			DP_POINTERID = event.getPointerId(DP_POINTERID);
		} else {
			// older versions encode the pointer index in the action value
			DP_POINTERID = event.getPointerId((event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT);

		}
		int pointerId = DP_POINTERID;

		// A new pointer id re-anchors without moving the camera, so switching fingers does not
		// cause a jump equal to the gap between them.
		if (pointerId != oldId) {
			oldId = pointerId;
			cameraX = x;
			cameraY = y;
			return true;
		}

		switch (aid) {
		case MotionEvent.ACTION_DOWN:
			stopFlinger();
			oldId = pointerId;
			cameraX = x;
			cameraY = y;
			if (tracker == null) {
				tracker = VelocityTracker.obtain();
			} else {
				tracker.clear();
			}
			tracker.addMovement(event);
			break;
		case MotionEvent.ACTION_MOVE:
			// Example: a 40 px drag to the right gives 11 horizontal units. modifyWorld then
			// negates this and divides by density, giving -5.5 on a density-2 screen.
			modifyWorld((float) (x - cameraX) * 0.275f, (float) (y - cameraY) * 0.215f, 0.f);
			cameraX = x;
			cameraY = y;
			if (tracker != null) {
				tracker.addMovement(event);
				// Velocity in pixels per second. ACTION_UP reads this last computed value.
				tracker.computeCurrentVelocity(1000);
			}
			break;
		case MotionEvent.ACTION_UP:
			oldId = 0;
			if (tracker == null)
				break;
			try {
				// Only horizontal releases faster than 250 px/s spin the camera. The tracker is
				// released either way.
				if (Math.abs(tracker.getXVelocity()) > 250) {
					createFling(tracker.getXVelocity());
				}
				tracker.recycle();
				tracker = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			oldId = 0;
			if (tracker != null) {
				tracker.recycle();
				tracker = null;
			}
		}
		return true;
	}
	
	private void stopFlinger(){
		if (rotation != null) {
			// Zeroing distance makes an in-flight step skip its repost, and removeCallbacks drops
			// any step already queued.
			rotation.distance = 0.0f;
			activity.getHandler().removeCallbacks(rotation);
		}
	}

	private void createFling(float value) {
		stopFlinger();
		rotation = new RotationRunnable();
		// Example: 1000 px/s gives distance 50, which is spent as described below.
		rotation.distance = Math.abs(value) / 20.0f;
		if (value > 0.0f)
			rotation.sign = 1;
		else
			rotation.sign = -1;
		activity.getHandler().post(rotation);
	}

	class RotationRunnable implements Runnable {

		public int sign = 1;
		public float distance = 0.0f;

		public void run() {

			// Each step uses a fortieth of the remaining distance, capped at 2 after the
			// subtraction, and reposts every 10 ms until 1 or less remains. Starting from 50, that
			// takes about 155 steps.
			if (distance > 1.0f) {
				float dX = distance / 40.0f;
				distance -= dX;
				if (dX > 2f)
					dX = 2f;
				modifyWorld((float) (dX * sign), 0, 0);
				if (activity == null)
					return;
				// Reposts through the rotation field, which createFling pointed at this runnable.
				activity.getHandler().postDelayed(rotation, 10);
			}
		}

	}
	
	private void modifyWorld(float horizontal, float vertical, float camera) {
		try {
			if (activity == null)
				return;
			World world = activity.getWorld();
			if (world == null)
				return;
			final CameraWrapper camWrapper = world.getCameraWrapper();
			if (camWrapper == null)
				return;
			// Horizontal and vertical are negated, so a drag to the right lowers the stored
			// horizontal angle. All three values are divided by density and applied around the
			// main model's position.
			camWrapper.updateRotations(-horizontal/sensivity, -vertical/sensivity, camera/sensivity, activity.getMainModel().position());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
