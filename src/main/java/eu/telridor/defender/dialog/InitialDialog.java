/*
 * Main menu: it shows the stored best score and wires six buttons to start, continue,
 * achievements, shop, help and quit. The constructor sets the layout, binds the buttons and the
 * score counter in initComponents, fills the score from memory and shows itself. Start,
 * achievements, shop and help only delegate to subclass methods, passing the activity. Continue
 * and quit act directly on the game and the activity.
 */
package eu.telridor.defender.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import eu.telridor.defender.game.DefenderGame;
import eu.telridor.defender.memory.DefenderMemory;

public abstract class InitialDialog extends Dialog {

    protected final Activity activity;
    protected final DefenderMemory memory;

    private TextView bestScore;
    private View viewAchievements;
    private View viewContinue;
    private View viewStart;
    private View viewShop;
    private View viewHelp;
    private View viewEnd;

    /**
     * activity and memory are assigned before initComponents and fillComponents, because
     * fillComponents reads memory at once and the click handlers read both later. Subclass fields
     * are still unset while these overridable calls run.
     */
    public InitialDialog(Activity activity, DefenderGame defenderGame, DefenderMemory memory) {
        super(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (isTransparent()) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        setContentView(getLayoutId());
        setCancelable(false);
        this.activity = activity;
        this.memory = memory;
        // initComponents must run before fillComponents, which writes into the bestScore view
        // found there.
        initComponents(defenderGame);
        fillComponents();
        show();
    }

    protected boolean isTransparent() {
        return false;
    }

    protected abstract int getLayoutId();

    /**
     * With no memory, the counter keeps whatever text the layout gives it.
     */
    protected void fillComponents() {
        if (memory != null) {
            bestScore.setText(String.valueOf(memory.getBestScore()));
        }
    }

    /**
     * Resource ids the subclass layout must contain. findViewById returns null for an absent id,
     * and setting a listener on that null view then throws.
     */
    protected abstract int getButtonStart();
    protected abstract int getButtonContinue();
    protected abstract int getButtonAchievements();
    protected abstract int getButtonShop();
    protected abstract int getButtonHelp();
    protected abstract int getButtonEnd();

    /**
     * Start does not begin a game here; it goes through a confirmation dialog the subclass
     * provides, which receives the game.
     */
    protected abstract void openConfirmDialog(Activity activity, DefenderGame defenderGame);
    protected abstract void openAchievementsDialog(Activity activity);
    protected abstract void openShopDialog(Activity activity);
    protected abstract void openHelpDialog(Activity activity);

    protected abstract int getCounterBestScore();

    protected void initComponents(final DefenderGame defenderGame) {
        viewAchievements = findViewById(getButtonAchievements());
        viewContinue = findViewById(getButtonContinue());
        viewStart = findViewById(getButtonStart());
        viewShop = findViewById(getButtonShop());
        viewHelp = findViewById(getButtonHelp());
        viewEnd = findViewById(getButtonEnd());

        bestScore = (TextView) findViewById(getCounterBestScore());

        viewContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(defenderGame != null) {
                    // Resumes at the last round EndDialog stored, not the highest one, and at round
                    // 1 before any game ended. It dismisses only when a game was given.
                    defenderGame.start(Math.max(1, memory.getLastRound()));
                    dismiss();
                }
            }
        });

        viewStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openConfirmDialog(activity, defenderGame);
            }
        });

        viewEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Quit finishes the host activity and then dismisses the dialog. It works even
                // when no game was given.
                activity.finish();
                dismiss();
            }
        });

        viewAchievements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAchievementsDialog(activity);
            }
        });

        viewShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openShopDialog(activity);
            }
        });

        viewHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openHelpDialog(activity);
            }
        });
    }
}
