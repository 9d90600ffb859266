/*
 * Three constants passed to DiscoveryListener to say how a target was found.
 */
package com.quarimex.aal.communication.tcp;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

@State(DevelopmentState.ALPHA)
public enum FoundType
{
    EXPLICIT,
    DISCOVERED,
    REQUESTED
    
}
