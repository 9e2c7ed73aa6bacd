package eu.telridor.dragopet.activity.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.account.services.AchievementService;
import eu.telridor.dragopet.activity.account.services.LeaderboardService;
import eu.telridor.dragopet.activity.account.utils.GmsUtils;
import eu.telridor.dragopet.dialog.FailureDialog;
import eu.telridor.dragopet.dialog.SuccessDialog;
import eu.telridor.dragopet.state.DpState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Google Account Activity. Allows player to save the pet game state and open
 * Google achievements and leaderboards.
 */
public class GoogleAccountActivity extends Activity implements
        View.OnClickListener {

    // Request code used to invoke sign in user interactions.
    private static final int RC_SIGN_IN = 9001;
    /**
     * Request codes must stay distinct so onActivityResult can tell the flows apart.
     */
    private static final int RC_SAVED_GAMES = 9002;


    // Client used to sign in with Google APIs
    private GoogleSignInClient mGoogleSignInClient;


    // Tracks if user have clicked "sign in"
    private boolean mSignInClicked = false;


    // Current user
    GoogleSignInAccount mSignedInAccount = null;

    // Current user snapshots
    private SnapshotsClient mSnapshotsClient = null;

    // Progress dialog
    private ProgressDialog mProgressDialog;

    // Achievement and leaderboard services
    private LeaderboardService leaderboardService;
    private AchievementService achievementService;

    /**
     * These codes are passed to the snapshot selection screen when a conflict has to be resolved.
     */
    private static final int RC_LOAD_SNAPSHOT = 9005;
    private static final int RC_SAVE_SNAPSHOT = 9004;

    /**
     * String resource ids, resolved with getString when the result dialogs are shown.
     */
    private static final int TEXT_GAME_LOADED = R.string.account_game_loaded;
    private static final int TEXT_GAME_SAVED = R.string.account_game_saved;
    private static final int TEXT_GAME_LOAD_FAILURE = R.string.account_game_load_failed;
    private static final int TEXT_GAME_SAVE_FAILURE = R.string.account_game_save_failed;


    // Handles on click events
    @Override
    public void onClick(View v) {
        // Play button feedback sound
        Helper.playButtonFeedback();

        // Handle the on click events
        switch (v.getId()) {
            case R.id.button_sign_in:
                beginUserInitiatedSignIn();
                break;
            // Tapping the header closes the activity.
            case R.id.view_header:
                finish();
                break;
            case R.id.button_save:
                saveGame();
                break;
            case R.id.button_load:
                // display some kind of loading progress
                loadGame(null, GmsUtils.makeSnapshotName(0));
                break;
            case R.id.button_leaderboards:
                openLeaderboards();
                break;
            case R.id.button_achievements:
                openAchievements();
                break;
            default:
                break;
        }
    }

    // Initialization, when activity is created
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize values
        setContentView(R.layout.google_account_activity_main);

        // Initialize Google Api Client
        initializeGoogleApiClient();

        // Set listeners
        findViewById(R.id.view_header).setOnClickListener(this);
        findViewById(R.id.button_save).setOnClickListener(this);
        findViewById(R.id.button_load).setOnClickListener(this);
        findViewById(R.id.button_leaderboards).setOnClickListener(this);
        findViewById(R.id.button_achievements).setOnClickListener(this);
        findViewById(R.id.button_sign_in).setOnClickListener(this);
    }

    /**
     * Games sign-in options plus the Drive app folder scope, which saved game snapshots require.
     */
    private void initializeGoogleApiClient() {
        // Create the client used to sign in to Google services.
        mGoogleSignInClient = GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                        .requestScopes(Drive.SCOPE_APPFOLDER)
                        .build());
    }

    // Called when the activity is visible
    @Override
    protected void onStart() {
        super.onStart();

        // Silently sign in an user, if he have already connected to the service
        signInSilently();

        // Runs before the silent sign-in result arrives, so the signed-out layout shows until
        // onConnected or onDisconnected updates it again.
        updateUI();
    }

    // Called when the activity is invisible
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Every returning activity dismisses the progress dialog first, whether the request was
        // sign-in or snapshot selection.
        dismissProgressDialog();

        resolveGoogleApiRequests(requestCode, resultCode, intent);
    }

    private void resolveGoogleApiRequests(int requestCode, int resultCode, Intent intent) {
        // Only RC_SIGN_IN and RC_SAVED_GAMES are resolved here. Other request codes get only the
        // dialog dismissal above.
        if (requestCode == RC_SIGN_IN) {
            resolveUserSignedIn(intent);
        } else if (requestCode == RC_SAVED_GAMES) {
            resolveSelectedSnapshotRequest(resultCode, intent);
        }
    }

    private void resolveUserSignedIn(Intent intent) {
        // The flag is reset before reading the result, so the user can retry after a failure.
        mSignInClicked = false;
        Task<GoogleSignInAccount> task =
                GoogleSignIn.getSignedInAccountFromIntent(intent);
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            onConnected(account);
        } catch (ApiException apiException) {
            String message = apiException.getMessage();
            // Falls back to a generic message when the exception carries none.
            if (message == null || message.isEmpty()) {
                message = getString(R.string.signin_other_error);
            }
            onDisconnected();

            new AlertDialog.Builder(this)
                    .setMessage(message)
                    .setNeutralButton(android.R.string.ok, null)
                    .show();
        }
    }

    private void resolveSelectedSnapshotRequest(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            processSelectedSnapshot(intent);
        } else {
            // Cancelling selection shows an error. restoreGameState(null) returns false without
            // touching the game state.
            displayMessage(getString(R.string.saved_games_select_cancel), true);
            restoreGameState(null);
        }
    }

    private void processSelectedSnapshot(Intent intent) {
        if (intent != null) {
            // Results without the "snapshotmeta" extra, or with a null Intent, are ignored.
            if (intent.hasExtra("snapshotmeta")) {
                // Load a snapshot.
                SnapshotMetadata snapshotMetadata =
                        intent.getParcelableExtra("snapshotmeta");
                if (snapshotMetadata == null) {
                    displayMessage(getString(R.string.saved_games_select_failure), true);
                    restoreGameState(null);
                } else {
                    // The chosen snapshot is reopened through its metadata, which makes
                    // waitForClosedAndOpen use its unique name.
                    loadGame(snapshotMetadata, snapshotMetadata.getUniqueName());
                }
            }
        }
    }

    /**
     * Called when user is connected
     */
    public void onConnected(GoogleSignInAccount googleSignInAccount) {

        // Accounts are compared by reference. A different instance rebuilds the snapshots client,
        // and that client alone decides isSignedIn, so it must be set before updateUI below.
        if (mSignedInAccount != googleSignInAccount) {
            onAccountChanged(googleSignInAccount);
        }

        // Necessary to be able to update leaderboard and achievements.
        leaderboardService = new LeaderboardService(this, googleSignInAccount);

        // Necessary to be able to update achievements.
        achievementService = new AchievementService(this, googleSignInAccount);

        // Update the interface.
        updateUI();
    }

    private void onDisconnected() {
        // Clearing the snapshots client is what marks the user as signed out for isSignedIn and
        // updateUI.
        mSnapshotsClient = null;

        updateUI();
    }

    private void onAccountChanged(GoogleSignInAccount googleSignInAccount) {
        mSignedInAccount = googleSignInAccount;
        mSnapshotsClient = Games.getSnapshotsClient(this, googleSignInAccount);
    }

    private void openAchievements() {
        // Achievements and leaderboards do nothing until a connection has created the services.
        if (achievementService != null) {
            achievementService.showAchievements();
        }
    }

    private void updateAchievements() {
        if (achievementService != null) {
            achievementService.updateAchievements();
        }
    }

    private void openLeaderboards() {
        // Leaderboards are updated before they are shown (updateLeaderboards shows them), so the
        // current scores are submitted first.
        if (leaderboardService != null) {
            leaderboardService.updateLeaderboards();
        }
    }

    /**
     * Starts the sign in flow, initiated by the user.
     */
    private void beginUserInitiatedSignIn() {
        // Ignores further taps while a sign-in intent is already pending.
        if (mSignInClicked) {
            return;
        }

        showProgressDialog("Signing in.");

        mSignInClicked = true;
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Try to sign in without displaying dialogs to the user.
     * <p>
     * If the user has already signed in previously, it will not show dialog.
     */
    public void signInSilently() {
        // Passing the activity scopes the listener to it, so the callback is dropped once the
        // activity stops.
        mGoogleSignInClient.silentSignIn().addOnCompleteListener(this,
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            onConnected(task.getResult());
                        } else {
                            onDisconnected();
                        }
                    }
                });
    }

    // Game saving and loading to the cloud

    /**
     * Load game from Google Drive
     */
    private void loadGame(SnapshotMetadata snapshotMetadata, String snapshotName) {
        showProgressDialog("Loading Saved Game");
        waitForClosedAndOpen(snapshotMetadata, snapshotName)
                .addOnSuccessListener(new OnSuccessListener<SnapshotsClient.DataOrConflict<Snapshot>>() {
                    @Override
                    public void onSuccess(SnapshotsClient.DataOrConflict<Snapshot> dataOrConflict) {
                        Snapshot snapshot = processOpenDataOrConflict(RC_LOAD_SNAPSHOT, dataOrConflict);
                        if (snapshot == null) {
                            // The user has to resolve the conflict.
                            DpDebug.printError("Conflict was not resolved automatically, waiting for user to resolve.");
                        } else {
                            try {
                                // Starts as an empty array, so a failed read hands
                                // restoreGameState an empty array rather than null.
                                byte[] gameState = new byte[0];

                                try {
                                    gameState = snapshot.getSnapshotContents().readFully();
                                } catch (IOException e) {
                                    displayMessage("Exception reading snapshot: " + e.getMessage(), true);
                                }

                                boolean gameLoadResult = restoreGameState(gameState);
                                showGameLoadResult(gameLoadResult);
                            } catch (Exception e) {
                                DpDebug.printError("Error while reading snapshot contents: "
                                        + e.getMessage());
                            }
                        }

                        // Always discard the snapshot. We might have copied data out of it,
                        // but we don't need to keep it open any longer.
                        try {
                            // This runs on both branches, after a load attempt or a conflict.
                            // Async failures go to GmsUtils, and synchronous throws are caught so
                            // the progress dialog below is still dismissed.
                            SnapshotCoordinator.getInstance()
                                    .discardAndClose(mSnapshotsClient, snapshot)
                                    .addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(Exception e) {
                                            GmsUtils.handleException(GoogleAccountActivity.this,
                                                    e, "There was a problem discarding the snapshot!");
                                        }
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        dismissProgressDialog();

                        updateUI();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Waits until the snapshot is closed and then opens it.
     */
    private Task<SnapshotsClient.DataOrConflict<Snapshot>>
    waitForClosedAndOpen(SnapshotMetadata snapshot, String snapshotName) {

        // Open by metadata when it carries a unique name.
        boolean useMetadata = false;
        // Metadata is used only when it is non-null and carries a unique name. That name then
        // replaces the argument, so waitForClosed and open work on the same snapshot.
        if (snapshot != null && snapshot.getUniqueName() != null) {
            useMetadata = true;
            snapshotName = snapshot.getUniqueName();
        }

        // snapshotName and snapshot may be reassigned above, so final copies are needed for the
        // anonymous Continuation and listeners below to capture them.
        final boolean finalUseMetadata = useMetadata;
        final SnapshotMetadata metadata = snapshot;
        final String filename = snapshotName;

        // Opening waits until the coordinator reports this name closed. A save or discard still in
        // flight for the same snapshot therefore finishes before it is reopened.
        return SnapshotCoordinator.getInstance()
                .waitForClosed(snapshotName)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        GmsUtils.handleException(GoogleAccountActivity.this,
                                e, "There was a problem waiting for the file to close!");
                    }
                })
                .continueWithTask(
                        new Continuation<Result, Task<SnapshotsClient.DataOrConflict<Snapshot>>>() {
                            @Override
                            public Task<SnapshotsClient.DataOrConflict<Snapshot>> then(
                                    Task<Result> task) throws Exception {
                                Task<SnapshotsClient.DataOrConflict<Snapshot>> openTask
                                        = finalUseMetadata
                                        ? SnapshotCoordinator.getInstance().open(mSnapshotsClient, metadata)
                                        : SnapshotCoordinator.getInstance()
                                        .open(mSnapshotsClient, filename, true);

                                return openTask.addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        GmsUtils.handleException(GoogleAccountActivity.this, e, finalUseMetadata ?
                                                getString(R.string.error_opening_metadata) :
                                                getString(R.string.error_opening_filename));
                                    }
                                });
                            }
                        });
    }

    /**
     * Conflict resolution for when Snapshots are opened.
     *
     * @param requestCode   - the request code from the returning Intent
     * @param dataOrConflict - the DataOrConflict<Snapshot> object containing the
     *                      result of opening a snapshot.
     * @return the opened Snapshot on success; otherwise, returns null.
     */
    Snapshot processOpenDataOrConflict(
            int requestCode,
            SnapshotsClient.DataOrConflict<Snapshot> dataOrConflict) {

        // Without a conflict, the opened snapshot is returned directly.
        if (!dataOrConflict.isConflict()) {
            // There was no conflict, so return the result of the source.
            return dataOrConflict.getData();
        }

        // There was a conflict.  Try resolving it.
        SnapshotsClient.SnapshotConflict conflict = dataOrConflict.getConflict();

        // A conflict result without a conflict object is treated as unresolvable and returns null.
        if (conflict == null) {
            return null;
        }

        // Conflict handling is left to the user. Returning null tells callers to skip reading or
        // writing.
        Snapshot snapshot = conflict.getSnapshot();
        Snapshot conflictSnapshot = conflict.getConflictingSnapshot();

        // Let the user select one of the conflicting snapshots.
        ArrayList<Snapshot> snapshotList = new ArrayList<>(2);
        snapshotList.add(snapshot);
        snapshotList.add(conflictSnapshot);
        selectSnapshotItem(requestCode, snapshotList, conflict.getConflictId());

        // Resolve the conflict later.
        return null;
    }

    /**
     * Starts a user-visible process to select a snapshot.
     */
    private void selectSnapshotItem(
            int requestCode, ArrayList<Snapshot> snapshots, String conflictId) {

        ArrayList<SnapshotMetadata> metadataList = new ArrayList<>(snapshots.size());
        for (Snapshot snapshot : snapshots) {
            // freeze() gives metadata that can be carried as a Parcelable extra in the Intent.
            metadataList.add(snapshot.getMetadata().freeze());
        }

        Intent intent = new Intent(this, SelectSnapshotActivity.class);

        // Pass list of snapshots to SelectSnapshotActivity, where the user
        // can choose one.
        intent.putParcelableArrayListExtra(
                "snapshotmetaList", metadataList);

        // Pass the conflict id to SelectSnapshotActivity.
        intent.putExtra("conflictId", conflictId);

        intent.putExtra("retrycount", 1);

        startActivityForResult(intent, requestCode);
    }

    /**
     * Save game snapshot to the user's Google Drive
     */
    private void saveGame() {
        showProgressDialog("Saving Game");

        // Open the saved game using its name.
        waitForClosedAndOpen(null, GmsUtils.makeSnapshotName(0))
                .addOnCompleteListener(new OnCompleteListener<SnapshotsClient.DataOrConflict<Snapshot>>() {
                    @Override
                    public void onComplete(Task<SnapshotsClient.DataOrConflict<Snapshot>> task) {
                        if (!task.isSuccessful()) {
                            GoogleAccountActivity.this.dismissProgressDialog();
                            return;
                        }
                        SnapshotsClient.DataOrConflict<Snapshot> result = task.getResult();

                        Snapshot snapshot = processOpenDataOrConflict(RC_SAVE_SNAPSHOT, result);

                        // A null snapshot means the conflict was handed to the selection screen,
                        // so nothing is written here.
                        if (snapshot == null) {
                            return;
                        }

                        GoogleAccountActivity.this.writeSnapshot(snapshot)
                                .addOnCompleteListener(new OnCompleteListener<SnapshotMetadata>() {
                                    @Override
                                    public void onComplete(Task<SnapshotMetadata> task) {
                                        GoogleAccountActivity.this.dismissProgressDialog();

                                        boolean operationResult = task.isSuccessful();
                                        showGameSaveResult(operationResult);
                                        if (!operationResult) {
                                            GmsUtils.handleException(
                                                    GoogleAccountActivity.this,
                                                    task.getException(),
                                                    getString(R.string.write_snapshot_error));
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * Writes the game state with a cover image and description to the snapshot
     * and commits it.
     */
    private Task<SnapshotMetadata> writeSnapshot(Snapshot snapshot) {
        // Set the data payload for the snapshot.
        // The actual save of the game data
        byte[] data = getGameState();
        // The serialized state is written into the open contents. commitAndClose below persists it
        // together with the metadata.
        snapshot.getSnapshotContents().writeBytes(data);

        // Save the snapshot with the app icon as cover image and a description.
        Bitmap coverImage = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
        // Uses Date.toString, so the description follows the device's default time zone.
        String desc = "Modified data at: " + Calendar.getInstance().getTime();
        SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
                .setCoverImage(coverImage)
                .setDescription(desc)
                .build();

        // Committing through the coordinator lets a later waitForClosed on this name see it
        // closed.
        return SnapshotCoordinator.getInstance().commitAndClose(mSnapshotsClient, snapshot, metadataChange);
    }

    /**
     * Update the game UI
     */
    private void updateUI() {

        // Show the 'Signed in' layout if connected
        if (isSignedIn()) {
            findViewById(R.id.layout_signed_in).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_signed_out).setVisibility(View.GONE);

            // Set the greeting appropriately on main menu
            displayMessage(getString(R.string.message_signed_in), false);

            // Update the achievements
            updateAchievements();
        } else {
            // Otherwise, show the 'Sign out' layout

            findViewById(R.id.layout_signed_in).setVisibility(View.GONE);
            findViewById(R.id.layout_signed_out).setVisibility(View.VISIBLE);

            // Set the greeting appropriately on main menu
            displayMessage(getString(R.string.message_sign_in), false);
        }
    }

    // Game loading and saving operations

    /**
     * Restore game state when it's loaded
     */
    private boolean restoreGameState(byte[] data) {
        // Null means there is nothing to restore, such as after a cancelled or failed selection,
        // and counts as a failed load.
        if (data == null) {
            return false;
        }

        try {
            // Any exception from loading is reported as a failed load instead of propagating.
            return new DpState().load(this, getApplicationContext(), data);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Prepare game state for saving
     */
    private byte[] getGameState() {
        return new DpState().save(this, getApplicationContext());
    }

    // Interface methods

    // Message to use for displays after loading or saving
    private void showGameSaveResult(Boolean saveResult) {
        try {
            // Results can arrive after the activity has begun finishing. Showing a dialog on a
            // finishing activity could fail, so it is skipped.
            if (this.isFinishing()) {
                return;
            }

            if (saveResult) {
                showSuccessDialog(getString(TEXT_GAME_SAVED));
            } else {
                showFailureDialog(getString(TEXT_GAME_SAVE_FAILURE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A Boolean parameter is unboxed in the if. Callers pass primitives, so it is never null here.
     */
    private void showGameLoadResult(Boolean loadResult) {
        try {
            // Same guard as for saving: no dialog once the activity is finishing.
            if (this.isFinishing()) {
                return;
            }

            if (loadResult) {
                showSuccessDialog(getString(TEXT_GAME_LOADED));
            } else {
                showFailureDialog(getString(TEXT_GAME_LOAD_FAILURE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSuccessDialog(String message) {
        new SuccessDialog(this, message).show();
    }

    private void showFailureDialog(String message) {
        new FailureDialog(this, message).show();
    }

    /**
     * Display message on interface
     */
    private void displayMessage(String message, boolean error) {
        // Errors show in red, normal status in black, in the same text view.
        TextView tvMessage = findViewById(R.id.text_message);
        tvMessage.setText(message);
        if (error) {
            tvMessage.setTextColor(Color.RED);
        } else {
            tvMessage.setTextColor(Color.BLACK);
        }
    }

    /**
     * Checks if user is signed in successful to Google service.
     *
     * @return Is signed in
     */
    private boolean isSignedIn() {
        // Signed-in state comes only from the snapshots client, not from mSignedInAccount.
        return (mSnapshotsClient != null);
    }

    /**
     * Shows progress information using prepared dialog window.
     *
     * @param text - text displayed on dialog window
     */
    private void showProgressDialog(String text) {

        // The dialog is created once and reused. Only its message changes between operations.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setIndeterminate(true);
        }

        mProgressDialog.setMessage(text);
        mProgressDialog.show();
    }

    /**
     * Hide progress dialog window.
     */
    private void dismissProgressDialog() {
        // Exceptions from dismissal are swallowed, so callers from lifecycle and task callbacks
        // never crash here.
        try {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true without inflating anything, so the menu has no items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Every selection is reported as handled, with no action taken.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }
}
