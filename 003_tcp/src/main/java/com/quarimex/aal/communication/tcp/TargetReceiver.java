/*
 * Public TCPTarget receiver, letting code outside the package implement the package-private
 * generic callback.
 */
package com.quarimex.aal.communication.tcp;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

@State(DevelopmentState.ALPHA)
public interface TargetReceiver extends TCPThingReceiver<TCPTarget>
{
    void onDataReceived(TCPTarget target, TCPPacket packet);
}
