// Stand-in for the Facebook SDK's Session, written for this project: no sign-in leaves the machine.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

public class Session {
	private static Session active;
	private final SessionState state;

	private Session(SessionState state) {
		this.state = state;
	}

	public static Session getActiveSession() {
		return active;
	}

	/**
	 * Unlike the SDK, no login happens: allowLoginUI alone makes the session OPENED or CLOSED, and
	 * the callback runs at once.
	 */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		active = new Session(allowLoginUI ? SessionState.OPENED : SessionState.CLOSED);
		callback.call(active, active.state, null);
		return active;
	}

	public boolean isClosed() {
		return state != SessionState.OPENED;
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	public void requestNewPublishPermissions(NewPermissionsRequest request) {
	}

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class NewPermissionsRequest {
		public NewPermissionsRequest(Activity activity, List<String> permissions) {
		}
	}
}
