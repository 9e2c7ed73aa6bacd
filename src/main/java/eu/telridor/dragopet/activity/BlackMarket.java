/*
 * Shop screen built on BillingActivity. It shows the offers from OfferCatalog in a grid, sized
 * from screen density and dimension resources. The wallet view at the top is refreshed whenever
 * the billing base calls updateComponents. Music follows the resume/pause cycle and analytics the
 * start/stop cycle. Opening the shop also starts the achievement manager and unlocks the explorer
 * achievement.
 */
package eu.telridor.dragopet.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import eu.telridor.achievements.AchievementManager;
import eu.telridor.billing.BillingActivity;
import eu.telridor.billing.catalog.DPOfferAdapter;
import eu.telridor.billing.catalog.OfferCatalog;
import eu.telridor.billing.offers.Offer;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.achievements.Achievements;
import eu.telridor.dragopet.achievements.Unlocker;
import eu.telridor.dragopet.activity.shop.BlackMarketDebugActivity;
import eu.telridor.dragopet.dialog.DialogHelper;
import eu.telridor.dragopet.listeners.backbutton.ActivityBackButtonListener;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.tools.Common;
import eu.telridor.thirdparties.analytics.Analytics;
import eu.telridor.wallet.Wallet;

public class BlackMarket extends BillingActivity{
	private static final String PUBLIC_KEY = "YOUR_PLAY_BILLING_PUBLIC_KEY";
	private DPOfferAdapter adapter = null;
	private GridView grid = null;
	private Wallet wallet;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		DUtilsSfx.setMusicStream(this);
		
		// The layout must be set first, because setupWidgets, the wallet and init all look up
		// views in it.
		setContentView(R.layout.bm_layout);
		setupWidgets();
		wallet = new DPWallet(this, (ViewGroup) findViewById(R.id.wallet_layout));
		init();
		
		// Starts the achievement manager with its memory key and achievement set before the
		// explorer unlock that follows.
		AchievementManager.init(this, "010ach", new Achievements(this));
		Unlocker.unlockExplorerAchievement(this);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		playMusic();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Analytics.start(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		Analytics.stop(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		pauseMusic();
	}
	
	/**
	 * Paired with pauseMusic through onResume and onPause, so menu music plays only while this
	 * screen is in front.
	 */
	protected void playMusic(){
		DPUtil.resumeMusicMenu(this);	
	}
	
	protected void pauseMusic(){
		DPUtil.pauseMusicMenu();		
	}
	
	
	
	private void setupWidgets(){
		findViewById(R.id.back_button).setOnClickListener(new ActivityBackButtonListener(this));
	}
	
	
	/**
	 * Builds the offer grid. Spacing and padding are scaled by screen density, and the cell size
	 * comes from pixel dimension resources; AUTO_FIT then places as many columns of that width as
	 * the screen allows, with leftover space spread evenly.
	 */
	protected void init() {
		final float BASE_SPACE = 28;
		DisplayMetrics metrics = Common.loadScreenMetrics(this);
		// Missing metrics or a density below 1 are treated as 1, so spacing and padding never fall
		// below their base values of 28, 8 and 25 pixels.
		float density = metrics == null || metrics.density < 1.0f ? 1.0f : metrics.density;
		int verticalSpace = Math.round(BASE_SPACE * density);
		float icon = this.getResources().getDimension(R.dimen.icon_huge);
		float marginSmall = this.getResources().getDimension(R.dimen.margin_small);
		float marginMedium = this.getResources().getDimension(R.dimen.margin_medium);
		// With an icon of 96, a small margin of 4 and a medium margin of 8, each cell is 108 high
		// and 104 wide.
		int height = Math.round(marginSmall + icon + marginMedium);
		int width = Math.round(icon + marginMedium);
		adapter = new DPOfferAdapter(this, provideOffers(), width, height);
		grid = (GridView) findViewById(R.id.offers_grid);
		grid.setGravity(Gravity.CENTER_HORIZONTAL);
		grid.setNumColumns(GridView.AUTO_FIT);
		grid.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
		grid.setColumnWidth(width);
		grid.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		grid.setVerticalSpacing(verticalSpace);
		// Truncated, not rounded: at density 1.5 the padding is 12 horizontally and 37 vertically.
		int horizontalPadding = (int) (8 * density);
		int verticalPadding = (int) (25 * density);
		grid.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
		grid.setAdapter(adapter);
	}


	@Override
	protected Offer[] provideOffers() {
		return OfferCatalog.getOffers();
	}
	
	@Override
	protected void setWaitScreen(boolean status) {
		findViewById(R.id.offers_screen).setVisibility(
				status ? View.GONE : View.VISIBLE);
		findViewById(R.id.wait_screen).setVisibility(
				status ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void showMessageToUser(String description) {
		DialogHelper.openInfoDialog(this, description, null, null);
	}
	
	@Override
	public void updateComponents(){
		// Runs through the handler inherited from BillingActivity. The wallet is rebuilt without a
		// view group if it is null, and update failures are only printed.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if(wallet == null){
					wallet = new DPWallet(getApplicationContext());
				}
				try{
					wallet.update();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});	
	}
	
	@Override
	public void openOfferInfoDialog(String description) {
		try{
			DialogHelper.openInfoDialog(this, description, null, null);
		}catch(Exception e){
			e.printStackTrace();
		}

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Always returns true so the menu is shown; both its items and their handling come from
		// BlackMarketDebugActivity.
		BlackMarketDebugActivity.createContextMenu(menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return BlackMarketDebugActivity.debugOptionsItemSelected(this, item);
	}

	@Override
	protected String getPublicKey() {
		return PUBLIC_KEY;
	}

	@Override
	protected boolean isDebug() {
		return false;
	}

}
