/*
 * Starts the Papaya social SDK with a configuration that gives the API keys, the global region and
 * automatic language, and allows skipping during registration; closePPY disposes the SDK.
 */
package eu.telridor.dragopet.papayas;

import android.content.Context;

import com.papaya.social.PPYSNSRegion;
import com.papaya.social.PPYSocial;

public class PPYMediator {

	public static void initPPY(Context context) {
		// INIT PAPAYA
		PPYSocial.initWithConfig(context, new PPYSocial.Config() {

			@Override
			public String getApiKey() {
				return "YOUR_PAPAYA_API_KEY";
			}

			@Override
			public String getChinaApiKey() {
				return "YOUR_PAPAYA_CHINA_API_KEY";
			}

			@Override
			public PPYSNSRegion getSNSRegion() {
				return PPYSNSRegion.GLOBAL;
			}

			@Override
			public String getPreferredLanguage() {
				return "auto";
			}

			@Override
			public boolean isSkipEnabledInRegistration() {
				return true;
			}

		});
	}

	public static void closePPY(Context context) {
		// KILL PAPAYA
		PPYSocial.dispose();
	}

}
