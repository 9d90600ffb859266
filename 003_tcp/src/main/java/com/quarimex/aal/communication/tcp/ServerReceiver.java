/*
 * Receiver callback fixed to TCPTarget, redeclaring the inherited onDataReceived with the same
 * signature.
 */
package com.quarimex.aal.communication.tcp;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

@State(DevelopmentState.ALPHA)
public interface ServerReceiver extends TCPThingReceiver<TCPTarget>
{
    public void onDataReceived(TCPTarget target,final TCPPacket packet);
}
