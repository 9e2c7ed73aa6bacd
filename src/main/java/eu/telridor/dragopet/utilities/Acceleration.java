/*
 * Turns hardware acceleration on for dialog windows and switches single views to a software layer,
 * gated on DpDebug.SDK_VERSION being at least 11; below that, every call does nothing.
 * disableAcceleration logs each step through DpDebug.print and swallows any exception thrown by
 * setLayerType.
 */
package eu.telridor.dragopet.utilities;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import eu.telridor.dragopet.DpDebug;

public class Acceleration {
	
	public static boolean isAccelerating(){
		if(DpDebug.SDK_VERSION >= 11){
			return true;
		} else {
			return false;
		}
	}
	
	public static void accelerateDialog(Dialog dialog){
		if(dialog != null && isAccelerating()){
			accelerateWindow(dialog.getWindow());
		}
	}
	
	public static void accelerateWindow(Window dialogWindow){
		if(dialogWindow != null && isAccelerating()){
			// Passing the same value as flag and mask sets only this flag and keeps the window's
			// other flags.
			dialogWindow.setFlags( 
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED ,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED );
		}
	}
	
	public static void disableAcceleration(View v){
		DpDebug.print("---> disableAcceleration | 1.0");
		if(v != null && isAccelerating()){
			try {
				DpDebug.print("---> disableAcceleration | 1.2");
				v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				DpDebug.print("is accelerated: " + v.isHardwareAccelerated());
				DpDebug.print("---> disableAcceleration | 1.3");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			DpDebug.print("---> disableAcceleration | 1.1");
		}
	}
	
}
