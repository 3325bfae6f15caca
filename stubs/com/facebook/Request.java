// Stand-in for the Facebook SDK's Request, written for this project: answers locally, later, on the main thread.
package com.facebook;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.util.UUID;

public class Request {
	private final Session session;
	private final boolean upload;
	private final Callback callback;
	private Bundle parameters = new Bundle();

	private Request(Session session, boolean upload, Callback callback) {
		this.session = session;
		this.upload = upload;
		this.callback = callback;
	}

	public static Request newUploadPhotoRequest(Session session, Bitmap image, Callback callback) {
		Request request = new Request(session, true, callback);
		request.parameters.putParcelable("picture", image);
		return request;
	}

	public static void executeMeRequestAsync(Session session, final GraphUserCallback callback) {
		new Request(session, false, new Callback() {
			@Override
			public void onCompleted(Response response) {
				callback.onCompleted((GraphUser) response.getGraphObject(), response);
			}
		}).executeAsync();
	}

	public void setParameters(Bundle parameters) {
		this.parameters = parameters;
	}

	/**
	 * Unlike the SDK, which sends the request to Facebook, this answers locally: an error for a
	 * missing or closed session or a missing picture, otherwise a random id.
	 */
	public void executeAsync() {
		final Response response;
		if (session == null || session.isClosed() || upload && parameters.get("picture") == null) {
			response = new Response(null, new FacebookRequestError());
		} else {
			final String id = UUID.randomUUID().toString();
			response = new Response(new GraphUser() {
				@Override
				public Object getProperty(String name) {
					return "id".equals(name) ? id : null;
				}
			}, null);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onCompleted(response);
			}
		});
	}

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}
}
