package com.quarimex.aal.supportv4.control.internal;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;
import com.quarimex.aal.control.internal.Model;
import com.quarimex.aal.control.internal.SubViewController;

/**
 * A Model bound to a support-v4 Fragment, registered with the shared EventManager; with a screen
 * category, events of that enum class reach {@link #processCategoryEvent}.
 */
@State(DevelopmentState.ALPHA)
public abstract class AndroidSubScreenModelv4 extends Model implements SubViewController {

	private final Fragment fragment;

	public AndroidSubScreenModelv4(Fragment frag) {
		super(true);
		fragment = frag;
	}

	public AndroidSubScreenModelv4(Fragment frag, Class<? extends Enum> screenCategory) {
		this(frag);
		setCategory(screenCategory);
	}

	@Override
	public void gotoScreen(Class<?> clazz) {
		fragment.startActivity(new Intent(fragment.getActivity(), clazz));
	}
}
