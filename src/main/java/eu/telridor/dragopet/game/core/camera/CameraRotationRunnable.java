/*
 * Moves a camera's position in small fixed steps toward a target point, on whatever thread runs
 * it. The target is either given directly or built from the dragon's facing direction: rotated,
 * scaled to a distance, placed around the dragon model and raised by y. Each axis steps by 0.05
 * per iteration, with about 1 ms between iterations, until all three are within 0.1 of the target.
 */
package eu.telridor.dragopet.game.core.camera;

import eu.telridor.dragopet.game.dragons.Dragon;
import eu.telridor.dragopet.utilities.DPUtil;

import min3d.vos.CameraVo;
import min3d.vos.Number3d;

public class CameraRotationRunnable implements Runnable {

	private final CameraVo cameraVo;
	private final Number3d destinationPosition;
	
	private final float limit;
	private final float shift;
	
	public CameraRotationRunnable(CameraVo cameraVo, Dragon dragon, float horizontalDegree, float y, float distance){
		this.cameraVo = cameraVo;
		// Called before the target is computed, on the same camera object whose position run later
		// moves.
		dragon.setCameraPosition(cameraVo);
		final Number3d mainModelPosition = dragon.getDragonModel().position().clone();
		
		// Cloned, so rotating and scaling here leaves the dragon's direction vector unchanged.
		this.destinationPosition = dragon.getPetDirectionVec().clone();
		this.destinationPosition.rotateY(horizontalDegree);
		this.destinationPosition.setLength(distance);
		this.destinationPosition.add(mainModelPosition);
		this.destinationPosition.y = this.destinationPosition.y+y;
		
		limit = 0.1f;
		shift = 0.05f;
	}
	
	public CameraRotationRunnable(CameraVo cameraVo, Number3d destinationPosition){
		this.destinationPosition = destinationPosition;
		this.cameraVo = cameraVo;
		limit = 0.1f;
		shift = 0.05f;
	}
	
	@Override
	public void run() {
		try {
			rotate(cameraVo.position, destinationPosition);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void rotate(final Number3d current, final Number3d destination){
		// One rotation of the camera at a time: a second one waits, so two opposite targets can't
		// cancel each other's steps.
		synchronized (current) {
			// Example: x going from 0 toward 3 takes 58 steps. At 2.9 the gap is 0.1, which no
			// longer exceeds the limit.
			while(verifyLimits(current, destination)){
				current.x = this.updatePosition(current.x, destination.x);
				current.y = this.updatePosition(current.y, destination.y);
				current.z = this.updatePosition(current.z, destination.z);
				DPUtil.sleepThread(1);
			}
		}
	}
	
	private boolean verifyLimits(Number3d current, Number3d destination){
		return Math.abs(destination.x - current.x) > limit ||
				Math.abs(destination.y - current.y) > limit ||
				Math.abs(destination.z - current.z) > limit;
	}
	
	private float updatePosition(float currentValue, float destinationValue){
		// An axis already equal to its target still moves down by shift. So axes inside the limit
		// swing between the target and 0.05 below it while the other axes finish.
		currentValue = (currentValue < destinationValue)? (currentValue + shift): (currentValue - shift);
		return currentValue;
	}
}
