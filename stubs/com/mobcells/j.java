package com.mobcells;

/**
 * Stand-in for the mobcells ad SDK's callback type: receives the event id of an ad decision.
 */
public interface j {
    void a(int eventId);
}
