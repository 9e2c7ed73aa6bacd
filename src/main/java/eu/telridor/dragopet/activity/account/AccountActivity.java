/*
 * Runs the account screen for Google Play Games sign-in, leaderboards, and saving or loading the
 * game state in the cloud through AppStateManager. onCreate wires only the sign-in, sign-out and
 * back buttons, while the load, save and leaderboard buttons are wired in onSignInSucceeded.
 * Loading goes from a confirm dialog to loadFromCloud, whose async callback hands the result to
 * processStateLoaded or processStateConflict, which both end in restore. Saving goes from a
 * confirm dialog to saveToCloud, which serializes a DpState and queues an update. The
 * progressDialog field is the shared state: showProgressDialog opens it and hideProgressDialog
 * closes it along these paths.
 */
package eu.telridor.dragopet.activity.account;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.arena.stats.ArenaCounters;
import eu.telridor.dragopet.arena.stats.OfflineCounters;
import eu.telridor.dragopet.dialog.DialogHelper;
import eu.telridor.dragopet.service.DragoPetService;
import eu.telridor.dragopet.state.DpState;
import eu.telridor.dragopet.state.GameState;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.PetTrainer;
import eu.telridor.dragopet.utilities.stats.DragonStats;
import eu.telridor.dragopet.utilities.stats.PetStats;
import eu.telridor.dutils.network.NetworkController;

public class AccountActivity extends BaseGameActivity {
    /**
     * The one progress dialog on screen, or null when none is showing. It is only replaced in
     * showProgressDialog and only cleared in hideProgressDialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Both load and update use this key, so a save always writes the slot that a later load reads.
     */
    private static final int OUR_STATE_KEY = 0;

    public AccountActivity() {
        super(5);
    }

    /**
     * Any dialog already showing is dismissed first, so the old reference is never lost with its
     * dialog still on screen. The last two arguments make it indeterminate and not cancelable, so
     * only hideProgressDialog closes it. A failure is printed and does not reach the caller.
     */
    private void showProgressDialog(String message) {
        try {
            if (progressDialog != null)
                progressDialog.dismiss();

            progressDialog = ProgressDialog.show(AccountActivity.this, "", message, true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_account);

        // Sign-in and sign-out share one listener, which tells them apart by view id.
        findViewById(R.id.sign_in_button).setOnClickListener(authorizationListener);
        findViewById(R.id.sign_out_button).setOnClickListener(authorizationListener);

        findViewById(R.id.pet_stats_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.playButtonFeedback();
                finish();
            }
        });
    }

    /**
     * Shows the initial layout again and hides the signed-in buttons and sign-out.
     */
    @Override
    public void onSignInFailed() {
        changeVisibility(false);
    }

    /**
     * The load, save and leaderboard buttons get listeners only here, after sign-in, so they do
     * nothing before a successful sign-in. Each later success sets them again, and the new
     * listeners replace the old ones.
     */
    @Override
    public void onSignInSucceeded() {
        changeVisibility(true);

        findViewById(R.id.load_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.playButtonFeedback();

                openLoadWarningDialog();
            }
        });

        findViewById(R.id.save_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.playButtonFeedback();

                openSaveWarningDialog();
            }
        });

        findViewById(R.id.leaderboard_best_dragon_trainer_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.playButtonFeedback();

                // The score is worked out from local data on every click and is submitted before
                // the board opens.
                showLeaderboard(leaderboardBestDragonTrainerId, PetTrainer.provideScore(getApplicationContext()));
            }
        });

        findViewById(R.id.leaderboard_best_dragon_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.playButtonFeedback();

                // A new DragonStats is built on each click, so the submitted score reflects the
                // pet's current stats.
                PetStats petStats = new DragonStats(AccountActivity.this);
                showLeaderboard(leaderboardBestDragonId, petStats.provideLeaderboardScore());
            }
        });

        findViewById(R.id.leaderboard_arena_master_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.playButtonFeedback();

                // The arena board is fed the victory count from the offline counters.
                ArenaCounters counter = new OfflineCounters(AccountActivity.this);
                showLeaderboard(leaderboardArenaMaster, counter.getVictories());
            }
        });

        findViewById(R.id.leaderboard_best_dragon_hunter_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.playButtonFeedback();

                // This board, like the flyer and jewels boards, uses the one-argument overload, so
                // nothing is submitted from this screen before it opens.
                showLeaderboard(leaderboardBestDragonHunterId);
            }
        });

        findViewById(R.id.leaderboard_flappy_dragon_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.playButtonFeedback();

                showLeaderboard(leaderboardFlappyDragonId);
            }
        });

        findViewById(R.id.leaderboard_jewels_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.playButtonFeedback();

                showLeaderboard(leaderboardPetJewelsId);
            }
        });
    }

    /**
     * Turns the string resource id into the leaderboard id string and opens the Games leaderboard
     * screen. Errors are caught as well as Exceptions, so a failure in the games client is printed
     * and the screen stays as it is.
     */
    private void showLeaderboard(int id) {
        try {
            GoogleApiClient googleApiClient = getApiClient();
            String stringId = getString(id);
            startActivityForResult(Games.Leaderboards.getLeaderboardIntent(googleApiClient, stringId), 0);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
    }

    private void showLeaderboard(int id, long score) {
        try {
            GoogleApiClient googleApiClient = getApiClient();
            String stringId = getString(id);
            // submitScore has no callback attached, so the board opens right away and may not yet
            // show this score.
            Games.Leaderboards.submitScore(googleApiClient, stringId, score);
            startActivityForResult(Games.Leaderboards.getLeaderboardIntent(googleApiClient, stringId), 0);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
    }

    /**
     * Moves the screen between its signed-out state and its signed-in state. In the first, only
     * the initial layout shows. In the second, the button panel and sign-out show.
     */
    private void changeVisibility(boolean isLoggedIn) {
        if(isLoggedIn) {
            findViewById(R.id.initial_layout).setVisibility(View.GONE);
            findViewById(R.id.buttons_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.sign_out_button).setVisibility(View.VISIBLE);
        }
        else {
            findViewById(R.id.initial_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.buttons_layout).setVisibility(View.GONE);
            findViewById(R.id.sign_out_button).setVisibility(View.GONE);
        }
    }

    /**
     * These hold string resource ids, not leaderboard ids. showLeaderboard resolves them with
     * getString when it is called.
     */
    private final int leaderboardBestDragonTrainerId = R.string.leaderboard_best_dragon_trainer;
    private final int leaderboardBestDragonHunterId = R.string.leaderboard_best_hunter;
    private final int leaderboardFlappyDragonId = R.string.leaderboard_best_flyer;
    private final int leaderboardPetJewelsId = R.string.leaderboard_jewels_master;
    private final int leaderboardBestDragonId = R.string.leaderboard_best_dragon;
    private final int leaderboardArenaMaster = R.string.leaderboard_arena_master;

    private View.OnClickListener authorizationListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.sign_in_button:
                    beginUserInitiatedSignIn();
                    break;
                case R.id.sign_out_button:
                    // The signed-out layout is applied straight after signOut instead of waiting
                    // for a sign-in callback.
                    signOut();
                    changeVisibility(false);
                    break;
            }
        }
    };

    /**
     * The dialog cannot be cancelled, so it closes only through its yes or no buttons. It uses the
     * same layout as the save dialog and differs only in its texts and in the action on yes.
     */
    private void openLoadWarningDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_state_warning);
        dialog.setCancelable(false);
        dialog.show();

        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView messageWarning = (TextView) dialog.findViewById(R.id.message_warning);
        TextView messageContinue = (TextView) dialog.findViewById(R.id.message_continue);
        Button yesButton = (Button) dialog.findViewById(R.id.button_yes);
        Button noButton = (Button) dialog.findViewById(R.id.button_no);

        title.setText(R.string.loading_game_state);
        messageWarning.setText(R.string.message_load_warning);
        messageContinue.setText(R.string.do_you_want_to_continue);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.playButtonFeedback();

                // The load starts before the dialog closes. The progress dialog that loadFromCloud
                // opens then covers the screen.
                loadFromCloud();
                dialog.dismiss();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.playButtonFeedback();

                dialog.dismiss();
            }
        });
    }

    /**
     * This is the save version of openLoadWarningDialog. It uses the same layout with save texts,
     * and yes runs saveToCloud.
     */
    private void openSaveWarningDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_state_warning);
        dialog.setCancelable(false);
        dialog.show();

        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView messageWarning = (TextView) dialog.findViewById(R.id.message_warning);
        TextView messageContinue = (TextView) dialog.findViewById(R.id.message_continue);
        Button yesButton = (Button) dialog.findViewById(R.id.button_yes);
        Button noButton = (Button) dialog.findViewById(R.id.button_no);

        title.setText(R.string.saving_game_state);
        messageWarning.setText(R.string.message_save_warning);
        messageContinue.setText(R.string.do_you_want_to_continue);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.playButtonFeedback();

                saveToCloud();
                dialog.dismiss();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.playButtonFeedback();

                dialog.dismiss();
            }
        });
    }

    /**
     * With no network, it shows an info dialog and stops. If the network check itself throws, the
     * exception is printed and the load still goes ahead. The progress dialog stays open until the
     * callback closes it, either through restore, through an error path, or in the case where
     * there is no result.
     */
    void loadFromCloud() {
        try {
            if (!NetworkController.hasNetwork(getApplicationContext())) {
                DialogHelper.openInfoDialog(this,
                        getString(R.string.no_internet_connection), null, R.drawable.icon_no_connection);

                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            showProgressDialog(getString(R.string.loading));
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppStateManager.load(getApiClient(), OUR_STATE_KEY).setResultCallback(
                new ResultCallback<AppStateManager.StateResult>() {
                    @Override
                    public void onResult(AppStateManager.StateResult result) {
                        AppStateManager.StateConflictResult conflictResult = result.getConflictResult();
                        AppStateManager.StateLoadedResult loadedResult = result.getLoadedResult();
                        // A loaded result is handled before a conflict. When neither is present,
                        // this is the only place where the progress dialog is closed and the user
                        // is told.
                        if (loadedResult != null) {
                            processStateLoaded(loadedResult);
                        } else if (conflictResult != null) {
                            processStateConflict(conflictResult);
                        }

                        if (loadedResult == null && conflictResult == null) {
                            hideProgressDialog();
                            showToast(getApplicationContext(), "Couldn't restore saved game");
                        }
                    }
                });
    }

    @SuppressWarnings("ConstantConditions")
    private void processStateLoaded(AppStateManager.StateLoadedResult result) {
        try {
            restore(result.getLocalData());
        } catch (Exception e) {
            e.printStackTrace();
            hideProgressDialog();

            Toast.makeText(getApplicationContext(),
                    "Loading game state has occurred errors",
                    Toast.LENGTH_SHORT).show();

            DpDebug.printError("Exception during loading game");
        }

    }

    /**
     * Resolves the conflict in favour of the conflict's local data, sent back with the resolved
     * version. That same local data is then restored, so the server copy is never applied. On
     * failure, the error is only logged and the user gets no toast.
     */
    private void processStateConflict(AppStateManager.StateConflictResult result) {
        try {
            AppStateManager.resolve(getApiClient(),
                    result.getStateKey(), result.getResolvedVersion(), result.getLocalData());
            restore(result.getLocalData());
        } catch (Exception e) {
            e.printStackTrace();
            hideProgressDialog();

            DpDebug.printError(
                    "Exception on resolving conflicts during loading game state");
        }
    }

    private void restore(byte[] data) {
        // load reports whether the state was applied. Its result picks the toast at the end, but
        // the service is restarted in either case.
        GameState gameState = new DpState();
        boolean restored = gameState.load(this, getApplicationContext(), data);

        hideProgressDialog();

        try {
            // The service is stopped and then started again only if it is no longer running, so it
            // runs against the newly restored state. Each step catches its own exception, so a
            // failure in one does not skip the other.
            stopService(new Intent(getApplicationContext(), DragoPetService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (!DPUtil.isServiceRunning(getApplicationContext()))
                startService(new Intent(getApplicationContext(), DragoPetService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (restored)
            showToast(getApplicationContext(), "Game has been loaded");
        else
            showToast(getApplicationContext(), "Something bad happened");
    }

    /**
     * The update call gets no callback. The progress dialog is hidden and the success toast is
     * shown as soon as the update is queued, not when the upload is confirmed. The network check
     * behaves as in loadFromCloud.
     */
    void saveToCloud() {
        try {
            if (!NetworkController.hasNetwork(getApplicationContext())) {
                DialogHelper.openInfoDialog(this,
                        getString(R.string.no_internet_connection), null, R.drawable.icon_no_connection);

                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            showProgressDialog(getString(R.string.saving));
        } catch (Exception e) {
            e.printStackTrace();
        }

        GameState gameState = new DpState();
        // The whole current game state is serialized into one byte array, which replaces what the
        // shared key held before.
        byte[] data = gameState.save(this, getApplicationContext());
        AppStateManager.update(getApiClient(), OUR_STATE_KEY, data);

        hideProgressDialog();

        showToast(getApplicationContext(), "Game has been saved");
    }

    /**
     * Shows a long toast. A failure to show it is printed and not rethrown.
     */
    private void showToast(Context context, String text) {
        try {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The field is set to null after dismiss, so repeated calls are safe no-ops and a later
     * showProgressDialog starts fresh.
     */
    private void hideProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
