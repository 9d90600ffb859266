/*
 * Callback interface told of each TCPTarget along with the FoundType saying how it was found.
 */
package com.quarimex.aal.communication.tcp;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

@State(DevelopmentState.ALPHA)
public interface DiscoveryListener
{
    public void onDiscovered(TCPTarget target, FoundType foundType);
}
