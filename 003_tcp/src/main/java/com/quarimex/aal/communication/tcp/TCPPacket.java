package com.quarimex.aal.communication.tcp;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

/**
 * The data received from a TCP target.
 */
@State(DevelopmentState.ALPHA)
public class TCPPacket {
}
