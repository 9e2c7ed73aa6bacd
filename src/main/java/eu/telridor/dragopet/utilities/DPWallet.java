/*
 * Configures the shared wallet base class for this game. It supplies the storage name, preference
 * keys, default balances, layout and view ids, and icons for coins, defender coins and premium,
 * and it leaves both feedback hooks empty. getAsJsonObject and restoreFromJsonElement move the
 * three balances to and from a JSON object with the keys coins, premium and defenderCoins, so the
 * output of one is valid input for the other. Premium and defender coins are switched off, because
 * hasPremium and hasDefenderCoins both return false.
 */
package eu.telridor.dragopet.utilities;

import android.content.Context;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.R;
import eu.telridor.wallet.WalletBase;

public class DPWallet extends WalletBase {
    /**
     * Storage name returned by getPath.
     */
    private static final String PATH_WALLET = "dragopet.user.wallet";

    /**
     * Preference keys returned by getKeyCoins, getKeyPremium and getKeyDefenderCoins; each of the
     * three is distinct.
     */
    private static final String KEY_COINS = "84x12" + "03" + "pc" + "01";
    private static final String KEY_PREMIUM = "84x12" + "13" + "pc" + "11";
    private static final String KEY_DEFENDER_COINS = "84x12" + "23" + "pc" + "01";

    public DPWallet(Context context) {
        super(context, null);
    }

    public DPWallet(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public DPWallet(Context context, ViewGroup parent, boolean showPremium, boolean printToLog, boolean showRedAlerts) {
        super(context, parent, showPremium, printToLog, showRedAlerts);
    }

    public JsonObject getAsJsonObject() {
        JsonObject obj = new JsonObject();
        obj.addProperty("coins", coins);
        obj.addProperty("premium", premium);
        obj.addProperty("defenderCoins", defenderCoins);
        return obj;
    }

    /**
     * Non-object input, including null or JSON null, leaves the balances unchanged. A missing
     * field sets that balance to 0, not to its default amount, and all three setters run in either
     * case.
     */
    public void restoreFromJsonElement(JsonElement jsonElement) {
        if (!GsonUtils.isJsonObject(jsonElement)) {
            return;
        }
        JsonObject jsonObject = jsonElement.getAsJsonObject();

        int coins = 0;
        int premium = 0;
        int defenderCoins = 0;
        if (jsonObject.has("coins")) {
            coins = jsonObject.getAsJsonPrimitive("coins").getAsInt();
        }
        if (jsonObject.has("premium")) {
            premium = jsonObject.getAsJsonPrimitive("premium").getAsInt();
        }
        if (jsonObject.has("defenderCoins")) {
            defenderCoins = jsonObject.getAsJsonPrimitive("defenderCoins").getAsInt();
        }
        setCoinsAmount(coins);
        setPremiumAmount(premium);
        setDefenderCoinsAmount(defenderCoins);
    }


    @Override
    protected void makeLackofMoneyFeedback() {
        // TODO Add this feedback
    }

    @Override
    protected void makeCoinsFeedback() {
        // Here we can make some up/down effect
    }



    /**
     * Starting balances: 200 coins, 250 defender coins and 10 premium.
     */
    @Override
    public int getCoinsDefaultAmount() {
        return 200;
    }

    @Override
    public int getDefenderCoinsDefaultAmount() {
        return 250;
    }

    @Override
    public int getPremiumDefaultAmount() {
        return 10;
    }


    @Override
    public int getCoinCurrencyIconBitmapResourceId() {
        return R.drawable.coin_gold;
    }

    @Override
    public int getDefenderCoinsCurrencyIconBitmapResourceId() {
        return R.drawable.defender_coins;
    }

    @Override
    public int getPremiumCurrencyIconBitmapResourceId() {
        // 0 is not a valid Android resource id, so premium has no currency icon.
        return 0;
    }


    @Override
    public String getKeyCoins() {
        return KEY_COINS;
    }

    @Override
    public String getKeyDefenderCoins() {
        return KEY_DEFENDER_COINS;
    }

    @Override
    public String getKeyPremium() {
        return KEY_PREMIUM;
    }


    @Override
    public int getCoinsIconId() {
        return R.id.wallet_coins_icon;
    }

    @Override
    public int getDefenderCoinsIconId() {
        return R.id.wallet_defenderCoins_icon;
    }

    @Override
    public int getPremiumIconId() {
        return R.id.wallet_premium_icon;
    }


    @Override
    public int getCoinsInputViewId() {
        return R.id.wallet_coins_value;
    }

    @Override
    public int getDefenderCoinsInputViewId() {
        return R.id.wallet_defenderCoins_value;
    }

    @Override
    public int getPremiumInputViewId() {
        return R.id.wallet_premium_value;
    }


    @Override
    public int getWalletLayoutId() {
        return R.layout.wallet;
    }

    @Override
    public int getCoinsLayoutId() {
        return R.id.wallet_coins_layout;
    }

    @Override
    public int getDefenderCoinsLayoutId() {
        return R.id.wallet_defenderCoins_layout;
    }

    @Override
    public int getPremiumLayoutId() {
        return R.id.wallet_premium_layout;
    }


    @Override
    public int getBackgroundViewId() {
        return R.xml.wallet_layout_border;
    }

    @Override
    public int getBackgroundElemId() {
        return R.xml.wallet_value_border;
    }


    @Override
    public String getPath() {
        return PATH_WALLET;
    }

    @Override
    public int getSharedPreferencesMode() {
        // Below API 11 the mode stays MODE_PRIVATE.
        int mode = Context.MODE_PRIVATE;
        if (DpDebug.SDK_VERSION >= 11) {
            // Multi-process mode, so changes made by other processes are picked up
            mode = Context.MODE_MULTI_PROCESS;
        }
        return mode;
    }

    @Override
    public boolean hasPremium() {
        return false; // TODO We need to create premium feature
    }

    @Override
    public boolean hasDefenderCoins() {
        return false; // TODO We need to create new currency
    }
}
