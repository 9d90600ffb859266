/*
 * Package-private generic callback that hands each received packet over together with a TCPThing
 * subtype.
 */
package com.quarimex.aal.communication.tcp;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

@State(DevelopmentState.ALPHA)
interface TCPThingReceiver<T extends TCPThing>
{
    void onDataReceived(T target, TCPPacket packet);
}
