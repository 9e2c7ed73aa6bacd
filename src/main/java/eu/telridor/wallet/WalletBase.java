/*
 * Keeps three currency balances in SharedPreferences and shows them in an inflated layout, leaving
 * keys, defaults, file name, mode and every resource ID to a subclass through abstract getters.
 * Construction first builds the view with initLayout and then calls update, which copies the
 * stored amounts into the coins, premium and defenderCoins fields and writes them as formatted
 * text. buy, add and remove rewrite the stored value and then call update again, so the fields and
 * the view follow the store after each change. getAmount and validatePrice read only those cached
 * fields.
 */
package eu.telridor.wallet;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class WalletBase implements Wallet
{
    //views
    protected TextView viewCoins, viewPremium, viewDefenderCoins;
    /**
     * Root view from the last initLayout call; it is null when that call got a null container, and
     * setOnClickListener then does nothing.
     */
    protected View viewLayout;
    protected final Context context;
    /**
     * Copies of the stored balances taken at the last update(); getAmount and validatePrice read
     * these rather than the store.
     */
    protected int coins, premium, defenderCoins;

    /**
     * context must be set before initLayout, which takes the inflater from it. initLayout and
     * update also call the abstract getters here, so subclass overrides must not depend on fields
     * the subclass constructor sets later.
     */
    public WalletBase(final Context context, final ViewGroup container, boolean showCurrencyCoins, boolean showPrimiumCurrency, boolean showDefenderCoins) {
        this.context = context;

        viewLayout = initLayout(container, showCurrencyCoins, showPrimiumCurrency, showDefenderCoins);

        update();
    }

    /**
     * Same as the full constructor with only coins requested; premium and defender coins still
     * appear when hasPremium or hasDefenderCoins returns true.
     */
    public WalletBase(final Context context, final ViewGroup container) {
        this.context = context;

        viewLayout = initLayout(container, true, false, false);

        update();
    }

    /**
     * Rebuilds the wallet inside another container with the coins-only flags and reloads the
     * amounts; the text view fields are replaced only when container is not null.
     */
    public void setLayout(final ViewGroup container)
    {
        viewLayout = initLayout(container, true, false, false);

        update();
    }

    public void setOnClickListener(final View.OnClickListener onClickListener)
    {
        if (viewLayout != null && onClickListener != null)
            viewLayout.setOnClickListener(onClickListener);
    }

    @Override
    public View initLayout(final ViewGroup container, final boolean showCurrencyCoins, final boolean showPrimiumCurrency, final boolean showDefenderCoins) {
        // A null container returns before any view field is assigned, so the earlier text views
        // stay in place, and these are null on a first build.
        if(container == null) return null;

        // The view is inflated with no parent; removeAllViews then makes it the container's only
        // child, so a second call replaces the old wallet view instead of stacking a new one on
        // it.
        View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(getWalletLayoutId(), null);
        container.removeAllViews();
        container.addView(v);

        v.setBackgroundResource(getBackgroundViewId());

        //coins
        ImageView ic;
        // All three section views must exist in the wallet layout, because each one gets the
        // element background whether or not it will be shown.
        View coins = v.findViewById(getCoinsLayoutId());
        coins.setBackgroundResource(getBackgroundElemId());
        View premium = v.findViewById(getPremiumLayoutId());
        premium.setBackgroundResource(getBackgroundElemId());
        View defender = v.findViewById(getDefenderCoinsLayoutId());
        defender.setBackgroundResource(getBackgroundElemId());

        //coins
        if (showCurrencyCoins) {
            // Coins visibility depends only on the caller's flag. Icon resources are set only on
            // sections that become visible.
            ic = v.findViewById(getCoinsIconId());
            ic.setBackgroundResource(getCoinCurrencyIconBitmapResourceId());

            coins.setVisibility(View.VISIBLE);
        }
        else {
            coins.setVisibility(View.GONE);
        }

        //premium
        if (hasPremium() || showPrimiumCurrency) {
            // Premium shows when the subclass reports it or the caller asks for it. For example,
            // hasPremium() true with showPrimiumCurrency false still shows it.
            ic = v.findViewById(getPremiumIconId());
            ic.setBackgroundResource(getPremiumCurrencyIconBitmapResourceId());

            premium.setVisibility(View.VISIBLE);
        }
        else {
            premium.setVisibility(View.GONE);
        }

        //defender coins
        if ((hasDefenderCoins() || showDefenderCoins)) {
            ic = v.findViewById(getDefenderCoinsIconId());
            ic.setBackgroundResource(getDefenderCoinsCurrencyIconBitmapResourceId());

            defender.setVisibility(View.VISIBLE);
        }
        else {
            defender.setVisibility(View.GONE);
        }

        // Text views are looked up even for hidden sections, so updateView keeps their text
        // current.
        viewCoins = v.findViewById(getCoinsInputViewId());
        viewPremium = v.findViewById(getPremiumInputViewId());
        viewDefenderCoins = v.findViewById(getDefenderCoinsInputViewId());

        return v;
    }

    public void update()
    {
        // Each getter reads the store afresh and falls back to the subclass default when its key
        // has never been written.
        coins = getCoinsAmount();
        premium = getPremiumAmount();
        defenderCoins = getDefenderCoinsAmount();

        updateView();
    }

    public void updateView()
    {
        // The null checks cover a wallet built with a null container. An exception while setting
        // text is printed and swallowed, and any views after the failing one keep their old text.
        try {
            if(viewCoins != null) viewCoins.setText(formatValue(coins));
            if(viewPremium != null) viewPremium.setText(formatValue(premium));
            if(viewDefenderCoins != null) viewDefenderCoins.setText(formatValue(defenderCoins));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getAmount(Currency currency)
    {
        int value = 0;
        // A null currency throws NullPointerException from the switch. Every enum value has a
        // case, so the initial 0 is never returned for a non-null currency.
        switch (currency) {
            case PREMIUM: value = premium; break;
            case COINS: value = coins; break;
            case DEFENDER_COINS: value = defenderCoins; break;
        }

        return value;
    }

    public boolean validatePrice(Currency currency, int availablePrice)
    {
        // Compares against the cached balance, so a price equal to the balance passes: with 100
        // coins, a price of 100 returns true and 101 falls through. A zero or negative price
        // always passes. Every failing case reaches the lack-of-money hook before false is
        // returned.
        switch (currency) {
            case PREMIUM: if(availablePrice <= premium) return true; break;
            case COINS: if(availablePrice <= coins) return true; break;
            case DEFENDER_COINS: if(availablePrice <= defenderCoins) return true; break;
        }

        //on lack of money feedback
        makeLackofMoneyFeedback();
        return false;
    }

    public  boolean buy(Currency currency, int availablePrice)
    {
        // A failed check has already run the lack-of-money hook inside validatePrice, and nothing
        // is written in that case.
        if(!validatePrice(currency, availablePrice)) return false;

        // The deduction reads the stored amount, not the cached one. The method returns true once
        // validation passes, whatever the commit returns.
        switch (currency) {
            case PREMIUM: updatePremiumAmount(-availablePrice); break;
            case COINS: updateCoinsAmount(-availablePrice); break;
            case DEFENDER_COINS: updateDefenderCoinsAmount(-availablePrice); break;
        }

        // Reloads the cache and text so that a later validatePrice sees the new balance.
        update();

        return true;
    }

    public void add(Currency currency, int availablePrice)
    {
        // There is no sign check, so a negative value lowers the balance.
        switch (currency) {
            case PREMIUM: updatePremiumAmount(availablePrice); break;
            case COINS: updateCoinsAmount(availablePrice); break;
            case DEFENDER_COINS: updateDefenderCoinsAmount(availablePrice); break;
        }

        update();
    }

    public void remove(Currency currency, int availablePrice)
    {
        // Unlike buy, no balance check runs, so the stored amount can drop below zero; for
        // example, 30 coins minus 50 stores -20.
        switch (currency) {
            case PREMIUM: updatePremiumAmount(-availablePrice); break;
            case COINS: updateCoinsAmount(-availablePrice); break;
            case DEFENDER_COINS: updateDefenderCoinsAmount(-availablePrice); break;
        }

        update();
    }
    /**
     * amount numbers format
     */
    public String formatValue(int v)
    {
        // Subclasses can override this. By default digits are grouped with the default locale's
        // separator, so 1234567 becomes "1,234,567" in an English locale.
        return formatNumber(v);
    }

    public static String formatNumber(int v)
    {
        return String.format("%,d", v);
    }

    public static String formatNumber(long v)
    {
        return String.format("%,d", v);
    }

    /**
     *
     * currency coins storage
     */

    protected int getCoinsAmount()
    {
        // Reads from the preferences file named by getPath() in the subclass's mode. All three
        // currencies share that file under different keys.
        return context.getSharedPreferences(getPath(), getSharedPreferencesMode()).
                getInt(getKeyCoins(), getCoinsDefaultAmount());
    }

    protected boolean setCoinsAmount(int amount)
    {
        SharedPreferences prefs = context.getSharedPreferences(getPath(), getSharedPreferencesMode());
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt(getKeyCoins(), amount);

        // commit writes synchronously and returns whether the write succeeded.
        return editor.commit();
    }

    /**
     * Empty hook for subclasses; updateCoinsAmount calls it on every change, whether the amount
     * rises or falls.
     */
    protected void makeCoinsFeedback() {}

    protected boolean updateCoinsAmount(int amount)
    {
        makeCoinsFeedback();

        // Adds to the stored value and writes the sum back using plain int addition, so a sum past
        // Integer.MAX_VALUE wraps to a negative number.
        return setCoinsAmount(getCoinsAmount() + amount);
    }

    /**
     * premium currency storage
     */
    protected int getPremiumAmount()
    {
        return context.getSharedPreferences(getPath(), getSharedPreferencesMode()).
                getInt(getKeyPremium(), getPremiumDefaultAmount());
    }

    protected boolean setPremiumAmount(int amount)
    {
        SharedPreferences prefs = context.getSharedPreferences(getPath(), getSharedPreferencesMode());
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt(getKeyPremium(), amount);

        return editor.commit();
    }

    protected void makePremiumFeedback() {}
    /**
     * Runs from validatePrice each time a balance is too low for the price.
     */
    protected void makeLackofMoneyFeedback() {}

    protected boolean updatePremiumAmount(int amount)
    {
        makePremiumFeedback();

        return setPremiumAmount(getPremiumAmount() + amount);
    }

    /**
     * defender coins storage
     */
    protected int getDefenderCoinsAmount()
    {
        return context.getSharedPreferences(getPath(), getSharedPreferencesMode()).
                getInt(getKeyDefenderCoins(), getDefenderCoinsDefaultAmount());
    }

    protected boolean setDefenderCoinsAmount(int amount)
    {
        SharedPreferences prefs = context.getSharedPreferences(getPath(), getSharedPreferencesMode());
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt(getKeyDefenderCoins(), amount);

        return editor.commit();
    }

    protected void makeDefenderCoinsFeedback() {}

    protected boolean updateDefenderCoinsAmount(int amount)
    {
        makeDefenderCoinsFeedback();

        return setDefenderCoinsAmount(getDefenderCoinsAmount() + amount);
    }

    //abstracts
    public abstract String getKeyCoins();
    public abstract String getKeyPremium();
    public abstract String getKeyDefenderCoins();
    /**
     * Preferences file name passed to getSharedPreferences for all three balances.
     */
    public abstract String getPath();
    public abstract int getCoinsDefaultAmount();
    public abstract int getPremiumDefaultAmount();
    public abstract int getDefenderCoinsDefaultAmount();
    /**
     * Icon, section and text view IDs are looked up inside the inflated wallet layout. The
     * background and icon bitmap IDs are applied with setBackgroundResource.
     */
    public abstract int getCoinsIconId();
    public abstract int getPremiumIconId();
    public abstract int getCoinsLayoutId();
    public abstract int getCoinsInputViewId();
    public abstract int getPremiumLayoutId();
    public abstract int getPremiumInputViewId();
    public abstract int getDefenderCoinsLayoutId();
    public abstract int getDefenderCoinsInputViewId();
    public abstract int getBackgroundViewId();
    public abstract int getBackgroundElemId();
    public abstract int getCoinCurrencyIconBitmapResourceId();
    public abstract int getPremiumCurrencyIconBitmapResourceId();
    public abstract int getDefenderCoinsCurrencyIconBitmapResourceId();
    public abstract int getWalletLayoutId();
    /**
     * Mode passed to getSharedPreferences together with getPath().
     */
    public abstract int getSharedPreferencesMode();
    public abstract int getDefenderCoinsIconId();
    /**
     * When true, the matching section is shown even if the caller's flag is false.
     */
    public abstract boolean hasPremium();
    public abstract boolean hasDefenderCoins();
}
