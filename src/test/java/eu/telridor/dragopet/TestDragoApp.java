package eu.telridor.dragopet;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Robolectric runs this in place of DragoApp in every test (Test + the manifest's application
 * name): the host setup a device has, here the media info that Robolectric's MediaPlayer needs
 * for the app's music assets.
 */
public class TestDragoApp extends DragoApp {

    @Override
    public void onCreate() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        super.onCreate();
    }
}
