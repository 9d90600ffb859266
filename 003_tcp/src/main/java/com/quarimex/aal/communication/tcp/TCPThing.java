package com.quarimex.aal.communication.tcp;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

/**
 * Something at the other end of a TCP connection.
 */
@State(DevelopmentState.ALPHA)
public class TCPThing {
}
