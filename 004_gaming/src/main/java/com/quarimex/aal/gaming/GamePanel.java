/*
 * A SurfaceView subclass for game objects to be shown on; it only passes the context to
 * SurfaceView's constructor.
 */
package com.quarimex.aal.gaming;

import android.content.Context;
import android.view.SurfaceView;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

/**
 * The surface that game objects belong to.
 */
@State(value=DevelopmentState.BETA)
public class GamePanel extends SurfaceView {

	public GamePanel(Context context) {
		super(context);
	}
}
