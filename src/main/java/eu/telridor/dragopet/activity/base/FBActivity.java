/*
 * Base activity that manages a Facebook SDK Session for its subclasses. It creates or restores the
 * active session, registers a shared status callback while the activity is started, forwards
 * activity results and saves the session into instance state. Nothing in this class calls
 * initializeFacebookSession, so the session is only set up when a subclass calls it; updateView is
 * then called after setup and on every session state change. fillAuthenticationComponents wires a
 * login/logout button and loads the user's name and picture, and publishFeedDialog exposes a share
 * button. Most entry points catch Exception and Error and print them, leaving the UI unchanged
 * instead of closing the activity.
 */
package eu.telridor.dragopet.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.facebook.widget.ProfilePictureView;
import com.facebook.widget.WebDialog;

import eu.telridor.dragopet.R;
import eu.telridor.dutils.tools.Common;

public abstract class FBActivity extends Activity {

	/**
	 * One shared instance serves open requests, addCallback and removeCallback, so onStop removes
	 * the exact object that onStart added.
	 */
	protected final Session.StatusCallback statusCallback = new SessionStatusCallback();
	private static final String APP_URL = "https://play.google.com/store/apps/details?id=eu.telridor.dragopet";
	private static final String APP_ICON = "http://assets.example/app/128.png";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * A session that is neither opened nor closed (for example, just created or with a cached
	 * token) is opened in place for reading. An opened or closed session is replaced through
	 * openActiveSession with the login UI allowed.
	 */
	protected void onClickLogin() {
		try {
			Session session = Session.getActiveSession();
			if (!session.isOpened() && !session.isClosed()) {
				session.openForRead(new Session.OpenRequest(this).setCallback(statusCallback));
			} else {
				Session.openActiveSession(this, true, statusCallback);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		} catch (Error error) {
			error.printStackTrace();
		}
	}

	/**
	 * closeAndClearTokenInformation also drops the cached token, so the next login has to
	 * authenticate again rather than reopening silently.
	 */
	protected void onClickLogout(View userProfileLayout) {
		try {
			Session session = Session.getActiveSession();

			if (!session.isClosed()) {
				session.closeAndClearTokenInformation();
			}

			if (!Common.isNull(userProfileLayout)) {
				userProfileLayout.setVisibility(View.GONE);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		} catch (Error error) {
			error.printStackTrace();
		}
	}

	/**
	 * Registered in onStart and removed in onStop, so session state changes reach updateView only
	 * while the activity is started.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		try {
			Session session = Session.getActiveSession();
			if (session != null) {
				session.addCallback(statusCallback);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		} catch (Error error) {
			error.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			Session session = Session.getActiveSession();
			if (session != null) {
				session.removeCallback(statusCallback);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		} catch (Error error) {
			error.printStackTrace();
		}
	}

	/**
	 * The Facebook login flow returns through this activity's result, so the session only finishes
	 * opening if the result is forwarded here.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			Session session = Session.getActiveSession();
			if (session != null) {
				session.onActivityResult(this, requestCode, resultCode, data);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		} catch (Error error) {
			error.printStackTrace();
		}
	}

	/**
	 * The stored session state is what restoreSession reads back in initializeFacebook after the
	 * activity is recreated.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		try {
			Session session = Session.getActiveSession();
			Session.saveSession(session, outState);
		} catch (Exception exception) {
			exception.printStackTrace();
		} catch (Error error) {
			error.printStackTrace();
		}
	}

	protected void initializeFacebookSession(Bundle savedInstanceState) {
		try {
			initializeFacebook(savedInstanceState);
		} catch (Exception exception) {
			exception.printStackTrace();
		} catch (Error error) {
			error.printStackTrace();
		}
	}

	/**
	 * An existing active session is reused. Otherwise one is restored from saved state or newly
	 * created, then made active, and it is opened without the login UI if a cached token was
	 * loaded. updateView runs in its own try, so the view is still refreshed when setup throws,
	 * possibly with a null session.
	 */
	private void initializeFacebook(Bundle savedInstanceState) {
		Session session = null;

		try {
			session = Session.getActiveSession();
			if (session == null) {
				if (savedInstanceState != null) {
					session = Session.restoreSession(this, null, statusCallback, savedInstanceState);
				}
				if (session == null) {
					session = new Session(this);
				}
				Session.setActiveSession(session);
				if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
					session.openForRead(new Session.OpenRequest(this).setCallback(statusCallback));
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		} catch (Error error) {
			error.printStackTrace();
		}
		try {
			updateView(session);
		} catch (Exception exception) {
			exception.printStackTrace();
		} catch (Error error) {
			error.printStackTrace();
		}
	}

	/**
	 * The view is shown and wired only when the session is open; otherwise its visibility is left
	 * as it is.
	 */
	public void publishFeedDialog(View v, final int trainerLvl) {
		Session session = Session.getActiveSession();

		if (session != null && session.isOpened() && v != null) {
			v.setVisibility(View.VISIBLE);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					publishToFacebook(FBActivity.this, trainerLvl);
				}
			});
		}
	}

	/**
	 * The Bundle keys are feed dialog parameters, and the description string is formatted with the
	 * trainer level.
	 */
	private void publishToFacebook(final Activity activity, int trainerLvl) {
		Bundle postParams = new Bundle();
		postParams.putString("name", getString(R.string.app_name));
		postParams.putString("caption", getString(R.string.share_caption));
		postParams.putString("description", getString(R.string.share_description, trainerLvl));
		postParams.putString("link", APP_URL);
		postParams.putString("picture", APP_ICON);

		WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(activity, Session.getActiveSession(), postParams))
				.setOnCompleteListener(new WebDialog.OnCompleteListener() {
					@Override
					public void onComplete(Bundle values, FacebookException error) {
						// A completion with no error but no post_id is reported as a cancellation,
						// the same as FacebookOperationCanceledException.
						if (error == null) {
							final String postId = values.getString("post_id");
							if (postId != null) {
								Toast.makeText(activity, "Posted story, id: " + postId, Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(activity.getApplicationContext(), "Publish cancelled", Toast.LENGTH_SHORT).show();
							}
						} else if (error instanceof FacebookOperationCanceledException) {
							Toast.makeText(activity.getApplicationContext(), "Publish cancelled", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(activity.getApplicationContext(), "Error posting story", Toast.LENGTH_SHORT).show();
						}
					}
				}).build();
		feedDialog.show();
	}

	/**
	 * A failed login shows a toast and then still refreshes the view through the outer activity's
	 * updateView.
	 */
	protected class SessionStatusCallback implements Session.StatusCallback {

		@Override
		public void call(Session session, SessionState state, Exception exception) {
			try {
				if (state == SessionState.CLOSED_LOGIN_FAILED) {
					Toast.makeText(getApplicationContext(), "Cannot connect with Facebook", Toast.LENGTH_SHORT).show();
				}
				updateView(session);
			} catch (Exception exc) {
				Toast.makeText(getApplicationContext(), "Something went bad", Toast.LENGTH_SHORT).show();
			} catch (Error err) {
				err.printStackTrace();
			}
		}

	}

	/**
	 * Hook for subclasses; the default does nothing with the session.
	 */
	protected void updateView(Session session) {
		// NOP
	}

	/**
	 * Does nothing when either argument is null. Otherwise it sets the button text and click
	 * action from isOpened and requests the user's details. The logout click and the details
	 * request look up R.id.userProfileLayout in the activity, not the passed layout.
	 */
	protected void fillAuthenticationComponents(final Session fbSession, final View userProfileLayout) {
		if (fbSession == null || userProfileLayout == null) {
			return;
		}

		try {
			final View fbButtonLayout = userProfileLayout.findViewById(R.id.facebookAuthButtonLayout);
			final TextView fbAuthText = (TextView) userProfileLayout.findViewById(R.id.facebookAuthText);

			if (fbSession.isOpened()) {
				fbAuthText.setText(getString(R.string.logout));
				fbButtonLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						FBActivity.this.onClickLogout(FBActivity.this.findViewById(R.id.userProfileLayout));
					}
				});
			} else {
				fbAuthText.setText(getString(R.string.login));
				fbButtonLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						FBActivity.this.onClickLogin();
					}
				});
			}
			try {
				makeUserDetailsRequest(fbSession, findViewById(R.id.userProfileLayout));
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error err) {
				err.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error error) {
			error.printStackTrace();
		}
	}

	/**
	 * The Graph "me" request runs asynchronously. The callback drops the result if the active
	 * session has changed meanwhile, so a response from an earlier session cannot overwrite the
	 * current profile.
	 */
	protected void makeUserDetailsRequest(final Session session, final View userProfileLayout) {
		Request request = Request.newMeRequest(session, new Request.GraphUserCallback() {
			@Override
			public void onCompleted(GraphUser user, Response response) {
				if (session == Session.getActiveSession()) {
					if (user != null) {
						try {

							if (Common.isNull(userProfileLayout)) {
								return;
							}
							userProfileLayout.setVisibility(View.VISIBLE);

							ProfilePictureView userPictureView =
									new ProfilePictureView(getApplicationContext());
							userPictureView.setLayoutParams(
									new ViewGroup.LayoutParams(
											ViewGroup.LayoutParams.WRAP_CONTENT,
											ViewGroup.LayoutParams.WRAP_CONTENT));
							userPictureView.setPresetSize(ProfilePictureView.SMALL);
							userPictureView.setProfileId(user.getId());

							ViewGroup profilePictureLayout = (ViewGroup) userProfileLayout.findViewById(R.id.facebook_picture_layout);
							// The old picture view is removed first, so repeated calls do not
							// stack several pictures in the layout.
							profilePictureLayout.removeAllViews();
							profilePictureLayout.addView(userPictureView);

							TextView userNameText = (TextView) userProfileLayout.findViewById(R.id.selection_user_name);
							if (!Common.isNull(userNameText)) {
								userNameText.setText(user.getName());
							}

						} catch (Exception exception) {
							exception.printStackTrace();
						} catch (Error error) {
							error.printStackTrace();
						}
					}
				}
			}
		});
		request.executeAsync();
	}
}
