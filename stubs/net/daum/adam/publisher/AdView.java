// Stand-in for the Daum AdAm SDK's AdView (the SDK is not served by a registry): a plain view that
// takes its settings and listeners, serves no ad and never touches a network.
package net.daum.adam.publisher;

import android.content.Context;
import android.view.View;

import net.daum.adam.publisher.impl.AdError;

/**
 * The setters only store their values and no listener is ever called here, whereas the real AdView
 * requests ads and reports loading, failure, clicks and closing through these listeners.
 */
public class AdView extends View {
	public enum AnimationType {
		FLIP_HORIZONTAL
	}

	public interface OnAdClickedListener {
		void OnAdClicked();
	}

	public interface OnAdFailedListener {
		void OnAdFailed(AdError error, String message);
	}

	public interface OnAdLoadedListener {
		void OnAdLoaded();
	}

	public interface OnAdWillLoadListener {
		void OnAdWillLoad(String url);
	}

	public interface OnAdClosedListener {
		void OnAdClosed();
	}

	private OnAdClickedListener clickedListener;
	private OnAdFailedListener failedListener;
	private OnAdLoadedListener loadedListener;
	private OnAdWillLoadListener willLoadListener;
	private OnAdClosedListener closedListener;
	private String clientId;
	private int requestInterval;
	private AnimationType animationType;

	public AdView(Context context) {
		super(context);
	}

	public void setOnAdClickedListener(OnAdClickedListener listener) {
		clickedListener = listener;
	}

	public void setOnAdFailedListener(OnAdFailedListener listener) {
		failedListener = listener;
	}

	public void setOnAdLoadedListener(OnAdLoadedListener listener) {
		loadedListener = listener;
	}

	public void setOnAdWillLoadListener(OnAdWillLoadListener listener) {
		willLoadListener = listener;
	}

	public void setOnAdClosedListener(OnAdClosedListener listener) {
		closedListener = listener;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setRequestInterval(int seconds) {
		requestInterval = seconds;
	}

	public void setAnimationType(AnimationType type) {
		animationType = type;
	}
}
