package com.quarimex.aal.communication.tcp;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

/**
 * A TCP target, as discovered or named.
 */
@State(DevelopmentState.ALPHA)
public class TCPTarget extends TCPThing {
}
