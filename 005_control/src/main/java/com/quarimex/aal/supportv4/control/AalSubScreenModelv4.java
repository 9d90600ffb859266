package com.quarimex.aal.supportv4.control;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.quarimex.aal.context.IAalActivity;
import com.quarimex.aal.context.LifecycleListener;
import com.quarimex.aal.supportv4.control.internal.AndroidSubScreenModelv4;

/**
 * This class is what you will want your screens to extend. In addition,
 * this provides some extra screen lifecycle methods that are not
 * available via a fragment.
 * Make the model once the fragment is attached to its activity, which implements IAalActivity.
 *
 */
public abstract class AalSubScreenModelv4 extends AndroidSubScreenModelv4 {

	/**
	 * This is the constructor that just binds your fragment.
	 * @param frag The fragment
	 */
	protected AalSubScreenModelv4(Fragment frag) {
		super(frag);
		((IAalActivity) frag.getActivity()).getManager().registerLifecycleListener(listener);
	}

	/**
	 * The a convenience constructor that will both bind your screen and set it
	 * to a specified category, by default.
	 * @param frag The fragment
	 * @param defaultParent The parent category you would like this fragment
	 * to bind to by default.
	 */
	protected AalSubScreenModelv4(Fragment frag, Class<? extends Enum> defaultParent) {
		super(frag, defaultParent);
		((IAalActivity) frag.getActivity()).getManager().registerLifecycleListener(listener);
	}

	/**
	 * These are some extra screen lifecycle methods that are not
	 * available via a fragment.
     */	
	public void onEnter() {
		// do nothing, this is called when the screen becomes active
	}
	public void onExit() {
		// do nothing, this is called when the screen is no longer active
	}
	public void onKill() {
		// do nothing, this is called when the screen is destroyed.
	}
	/**
	 * Results are ignored unless a subclass overrides this.
	 */
	public void onScreenResult(int requestCode, boolean successful, Intent intent) {
		
	}

/**
 * Maps lifecycle callbacks onto the screen hooks: start calls onEnter, stop calls onExit, destroy
 * calls onKill.
 */
private LifecycleListener listener = new LifecycleListener() {

        
		// Only RESULT_OK counts as successful; cancel and any custom result codes reach
		// onScreenResult as false.
		@Override
		public void onActivityResult(int requestCode, int resultCode,
				Intent intent) {
			onScreenResult(requestCode,(resultCode==Activity.RESULT_OK),intent);
		}

		@Override
		public void onStart() {
			AalSubScreenModelv4.this.onEnter();
		}
	
	
		@Override
		public void onStop() {
			AalSubScreenModelv4.this.onExit();
		}
	
		
		@Override
		public void onDestroy() {
			AalSubScreenModelv4.this.onKill();
			// onKill runs before destroy(), so subclass cleanup happens first and the screen is
			// destroyed even when onKill is not overridden.
			AalSubScreenModelv4.this.destroy();
		}     
    };
}
