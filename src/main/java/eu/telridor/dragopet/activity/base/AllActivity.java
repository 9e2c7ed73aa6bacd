package eu.telridor.dragopet.activity.base;

/**
 * Base of the app's screens: each of them can show the Facebook login and share.
 */
public abstract class AllActivity extends FBActivity {
}
