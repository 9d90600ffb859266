package com.quarimex.aal.control;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;
import com.quarimex.aal.events.Event;
import com.quarimex.aal.events.EventListener;
import com.quarimex.aal.events.EventManager;
import com.quarimex.aal.events.PostType;

/**
 * Base for event-driven controllers. Each posted event goes to processEvent first; unhandled
 * events go to the single optional listener.
 */
@State(DevelopmentState.BETA)
public abstract class Controller implements EventListener {
    /**
     * Protected so subclasses can post directly; destroy sets it to null.
     */
    protected EventManager manager;
    private EventListener listener;

    /**
     * Registers this controller with the EventManager to receive all events.
     */
    public Controller() {
        // Every instance registers for all events when it is constructed, so it receives every
        // posted event until destroy is called.
        manager = EventManager.getInstance();
        manager.registerAllEventListener(this);
    }

    public abstract boolean processEvent(Event event);

    /**
     * This will register a listener to the controller so it can monitor for processed valid events.
     * @param listener The listener that needs to be informed of the events this controller
     *                 did not handle.
     */
    public void registerListener(EventListener listener) {
        // Only one listener is held; a second call replaces the first.
        this.listener = listener;
    }

    /**
     * This will register a classes listener to the Event Manager. For example you can use this
     * controller to delegate all the logic and such and let this listen directly to
     * the EventManager via a listener.
     * @param eventType The type of event that needs to be monitored.
     * @param listener The listener that will monitor the specified event type.
     */
    public void registerListener(Enum eventType, EventListener listener) {
        // Goes straight to the EventManager; the listener is not routed through processEvent.
        manager.registerListener(eventType, listener);
    }

    /**
     * This will unregister the listener associated with an event
     * @param eventType The type of event to unregister.
     * @param listener  The listener to unregister from listening to the event.
     */
    public void unregisterListener(Enum eventType, EventListener listener) {
        manager.unregisterListener(eventType, listener);
    }

    /**
     * This will clear the listener of this class, so it will stop receiving any
     * event calls
     */
    public void unregisterListener() {
        listener = null;
    }

    /**
     * This will post an event on the main thread, same as {@link #postOnMain(Event)}.
     * @param data The event to post.
     */
    public void postEvent(Event data) {
        // All postEvent overloads post on the main thread.
        postOnMain(data);
    }

    public <E extends Enum> void postEvent(E eventType) {
        postOnMain(new Event(eventType));
    }

    public <E extends Enum> void postEvent(E eventType, Object... params) {
        postOnMain(new Event(eventType, params));
    }

    /**
     * This will push the event onto the Main thread to for the callbacks.
     * @param event The Event to be posted onto the Main Looper
     */
    public void postOnMain(Event event) {
        manager.postEvent(PostType.MAIN, event);
    }

    public <E extends Enum> void postOnMain(E eventType) {
        postOnMain(new Event(eventType));
    }

    public <E extends Enum> void postOnMain(E eventType, Object... params) {
        postOnMain(new Event(eventType, params));
    }

    /**
     * This will post the event with {@link PostType#THREAD}.
     * @param event The Event to be posted
     */
    public void postOnThread(Event event) {
        manager.postEvent(PostType.THREAD, event);
    }

    public <E extends Enum> void postOnThread(E eventType) {
        postOnThread(new Event(eventType));
    }

    public <E extends Enum> void postOnThread(E eventType, Object... params) {
        postOnThread(new Event(eventType, params));
    }

    /**
     * This will post the event with {@link PostType#CURRENT}.
     * @param event The Event to be posted
     */
    public void postOnCurrent(Event event) {
        manager.postEvent(PostType.CURRENT, event);
    }

    public <E extends Enum> void postOnCurrent(E eventType) {
        postOnCurrent(new Event(eventType));
    }

    public <E extends Enum> void postOnCurrent(E eventType, Object... params) {
        postOnCurrent(new Event(eventType, params));
    }

    /**
     * This will listen and simply call the {@link #processEvent(com.quarimex.aal.events.Event)} method.
     * If this method returns true, that informs us that it was handled and we shouldn't
     * announce to any listener. If false, the listener will be informed.
     * @param data The event to be handled in the {@link #processEvent(com.quarimex.aal.events.Event)} method.
     */
    @Override
    public void onEvent(Event data) {
        // A true result stops the event here; false forwards it to the listener, if one is set.
        if (!processEvent(data)) {
            if (listener != null) {
                listener.onEvent(data);
            }
        }
    }

    /**
     * After destroy, manager is null, so any later post or register call on this controller throws
     * NullPointerException.
     */
    public void destroy() {
        // Must run before manager is nulled, because this call needs it.
        manager.unregisterAllEventListener(this);
        listener = null;
        manager = null;
    }
}
