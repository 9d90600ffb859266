package com.quarimex.aal.control.internal;

import android.app.Fragment;
import android.content.Intent;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

/**
 * A Model bound to a Fragment, registered with the shared EventManager; with a screen category,
 * events of that enum class reach {@link #processCategoryEvent}.
 */
@State(DevelopmentState.ALPHA)
public abstract class AndroidSubScreenModel extends Model implements SubViewController {

	private final Fragment fragment;

	public AndroidSubScreenModel(Fragment frag) {
		super(true);
		fragment = frag;
	}

	public AndroidSubScreenModel(Fragment frag, Class<? extends Enum> screenCategory) {
		this(frag);
		setCategory(screenCategory);
	}

	@Override
	public void gotoScreen(Class<?> clazz) {
		fragment.startActivity(new Intent(fragment.getActivity(), clazz));
	}
}
