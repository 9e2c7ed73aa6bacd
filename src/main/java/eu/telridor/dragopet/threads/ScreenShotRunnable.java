package eu.telridor.dragopet.threads;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.utilities.DPUtil;

import java.io.File;

/**
 * Takes a picture of the pet screen on a background thread: the screen is drawn into a bitmap and
 * saved by DPUtil.savePNG while a progress dialog counts 20 steps of 400 ms; then the pictures
 * folder is handed to the media scanner and a toast tells the user.
 */
public class ScreenShotRunnable implements Runnable {

	private static final int STEPS = 20;
	private static final long STEP_TIME = 400;

	private final DragonPetActivity activity;
	private final Handler handler;
	private ProgressDialog progressDialog = null;
	private boolean saved = false;

	public ScreenShotRunnable(DragonPetActivity activity) {
		this.activity = activity;
		this.handler = activity.getHandler();
	}

	@Override
	public void run() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				takePicture();
				progressDialog = new ProgressDialog(activity);
				progressDialog.setCancelable(false);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				progressDialog.setMax(STEPS);
				progressDialog.setProgress(0);
				progressDialog.show();
			}
		});
		int progress = 0;
		while (progress++ < STEPS) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (progressDialog != null) {
						progressDialog.incrementProgressBy(1);
					}
				}
			});
			SystemClock.sleep(STEP_TIME);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
						Uri.fromFile(new File(Environment.getExternalStorageDirectory() + DPUtil.FILE_PATH))));
				if (saved && !activity.isFinishing()) {
					Toast.makeText(activity, activity.getString(R.string.screenshot_success), Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * The renderer draws no GL frame here, so the screen is drawn from the window's views.
	 */
	private void takePicture() {
		try {
			final View root = activity.getWindow().getDecorView();
			final Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.RGB_565);
			root.draw(new Canvas(bitmap));
			saved = DPUtil.savePNG(bitmap);
			bitmap.recycle();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
