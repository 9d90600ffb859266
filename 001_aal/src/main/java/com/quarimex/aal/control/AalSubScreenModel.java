package com.quarimex.aal.control;

import android.app.Fragment;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;
import com.quarimex.aal.control.internal.AndroidSubScreenModel;

/**
 * A SubScreenModel bound to a Fragment, optionally grouped by a screen category.
 *
 * <p>See AndroidSubScreenModel for full specification</p>
 */
@State(DevelopmentState.ALPHA)
public abstract class AalSubScreenModel extends AndroidSubScreenModel {

	/**
	 * Create a SubScreenModel with no constrained screen category.
	 * @param frag the fragment this model belongs to
	 */
	public AalSubScreenModel(Fragment frag) {
		// No checks are made here; frag goes to AndroidSubScreenModel as given.
		super(frag);
	}

	/**
	 * Create a SubScreenModel that uses a screen category grouping
	 * @param frag the fragment this model belongs to
	 * @param screenCategory the enum class used to group screens
	 */
	public AalSubScreenModel(Fragment frag, Class<? extends Enum> screenCategory) {
		// Any enum class fits the raw Enum bound, and screenCategory is forwarded without checks,
		// including null.
		super(frag, screenCategory);
	}
}
