/*
 * Runs a three-egg guessing game. The player stakes coins and wins the stake if the chosen egg
 * hides the coin, or loses it otherwise. PEDialogInitial sets the bid through changeBid and starts
 * a round with startGame. A tap on an egg disables all three eggs and plays the chosen and
 * not-chosen animations. After 1.5 s, userChoosed reveals a random winning egg, and after another
 * 1.5 s it updates PEMemory and the coin wallet, shows a win or lose dialog and checks
 * achievements.
 */
package eu.telridor.dragopet.peteggs;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.achievements.Unlocker;
import eu.telridor.dragopet.activity.base.AllActivity;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.thirdparties.analytics.Analytics;
import eu.telridor.thirdparties.analytics.events.PetEggsEvent;
import eu.telridor.wallet.Currency;
import eu.telridor.wallet.Wallet;

public class PEActivity extends AllActivity {

	private static final String EMPTY_STRING = " ";
	private static final String COLON = ":";
	/**
	 * Hard cap on a bid, applied in changeBid after the wallet balance cap, so a bid never passes
	 * 5000 even with a larger balance.
	 */
	private static final int MAX_BID = 5000;

	/**
	 * This is built during field initialisation on the UI thread, so the delayed result runnable
	 * in userChoosed runs on the main thread and can touch views.
	 */
	private final Handler handler = new Handler();

	/**
	 * Animations
	 */
	private Animation animationEggNormal, animationEggChoosed, animationEggNotChoosed;

	/**
	 * Eggs
	 */
	private ImageView viewEgg0, viewEgg1, viewEgg2;

	/**
	 * Label
	 */
	private TextView textBid;
	private String labelBid;

	/**
	 * Current stake in coins. changeBid keeps it between 0 and the lower of MAX_BID and the
	 * balance at the last change, and reset and resetBid set it back to 0.
	 */
	private int userBid = 0;
	private Wallet wallet;
	private PEMemory memory;

	private final View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// All three listeners are detached first so only one egg can be picked per round;
			// reset reattaches them.
			viewEgg0.setOnClickListener(null);
			viewEgg1.setOnClickListener(null);
			viewEgg2.setOnClickListener(null);
			switch (v.getId()) {
			case R.id.pe_egg0_view:
				// The pick is resolved after 1500 ms so the choose animation can play, and
				// userChoosed waits another 1500 ms, about 3 s in all.
				v.postDelayed(new Runnable() {

					@Override
					public void run() {
						userChoosed(0);
					}
				}, 1500);
				// Animations
				viewEgg0.setAnimation(animationEggChoosed);
				viewEgg1.setAnimation(animationEggNotChoosed);
				viewEgg2.setAnimation(animationEggNotChoosed);
				break;
			case R.id.pe_egg1_view:
				v.postDelayed(new Runnable() {

					@Override
					public void run() {
						userChoosed(1);
					}
				}, 1500);
				// Animations
				viewEgg0.setAnimation(animationEggNotChoosed);
				viewEgg1.setAnimation(animationEggChoosed);
				viewEgg2.setAnimation(animationEggNotChoosed);
				break;
			case R.id.pe_egg2_view:
				v.postDelayed(new Runnable() {

					@Override
					public void run() {
						userChoosed(2);
					}
				}, 1500);
				// Animations
				viewEgg0.setAnimation(animationEggNotChoosed);
				viewEgg1.setAnimation(animationEggNotChoosed);
				viewEgg2.setAnimation(animationEggChoosed);
				break;

			}
		}
	};

	/**
	 * Back does nothing on this screen, so a round cannot be dropped this way; the dialogs' end
	 * and back buttons call finish instead.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DUtilsSfx.setMusicStream(this);
		// Labels are built before initComponents because its updateBid reads labelBid.
		loadLabels();
		loadAnimations();
		setContentView(R.layout.pe_main_layout);
		initComponents();
		reset();
		new PEDialogInitial(this).show();
		// The wallet is assigned after the initial dialog is created, but taps on that dialog are
		// handled only after onCreate returns, so changeBid finds it set.
		wallet = new DPWallet(getApplicationContext());
		memory = new PEMemoryImpl(getApplicationContext());
		initializeFacebookSession(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		DPUtil.resumeMusicMenu(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		DPUtil.pauseMusicMenu();
	}

	private void initComponents() {
		textBid = (TextView) findViewById(R.id.pe_bid_text);
		viewEgg0 = (ImageView) findViewById(R.id.pe_egg0_view);
		viewEgg1 = (ImageView) findViewById(R.id.pe_egg1_view);
		viewEgg2 = (ImageView) findViewById(R.id.pe_egg2_view);

		updateBid();
	}

	private void loadAnimations() {
		animationEggNormal = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.egg_normal);
		animationEggChoosed = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.egg_choosed);
		animationEggNotChoosed = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.egg_not_choosed);
	}

	private void loadLabels() {
		labelBid = getString(R.string.bid) + COLON + EMPTY_STRING;
	}

	/**
	 * Reattaches the egg listeners removed on the last pick, shows all eggs closed and zeroes the
	 * bid; it is called before each new initial dialog.
	 */
	public void reset() {
		viewEgg0.setOnClickListener(listener);
		viewEgg1.setOnClickListener(listener);
		viewEgg2.setOnClickListener(listener);
		viewEgg0.setBackgroundResource(R.drawable.egg_closed);
		viewEgg1.setBackgroundResource(R.drawable.egg_closed);
		viewEgg2.setBackgroundResource(R.drawable.egg_closed);

		userBid = 0;
		updateBid();
	}

	private void updateBid() {
		textBid.setText(labelBid + getUserBidString());
	}

	public void startGame() {
		viewEgg0.setAnimation(animationEggNormal);
		viewEgg0.startAnimation(animationEggNormal);
		viewEgg1.setAnimation(animationEggNormal);
		viewEgg1.startAnimation(animationEggNormal);
		viewEgg2.setAnimation(animationEggNormal);
		viewEgg2.startAnimation(animationEggNormal);
	}

	/**
	 * Adds amount, then clamps in order: below 0 to 0, above the coin balance to the balance,
	 * above MAX_BID to 5000. Example: bid 4500, balance 9000, +1000 gives 5500, passes the balance
	 * check and ends at 5000; with balance 300, 0 + 1000 ends at 300.
	 */
	public void changeBid(int amount) {
		userBid += amount;
		if (userBid < 0) {
			userBid = 0;
		}
		int max = wallet.getAmount(Currency.COINS);
		if (userBid > max) {
			userBid = max;
		}
		if (userBid > MAX_BID) {
			userBid = MAX_BID;
		}
		updateBid();
	}

	public boolean isMaxBid() {
		return userBid >= MAX_BID;
	}

	public int getUserBid() {
		return userBid;
	}

	public String getUserBidString() {
		return DPUtil.formatNumber(userBid);
	}

	public void resetBid() {
		userBid = 0;
		updateBid();
	}

	private void userChoosed(final int userPoint) {
		// Winning egg index in 0..2, drawn independently of the player's pick, so each round is a
		// one-in-three chance.
		final int random = ((int) (Math.random() * 3.0)) % 3;
		switch (random) {
		case 0:
			viewEgg0.setBackgroundResource(R.drawable.egg_open_with_coin);
			viewEgg1.setBackgroundResource(R.drawable.egg_open);
			viewEgg2.setBackgroundResource(R.drawable.egg_open);
			break;
		case 1:
			viewEgg0.setBackgroundResource(R.drawable.egg_open);
			viewEgg1.setBackgroundResource(R.drawable.egg_open_with_coin);
			viewEgg2.setBackgroundResource(R.drawable.egg_open);
			break;
		case 2:
			viewEgg0.setBackgroundResource(R.drawable.egg_open);
			viewEgg1.setBackgroundResource(R.drawable.egg_open);
			viewEgg2.setBackgroundResource(R.drawable.egg_open_with_coin);
			break;
		}
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				viewEgg0.clearAnimation();
				viewEgg1.clearAnimation();
				viewEgg2.clearAnimation();
				if (random == userPoint) {
					// WIN
					memory.updateWins();
					memory.updateWonAmoun(userBid);
					// A win adds the stake to the coin wallet and the loss branch removes it, so
					// the payout is one to one with the bid.
					wallet.add(Currency.COINS, userBid);
					new PEDialogWin(PEActivity.this).show();
					// Analytics failures, Errors included, are caught and printed so they cannot
					// prevent the achievement check below.
					try {
						Analytics.registerEvent(PEActivity.this, new PetEggsEvent(getApplicationContext(), PetEggsEvent.Mode.WON));
					} catch (Exception e) {
						e.printStackTrace();
					} catch (Error e) {
						e.printStackTrace();
					}
				} else {
					// LOSE
					memory.updateLoses();
					memory.updateLostAmount(userBid);
					wallet.remove(Currency.COINS, userBid);
					new PEDialogLose(PEActivity.this).show();
					try {
						Analytics.registerEvent(PEActivity.this, new PetEggsEvent(getApplicationContext(), PetEggsEvent.Mode.LOST));
					} catch (Exception e) {
						e.printStackTrace();
					} catch (Error e) {
						e.printStackTrace();
					}
				}

				Unlocker.validatePetEggsAchievements(PEActivity.this, memory);
			}
		}, 1500);
	}
}
