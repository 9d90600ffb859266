package com.quarimex.aal.control;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;
import com.quarimex.aal.events.Event;
import com.quarimex.aal.events.EventListener;
import com.quarimex.aal.events.EventManager;
import com.quarimex.aal.events.PostType;

/**
 * Helper class that incorporates extending classes with an EventListener
 * that allows for responding to {@link Event}s posted with the same EventManager
 */
@State(DevelopmentState.BETA)
public abstract class Controller implements EventListener {

    protected EventManager manager;
    private EventListener listener;
    private Class<? extends Enum> categoryClass;

    /**
     * With startup false, manager stays null until a subclass assigns it. The register, unregister
     * and post methods all dereference it.
     */
    public Controller(boolean startup) {
        if (startup) {
            manager = EventManager.getInstance();
            manager.registerAllEventListener(this);
        }
    }

    // Method for the subclass to override to handle incoming events
    @SuppressWarnings("unused")
    public boolean processEvent(Event args) {
        // If the event is processed, return TRUE, otherwise return FALSE
        return false;
    }

    /**
     * Method invoked each time an Event occurs in the category registered
     * with {@link #setCategory}.
     * @param args EventArgs object which contains the category, data values
     *             and the sender
     * @return
     */
    public abstract boolean processCategoryEvent(Event args);

    /**
     * Register an EventListener to this element of Controller abstraction
     * @param e
     */
    public void registerListener(EventListener e) {
        // Only one listener is held, so a new one replaces the previous one.
        listener = e;
    }

    /**
     * Register an enum category for event listening
     * @param category the ENUM that will house the events you want to listen
     *                 for
     * @param e The listener implementation that will respond if an event in
     *          the specified category is posted
     */
    public void registerListener(Enum category, EventListener e) {
        manager.registerListener(category, e);
    }

    /**
     * Register a group of event states in the form of an ENUM as
     * an added response, as well as the processEvent method.
     * @param categoryClass
     */
    @SuppressWarnings("unused")
    public void setCategory(Class<? extends Enum> categoryClass) {
        this.categoryClass = categoryClass;
    }

    public void unregisterListener(Enum category, EventListener e) {
        manager.unregisterListener(category, e);
    }

    /**
     * Removes the EventListener registered with
     * {@link #registerListener(EventListener)}.
     */
    public void unregisterListener() {
        listener = null;
    }

    /**
     * Posts the {@link Event} based on {@link #postOnMain(Event)}
     * @param args
     */
    public void postEvent(Event args) {
        // Events posted without an explicit type go to the main thread.
        postOnMain(args);
    }

    public <E extends Enum> void postEvent(E category) {
        postOnMain(new Event(category));
    }

    public <E extends Enum> void postEvent(E category, Object... data) {
        postOnMain(new Event(category, data));
    }

    /**
     * Post an {@link Event} with {@link PostType#MAIN}.
     * @param args
     */
    public void postOnMain(Event args) {
        manager.postEvent(PostType.MAIN, args);
    }

    public <E extends Enum> void postOnMain(E category) {
        postOnMain(new Event(category));
    }

    public <E extends Enum> void postOnMain(E category, Object... data) {
        postOnMain(new Event(category, data));
    }

    /**
     * Post an {@link Event} to the current thread.
     * @param args
     */
    public void postOnCurrent(Event args) {
        manager.postEvent(PostType.CURRENT, args);
    }

    public <E extends Enum> void postOnCurrent(E category) {
        postOnCurrent(new Event(category));
    }

    public <E extends Enum> void postOnCurrent(E category, Object... data) {
        postOnCurrent(new Event(category, data));
    }

    /**
     * Post an {@link Event} to a new thread.
     * @param args
     */
    public void postOnThread(Event args) {
        manager.postEvent(PostType.THREAD, args);
    }

    public <E extends Enum> void postOnThread(E category) {
        postOnThread(new Event(category));
    }

    public <E extends Enum> void postOnThread(E category, Object... data) {
        postOnThread(new Event(category, data));
    }

    @Override
    public boolean onEvent(Event data) {
        // The listener gets the event only when processEvent returns false. This lets a subclass
        // consume events first.
        boolean handled = processEvent(data);
        if (!handled) {  // if processEvent doesn't handle event...
            if (listener != null) {
                handled = listener.onEvent(data);
            }
        }

        // Handle categories
        if (categoryClass != null) {
            // isInstance returns false for a null category, so such events are skipped here.
            if (categoryClass.isInstance(data.getCategory())) {
                handled = processCategoryEvent(data) || handled;
            }
        }
        return handled;
    }

    public void destroy() {
        // Unregistering must happen before manager is cleared. A second call to destroy only
        // clears the fields.
        if (manager != null) {
            manager.unregisterAllEventListener(this);
        }
        listener = null;
        manager = null;
    }
}
