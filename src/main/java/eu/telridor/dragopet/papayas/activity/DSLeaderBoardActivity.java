/*
 * Activity that opens the Papaya food-collector leaderboard on creation, naming it by the same
 * string as LeaderBoard.LEADERBOARD_DP_FOOD_COLLECTOR; it sets no layout of its own.
 */
package eu.telridor.dragopet.papayas.activity;

import android.app.Activity;
import android.os.Bundle;

import com.papaya.social.PPYSocial;

public class DSLeaderBoardActivity extends Activity {

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // show the food collector leaderboard
      PPYSocial.showLeaderboard(getApplicationContext(), "DPFoodCollector", true);
   }

}
