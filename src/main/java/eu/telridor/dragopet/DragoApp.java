/*
 * Multidex Application class that sets the main thread's context class loader on creation. It also
 * keeps one interstitial ad, reloaded through prepareAd, and a lazily created analytics tracker.
 */
package eu.telridor.dragopet;

import android.app.Activity;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import eu.telridor.thirdparties.admob.Admob;

public class DragoApp extends MultiDexApplication {
	
	/**
	 * Static, so one manager lasts for the process. loadSpruce adds textures to it.
	 */
	public static final BitmapManager bitmapManager = new BitmapManagerImpl(); 
    
	private InterstitialAd interstitialAd;
	
	private Tracker tracker;
	
	@Override
	public void onCreate() {
		super.onCreate();
		tryToFixClassLoader();
	}
	
	public void initInterstitialAd(final Activity activity) {
		prepareAd(activity);
	}
	
	public void refreshInterstitialAd(final Activity activity) {
		prepareAd(activity);
	}
	
	/** It can be null :| */
	public InterstitialAd getInterstitialAd() {
		return interstitialAd;
	}
	
	/**
	 * On failure the exception is printed and interstitialAd keeps its previous value, which is
	 * null before the first success.
	 */
	private void prepareAd(Activity activity) {
		try {
		    interstitialAd = Admob.loadInterstitialAdInstantly(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Synchronized so that concurrent first calls create a single tracker.
	 */
	synchronized public Tracker getDefaultTracker() {
		if (tracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			tracker = analytics.newTracker(R.xml.analytics);
			tracker.enableExceptionReporting(true);
		}
		return tracker;
	}
	
	private static void tryToFixClassLoader() {
		try {
			fixClassLoaderIssue();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets the calling thread's context class loader to the one that loaded this class.
	 */
	private static void fixClassLoaderIssue() {
		ClassLoader classloader = DragoApp.class.getClassLoader();
		Thread.currentThread().setContextClassLoader( classloader );
	}
}
