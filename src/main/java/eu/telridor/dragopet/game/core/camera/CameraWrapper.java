/*
 * Keeps the camera's orbit as three values (horizontal angle, vertical angle, distance) and turns
 * them into a position on a sphere. updateRotations adds deltas to the stored values, clamps them,
 * and places the camera relative to a model's x and z. setRotations places the camera around the
 * origin from clamped copies without storing them. The runRotationThread overloads instead hand
 * the camera to CameraRotationRunnable on a new thread, which steps it toward a target.
 */
package eu.telridor.dragopet.game.core.camera;

import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.game.dragons.Dragon;
import eu.telridor.dutils.tools.Common;

import min3d.vos.CameraVo;
import min3d.vos.Number3d;

public class CameraWrapper {
	
	/**
	 * Vertical is measured from the y axis, since height is cos(vertical) times distance. So 25
	 * keeps the camera high and 80 keeps it close to y = 0.
	 */
	private static final int VERTICAL_MINIMUM = 25;
	private static final int VERTICAL_MAXIMUM = 80;
	/**
	 * Reaching 360 resets the angle to 0. Negative angles are left as they are.
	 */
	private static final int HORIZONTAL_LIMIT = 360;
	private static final int RANGE_MINIMUM = 11;
	private static final int RANGE_MAXIMUM = 95;
	
	private static final int WORLD_INITIAL_X = 30;
	private static final int WORLD_INITIAL_Y = 70;

	private final CameraVo cameraVo;

	private float horizontal = 0f;
	private float vertical = 0f;
	private float distance = 0f;

	public CameraWrapper(CameraVo cameraVo, DragonStadium stadium){
		this.cameraVo = cameraVo;
		
		final float initialDistance = this.getInitialCameraDistance(stadium);
		this.distance = initialDistance;
		this.horizontal = WORLD_INITIAL_X;
		this.vertical = WORLD_INITIAL_Y;
		
		// Places the camera around the origin rather than the dragon, until the first
		// updateRotations.
		this.setRotations(this.horizontal, this.vertical, this.distance);
	}
	
	public void runRotationThread(final Dragon dragon, final float horizontalDegree, final float y, final float distance){
		final Runnable rotationRunnable = new CameraRotationRunnable(this.cameraVo, dragon, horizontalDegree, y, distance);
		// Every call starts another thread. Concurrent runs queue on the lock taken on the camera
		// position.
		new Thread(rotationRunnable).start();
	}
	
	public void runRotationThread(final Number3d destinationPos){
		if(Common.isNull(destinationPos)){
			return;
		}
		
		final Runnable rotationRunnable = new CameraRotationRunnable(this.cameraVo, destinationPos);
		new Thread(rotationRunnable).start();
	}
	
	public void updateRotations(float horizontal, float vertical, float distance, final Number3d relativeTo){
		// Example: distance 94 plus 3 is clamped to 95, so further steps outward leave it there.
		this.vertical += vertical;
		this.vertical = this.verifyMinMax(this.vertical, VERTICAL_MINIMUM, VERTICAL_MAXIMUM);
		
		this.distance += distance;
		this.distance = this.verifyMinMax(this.distance, RANGE_MINIMUM, RANGE_MAXIMUM);

		this.horizontal += horizontal;
		this.horizontal = this.verifyHorizontal(this.horizontal);
		this.updateCameraPosition(this.horizontal, this.vertical, this.distance, relativeTo);
	}
	
	public void setRotations(float horizontal, float vertical, float distance){
		vertical = this.verifyMinMax(vertical, VERTICAL_MINIMUM, VERTICAL_MAXIMUM);
		distance = this.verifyMinMax(distance, RANGE_MINIMUM, RANGE_MAXIMUM);
		horizontal = this.verifyHorizontal(horizontal);

		// The clamped copies are not written to the fields, so the next updateRotations still
		// starts from the stored angles and distance.
		this.updateCameraPosition(horizontal, vertical, distance);
	}

	private void updateCameraPosition(final float horizontal, final float vertical, final float distance){
		this.updateCameraPosition(horizontal, vertical, distance, 0.0f, 0.0f);
	}
	
	private void updateCameraPosition(final float horizontal, final float vertical, final float distance, final Number3d relativeTo){
		float x = 0f;
		float y = 0f;
		if(!Common.isNull(relativeTo)){
			x = relativeTo.x;
			// The model's z becomes the orbit's second offset. Its y is ignored, so height is
			// always measured from y = 0.
			y = relativeTo.z;
		}
		this.updateCameraPosition(horizontal, vertical, distance, x, y);
	}
	
	// places the camera on a sphere of the given radius, offset by x on the x axis and y on the z axis
	private void updateCameraPosition(final float horizontal, final float vertical, final float distance, final float x, final float y) {
		
		if(Common.isNull(this.cameraVo)){
			DpDebug.printInfo("CameraVo is null");
			return;
		}
		
		final Number3d position = this.cameraVo.position;
		
		final float hRad = this.toRadians(horizontal);
		final float vRad = this.toRadians(vertical);

		// Example with the constructor values 30, 70, 35: x is about 0.5 × 0.940 × 35 ≈ 16.4, y
		// about 0.342 × 35 ≈ 12.0, and z about 0.866 × 0.940 × 35 ≈ 28.5, before offsets.
		position.x = (float) (x + (Math.sin(hRad) * Math.sin(vRad)) * distance);
		position.y = (float) (Math.cos(vRad) * distance);
		position.z = (float) (y + (Math.cos(hRad) * Math.sin(vRad)) * distance);
	}
	
	private float getInitialCameraDistance(final DragonStadium stadium){
		switch (stadium){
			// The initial distances 25, 45 and 35 all lie inside 11 to 95, so the constructor's
			// clamp leaves them unchanged.
			case BABY: return 25f;
			
			case ADULT: 
			case ELDER: return 45f;
			
			default: return 35f;
		}
	}
	
	public Number3d getPosition(){
		try {
			// Returns a copy, so callers cannot move the camera through it. A missing camera
			// object yields the origin instead.
			return this.cameraVo.position.clone();
		} catch (NullPointerException e) {
			e.printStackTrace();
			return new Number3d(0f, 0f, 0f);
		}
	}

	public float getCamRange() {
		return distance;
	}
	
	private float toRadians(float value){
		// Multiplies by pi/180 to convert degrees to radians.
		return value * 0.017453292f;
	}
	
	private float verifyHorizontal(float horizontal){
		return (horizontal >= HORIZONTAL_LIMIT)? 0 : horizontal;
	}

	private float verifyMinMax(float source, float minimum, float maximum){
		// Both bounds are inclusive, and values outside them are replaced by the bound.
		if(source <= minimum){
			return minimum;
		} else if(source >= maximum){
			return maximum;
		} else {
			return source;
		}
	}
	
	public int getCameraRangeMax(){
		return RANGE_MAXIMUM;
	}
	
	public int getCameraRangeMin(){
		return RANGE_MINIMUM;
	}
}
