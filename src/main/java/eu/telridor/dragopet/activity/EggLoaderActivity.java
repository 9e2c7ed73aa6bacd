/*
 * Loading screen shown before the dragon egg screen. On creation it restarts DragoPetService. Each
 * resume starts a thread that waits DELAY (500 ms) and then opens DragonEggActivity without
 * animation through IntentHelper. Pausing interrupts and drops that thread, so the wait starts
 * over on the next resume.
 */
package eu.telridor.dragopet.activity;

import android.content.Intent;
import android.os.Bundle;

import eu.telridor.PetUtils;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.base.AllActivity;
import eu.telridor.dragopet.dragonegg.DragonEggActivity;
import eu.telridor.dragopet.service.DragoPetService;
import eu.telridor.dragopet.utilities.IntentHelper;

public class EggLoaderActivity extends AllActivity {
	private final static long DELAY = 500;
	private Thread thread = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);					
		setContentView(R.layout.layout_loader);
		// Stops any running instance of the game service before starting it again.
		startGameService();
		thread = null;
		System.gc();
		System.runFinalization();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		try{
			// A new thread is built after every pause, because onPause drops the old one and a
			// Thread cannot be started twice.
			if(thread == null){
				prepareThread();
			}
			thread.start();
		}catch(Exception ex){
			ex.printStackTrace();
		}catch(Error error){
			error.printStackTrace();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();	
		try{
			// Interrupting during the sleep ends the thread without a launch; the next resume waits
			// again.
			thread.interrupt();
			thread = null;
		}catch(Exception ex){
			ex.printStackTrace();
		}catch(Error error){
			error.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the drawables under the root layout when the screen is destroyed.
		PetUtils.unbindDrawables(findViewById(R.id.layout_root));
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	/**
	 * Only builds the thread; onResume starts it. An exception other than an interrupt during the
	 * sleep is printed, and the launch still goes ahead.
	 */
	private void prepareThread() {
		thread = new Thread(
				new Runnable() {
					public void run() {
						try {
							System.gc();
							Thread.sleep(DELAY);
						} catch (InterruptedException e) {
							return;
						} catch (Exception e) {
							e.printStackTrace();
						} catch (Error e) {
							e.printStackTrace();
						}
						launchActivity(new Intent(getApplicationContext(), DragonEggActivity.class));
					}
					
				}
				);
	}
	
	public void startGameService(){		
		Intent intent = new Intent(getApplicationContext(), DragoPetService.class);		
		try{
			stopService(intent);
		}catch(Exception ex){
			ex.printStackTrace();
		}catch(Error error){
			error.printStackTrace();
		}
		startService(intent);	
	}
	
	private void launchActivity(Intent intent){
		// Opens the next screen without a transition animation.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		IntentHelper.launchActivityFinish(this, intent);
	}


}
