package com.quarimex.aal.events;

import android.annotation.TargetApi;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;
import com.quarimex.aal.util.AalLogger;
import com.quarimex.aal.util.IAalLogger;
import com.quarimex.aal.util.TextUtil;
import com.quarimex.aal.util.ThreadManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An event handler for Android development whose goal is to create a smarter (and much easier) understanding
 * of the event model used by Java and Android in general. The goal is to provide a level
 * of separation between the event handlers and the classes/threads that produce them while
 * maintaining an accurate (or as accurate as is possible in a threaded, multi-handler system)
 * execution cycle.
 */
@TargetApi(9)
@State(DevelopmentState.PRODUCTION)
public final class EventManager implements IAalLogger {

	private static final String TAG = "EventManager";
	
	private static EventManager sInstance;

	public static EventManager getInstance() {
		if (sInstance == null) {
			sInstance = new EventManager();
		}
		return sInstance;
	}

	public static EventManager getInstance(EventManagerConfig config) {
		if (sInstance == null) {
		    sInstance = new EventManager(config);
		} else {
		    // An existing instance keeps its threads and listeners and takes the new config, its
		    // event rate included.
		    sInstance.setConfig(config);
		}
		return sInstance;
	}

	/**
	 * Default priority of an {@link EventListener}
	 */
	public static final byte DEFAULT_PRIORITY = 1;
	
	/**
	 * Core category types. These categories are reserved and should not be used
	 * in the {@link Event} or {@link EventListener} categories 
	 */
	public static enum CoreType {
		
		/**
		 * indicates an event should be broadcast to all listeners
		 * regardless of the category they have registered 
		 */
		BROADCAST;
	}
	
	/**
	 * The event thread will run at this interval when request
	 */
	private int interval;
	
	private EventManagerConfig config;
	
	/**
	 * This is the private queue where all events are stored before they
	 * are run
	 */
	private final List<Event> eventPrivateQueue = Collections.synchronizedList(new LinkedList<Event>());

	/**
	 * EventManager thread
	 */
	private EventQueueThread eventQueueThread;
	private EventListenerThread eventListenerThread;
	
	/**
	 * The thread manager which handles event threads if 
	 * the threaded event processing is requested
	 */
	private ThreadManager threadMan;
	
	/**
	 * Our event runner, which is the runnable in charge of the event
	 * handling loop.
	 */
	private EventRunner eventRunner;
		
	/**
	 * our primary event handler. This will always handle all events
	 */
	private EventListener mainListener;
	
	/**
	 * Sorts our EventListeners by priority
	 */
	private static ListenerComparator sComparator = new ListenerComparator();
	
	/**
	 * Handles {@link EventListener} that wish to receive all events posted
	 */
	private final List<WrappedListener> allEventListeners;
	
	private static List<WrappedListener> cloneList;
	
	/**
	 * Maps any {@link EventListener} registered for particular {@link Event} categories
	 */
	private final ConcurrentHashMap<Class<? extends Enum>, List<WrappedListener>> categoryHandlers;
	
	private static final AtomicBoolean categoryProcessing = new AtomicBoolean(false);
	
	/**
	 * Maps any {@link EventListener} registered with any {@link Event} category Enum
	 */
	private final ConcurrentHashMap<Enum, List<WrappedListener>> eventHandlers;
	
	private static final AtomicBoolean eventListenerProcessing = new AtomicBoolean(false);
	
	private final AtomicBoolean initialized = new AtomicBoolean(false);
	
	/**
	 * Maintain a reference to this logger, but you can't change
	 * it's logging settings without IF'ing each call, which is done
	 * in EventManager settings, but not the logger. We will only
	 * log things we think are actually useful.
	 */
	private AalLogger log;
	
	/**
	 * Make sure not to set things up again when shutdown was called
	 */
	private boolean shutDownCalled = false;
	
	private EventManager() {
		this(new EventManagerConfig());
	}
	
	private EventManager(EventManagerConfig config) {
		this.config = config;
		// The shared thread manager is the one that shutdown disposes of, along with any threads
		// it started.
		threadMan = ThreadManager.getInstance(true);
		allEventListeners = Collections.synchronizedList(new ArrayList<WrappedListener>(0));
		categoryHandlers = new ConcurrentHashMap<Class<? extends Enum>, List<WrappedListener>>(0);
		eventHandlers = new ConcurrentHashMap<Enum, List<WrappedListener>>(0);
		// Derives the tick period in milliseconds with integer division, for example 30 eps gives
		// 33 ms and 1000 eps gives 1 ms. An eventFps of 0 throws ArithmeticException, and a value
		// above 1000 gives 0, which re-posts with no delay.
		interval = 1000 / config.eventFps;
		log = new AalLogger();
		initEventHandlerThreads();
	}
		
        public final void setConfig(EventManagerConfig config) {
                this.config = config;
                interval = 1000 / config.eventFps;
        }
		
        public final void setLoggingEnabled(boolean useLogging) {
                this.config.logging = useLogging;
        }

	/**
	 * Check whether logging is currently set for info, debug, warning, and error output.
	 * 
	 * @return true if any logging is enabled, false if each log type is disabled
	 */
	@Override
	public final synchronized boolean isLoggingEnabled() {
		return config.logging;
	}
	
	/**
	 * Set the main {@link EventListener}. This is the primary {@link EventListener}, hence it
	 * will always be fired when an event is triggered, regardless of the triggered {@link Event} category.
	 * As this will always be the first {@link EventListener} fired, and will happen regardless of category,
	 * it is an ideal {@link EventListener} for capturing system {@link Event} objects.
	 * 
	 * @param listener -- the primary {@link EventListener}
	 * @see {@link EventManager#registerListener(Enum, EventListener)}
	 */
	public final void setMainListener(EventListener listener) {
		if (shutDownCalled == false) {
			final EventListener mainListener = listener;
			// The change is posted to the listener thread so it is ordered with every other
			// registration change.
			eventListenerThread.post(new Runnable() {
				@Override
				public void run() {
					EventManager.this.mainListener = mainListener;
					if (mainListener != null) {
						log.logDMethod(EventManager.this, TextUtil.string("Main Listener ", 
																		  mainListener.getClass().getSimpleName(), 
																		  " registered."));
					} else {
						log.logDMethod(EventManager.this, TextUtil.string("Main Listener unregistered."));
					}
				}
			});
		}
	}
		
	/**
	 * Register an {@link EventListener} specific to a category. This {@link EventListener} will
	 * be used to listen to only the category specified when using the methods that 
	 * don't explicitly specify a category. For example, if a class were specified on the {@link Event}
	 * posted, any category {@link EventListener} registered to that class will be provided the defined
	 * {@link Event}.
	 * 
	 * @param category
	 * @param listener
	 */
	public final void registerCategoryListener(final Class<? extends Enum> category, final EventListener listener) {
                registerCategoryListener(category, listener, EventManager.DEFAULT_PRIORITY);
        }

        /**
         * Same as {@link EventManager#registerCategoryListener(Class, EventListener)}, yet also allows
         * a priority to be defined.
         *
         * @param category
         * @param listener
         * @param priority
         */
        public final void registerCategoryListener(final Class<? extends Enum> category, final EventListener listener, final byte priority) {
            if (shutDownCalled == false) {
			if (listener != null) {
				eventListenerThread.post(new Runnable() {
					@Override
					public void run() {
						// only add listeners for a category if no current
						// events are being processed. this prevents concurrency
						// when, say, an event listener is registering a new
						// category, and the same category list is being
						// iterated over at the same time.
						if (categoryProcessing.get() == false) {
							// Registration runs only on the listener thread, and only while no
							// category dispatch is iterating. If handleCategoryEvents holds the
							// flag, this runnable re-posts itself every 25 ms until the flag
							// clears. The flag is static, so it is shared by every EventManager
							// instance.
							List<WrappedListener> collection = categoryHandlers.get(category);
							if (collection == null) {
								collection = Collections.synchronizedList(new ArrayList<WrappedListener>());
							}
							EventManager.addAndSortToCollection(collection, EventManager.wrap(listener, priority));
							// put it back in the map
							categoryHandlers.put(category, collection);
							log.logDMethod(EventManager.this, TextUtil.string("EventListener ", 
																			  listener.getClass().getSimpleName(), 
																			  " registered for the ", 
																			  category.getSimpleName(), 
																			  " category.",
																			  getCategoryListenerSize(),
																			  " total category listeners registered."));
						} else {
							// we are processing, re-eat the event until
							// we can grab the collection
							eventListenerThread.postDelayed(this, 25);
						}
					}
				});			
			} else {
				log.logEMethod(this, TextUtil.string("Failed to register category listener ", category.getSimpleName(), 
						" because the EventListener is null!"));
			}
		}
	}
	
	/**
	 * Unregister a category-specific {@link EventListener}. This will unregister an {@link EventListener} from
	 * a category registered with the {@link Class} passed. 
	 * @param category
	 * @param listener
	 */
	public final void unregisterCategoryListener(final Class<? extends Enum> category, final EventListener listener) {
		if (shutDownCalled == false) {
			if (listener != null) {
				eventListenerThread.post(new Runnable() {
					@Override
					public void run() {
						// see comment on registerCategoryListener
						if (categoryProcessing.get() == false) {
							List<WrappedListener> collection = categoryHandlers.get(category);
							if (collection == null) {
								log.logDMethod(EventManager.this, TextUtil.string("No category listener has been unregistered, as there are no listeners registered for categroy ",
																				 category.getSimpleName()));
								return;
							}
	
							// Found by listener equality alone, so any registered priority is
							// removed.
							boolean didUnregister = EventManager.removeAndSortFromCollection(collection, EventManager.wrap(listener, DEFAULT_PRIORITY));
							if (didUnregister) {
								log.logDMethod(EventManager.this, TextUtil.string("EventListener ", 
																				  listener.getClass().getSimpleName(), 
																				  " unregistered for the ", 
																				  category.getSimpleName(), 
																				  " category."));
							} else {
								log.logWMethod(EventManager.this, TextUtil.string("EventListener ", listener.getClass().getSimpleName(), 
																				 " was not registered for the ", category.getSimpleName(), 
																				 " category. No category listener was removed."));
							}
						} else {
							// we are processing, re-eat the event until
							// we can grab the collection
							eventListenerThread.postDelayed(this, 25);
						}
					}
				});
			} else {
				log.logEMethod(this, TextUtil.string("No category listener has been unregistered, as the provided EventListener is null!"));
			}
		}
			
		
	}
		
	/**
	 * Unregisters all {@link EventListener}s that are registered for the specified category. All of them,
	 * not just one specific one, as in {@link EventManager#unregisterCategoryListener(Class, EventListener)}.
	 *  
	 * @param category
	 */
	public final void unregisterCategoryListeners(final Class<? extends Enum> category) {
		if (shutDownCalled == false) {
			eventListenerThread.post(new Runnable() {
				@Override
				public void run() {
					// see comment on registerCategoryListener
					if (categoryProcessing.get() == false) {
						// Removing the key drops every listener for the category in one step. A
						// null result means none were registered.
						List<WrappedListener> collection = categoryHandlers.remove(category);
						if (collection == null) {
							log.logWMethod(EventManager.this, TextUtil.string("No category listeners were unregistered, as there weren't any registereed for the ",
																			 category.getSimpleName(), " category."));
						} else {					
							log.logDMethod(EventManager.this, TextUtil.string(collection.size(), " listeners were unregistered from the ",
																			 category.getSimpleName(), " category."));
						}
					} else {
						// we are processing, re-eat the event until
						// we can grab the collection
						eventListenerThread.postDelayed(this, 25);
					}
				}
			});
		}
	}
	
	/**
	 * Check to see if we're called via the wrapped {@link WrappedListener#onEvent(Event)} method.
	 * 
	 * @return true if called via the method, false if not
	 */
	@SuppressWarnings("unused")
	private boolean calledFromEvent() {
		// Walks the current stack for a frame of WrappedListener.onEvent, which tells whether this
		// call is nested inside a listener dispatch.
		StackTraceElement[] stElements = new Exception().getStackTrace();
		for (StackTraceElement element : stElements) {
			if (element.getClassName().equals(WrappedListener.class.getName())
					&& element.getMethodName().equals("onEvent")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sets up an {@link EventListener} that will listen to all events, regardless
	 * of the category registered, and regardless of what specific {@link EventListener} 
	 * will recieve the {@link Event}. You should use caution when deciding what 
	 * the event will do when called by this method, and try to ensure operations are 
	 * quick, sparing use of processor time. It will always be updated with events,
	 * regardless of category registered. 
	 * 
	 * @param listener
	 */
	public final void registerAllEventListener(final EventListener listener) {
                registerAllEventListener(listener, EventManager.DEFAULT_PRIORITY);
        }

        /**
         * Same as {@link EventManager#registerAllEventListener(EventListener)}, except a priority is defined.
         *
         * @param listener
         * @param priority
         */
	public final void registerAllEventListener(final EventListener listener, final byte priority) {
		if (shutDownCalled == false) {
			if (listener != null) {
				eventListenerThread.post(new Runnable() {
					@Override
					public void run() {
						addAndSortAllEventListener(EventManager.wrap(listener, priority));
						log.logDMethod(EventManager.this, TextUtil.string("AllEventListener ", 
																		  listener.getClass().getSimpleName(), 
																		  " registered with a priority of ",
																		  priority,
																		  ". ",
																		  allEventListeners.size(), 
																		  " total listeners registered."));	
					}
				});			
			} else {
				log.logEMethod(this, TextUtil.string("AllEventListener failed to register, as it is null!"));
			}
		}
	}
	
	/**
	 * Removes an {@link EventListener} that was previously registered in {@link EventManager#registerAllEventListener(EventListener)}.
	 * If no {@link EventListener} was ever registered as an <i>AllEventListener</i>, no action will be taken.
	 * 
	 * @param listener
	 */
	public final void unregisterAllEventListener(final EventListener listener) {
		if (shutDownCalled == false) {
			if (listener != null) {
				eventListenerThread.post(new Runnable() {
					@Override
					public void run() {
						removeAndSortAllEventListener(EventManager.wrap(listener, DEFAULT_PRIORITY));
						log.logDMethod(EventManager.this, TextUtil.string("EventListner ", 
																		  listener.getClass().getSimpleName(), 
																		  " queued to be unregistered. ", 
																		  allEventListeners.size(), " total listeners registered."));
					}
				});
			} else {
				log.logEMethod(this, TextUtil.string("Unable to unregister EventListener, as it is null!"));
			}
		}
	}
	
	/**
	 * An {@link EventListener} registered in this manner will be updated with an {@link Event}
	 * only if the {@link Event} was broadcast with the specific {@link EventListener} category.
	 * In other words, if an {@link EventListener} is registered to an Enum category 
	 * (i.e. MyEventType.LISTENER_ONE), it will only be updated if an event for this Enum category is 
	 * triggered. If a second {@link EventListener} is registered to a different Enum category 
	 * (i.e. MyEventType.LISTENER_TWO), only this second {@link EventListener} will be updated when
	 * an event is triggered with the LISTENER_TWO category.
	 * <br><br>
	 * This is potentially one of the more useful methods in {@link EventManager}, as it
	 * provides a modular way to break apart your class structure as need be, and allows
	 * for the power of a multi-threaded application to be used (without fear of synching
	 * issues associated with multi-threaded applications in general).
	 * 
	 * @param category
	 * @param listener
	 */
	public final <E extends Enum> void registerListener(final E category, final EventListener listener) {
                registerListener(category, listener, EventManager.DEFAULT_PRIORITY);
        }

        /**
         * Same as {@link EventManager#registerListener(Enum, EventListener)}, except this allows you to assign a priority
         * to the {@link EventListener}.
         *
         * @param category
         * @param listener
         * @param priority
         */
        public final <E extends Enum> void registerListener(final E category, final EventListener listener, final byte priority) {
            if (shutDownCalled == false) {
			if (listener != null) {
				eventListenerThread.post(new Runnable() {
					@Override
					public void run() {
						// see comment on registerCategoryListener
						if (eventListenerProcessing.get() == false) {
							List<WrappedListener> collection = eventHandlers.get(category);
							if (collection == null) {
								collection = Collections.synchronizedList(new ArrayList<WrappedListener>());
							}
							EventManager.addAndSortToCollection(collection, EventManager.wrap(listener, priority));
							eventHandlers.put(category, collection);
							if (isLoggingEnabled()) {
								int totalListeners = 0;
								for (Enum key : eventHandlers.keySet()) {
									totalListeners += eventHandlers.get(key).size();
								}
								log.logDMethod(EventManager.this, TextUtil.string("EventListener registered to category ", 
																				  category.toString(), ".\n",
																				  "Total listeners for this category: ", 
																				  collection.size(),
																				  "\nTotal mapped listeners: ",
																				  totalListeners,
																				  "\nTotal categories: ",
																				  (eventHandlers.keySet() != null ? eventHandlers.keySet().size() : 0)));
							}
						} else {
							eventListenerThread.postDelayed(this, 25);
						}
					}
				});
			} else {
				log.logEMethod(this, TextUtil.string("Unable to register EventListener to category ", 
													 category.toString(), ", as the EventListener is null!"));
			}
		}
	}
	
	/**
	 * Unregister a given {@link EventListener} from a specific, one and only one, category. An {@link Event} posted
	 * that is not of a category registered by the {@link EventListener} will not result in the
	 * {@link EventListener} receiving the posted {@link Event} data.
	 * 
	 * @param category -- the Enum category which the {@link EventListener} will NO LONGER be updated for
	 * @param listener -- the listener to remove
	 */
	public final <E extends Enum> void unregisterListener(final E category, final EventListener listener) {
		if (shutDownCalled == false) {
			if (listener != null) {
				eventListenerThread.post(new Runnable() {
					@Override
					public void run() {
						// see comment on registerCategoryListener
						if (eventListenerProcessing.get() == false) {
							List<WrappedListener> collection = eventHandlers.get(category);
							if (collection != null) {
								EventManager.removeAndSortFromCollection(collection, EventManager.wrap(listener, DEFAULT_PRIORITY));
							}
							if (isLoggingEnabled()) {
								int totalListeners = 0;
								for (Enum key : eventHandlers.keySet()) {
									totalListeners += eventHandlers.get(key).size();
								}
								log.logDMethod(EventManager.this, TextUtil.string("EventListener unregistered from category ", 
																				  category.toString(), ".\n",
																				  "Total listeners for this category: ", 
																				  (eventHandlers.get(category) != null) ? eventHandlers.get(category).size() : 0,
																				  "\nTotal mapped listeners: ",
																				  totalListeners,
																				  "\nTotal categories: ",
																				  (eventHandlers.keySet() != null) ? eventHandlers.keySet().size() : 0));
							}
						} else {
							eventListenerThread.postDelayed(this, 25);
						}
					}
				});
			} else {
				log.logEMethod(this, TextUtil.string("Unable to unregister EventListener from category ", 
													 category.toString(), ", as the EventListener is null!"));
			}
		}
	}

	/**
	 * Unregister a given {@link EventListener} from all categories the listener was
	 * registered for.
	 * 
	 * @param listener -- the listener to remove
	 */
	public final void unregisterListener(final EventListener listener) {
		if (shutDownCalled == false) {
			if (listener != null) {
				eventListenerThread.post(new Runnable() {
					@Override
					public void run() {
						// see comment on registerCategoryListener
						if (eventListenerProcessing.get() == false) {
							// Removal is tried under every category key, and categories left empty
							// keep their key in the map.
							for (Enum category : eventHandlers.keySet()) {
								List<WrappedListener> collection = eventHandlers.get(category);
								if (collection != null) {
									EventManager.removeAndSortFromCollection(collection, EventManager.wrap(listener, DEFAULT_PRIORITY));
								}
							}
							if (isLoggingEnabled()) {
								int totalListeners = 0;
								for (Enum key : eventHandlers.keySet()) {
									totalListeners += eventHandlers.get(key).size();
								}
								log.logDMethod(EventManager.this, TextUtil.string("EventListener unregistered from all categories.\n",
																				  "Total mapped listeners: ",
																				  totalListeners,
																				  "\nTotal categories: ",
																				  (eventHandlers.keySet() != null) ? eventHandlers.keySet().size() : 0));
							}
						} else {
							eventListenerThread.postDelayed(this, 25);
						}
					}
				});
			} else {
				log.logEMethod(this, TextUtil.string("Unable to unregister EventListener from any category, as the EventListener is null!"));
			}
		}
	}
	
	/**
	 * Removes a specific category and all associated {@link EventListener} objects
	 * from {@link EventManager}.
	 * 
	 * @param category
	 */
	public final <E extends Enum> void unregisterListeners(final E category) {
		if (shutDownCalled == false) {
			if (category != null) {
				eventListenerThread.post(new Runnable() {
					@Override
					public void run() {
						// see comment on registerCategoryListener
						if (eventListenerProcessing.get() == false) {
							List<WrappedListener> collection = eventHandlers.get(category);
							if (collection != null) {
								// The list is cleared before its key is removed, so any other
								// reference still held to this list also sees it empty.
								collection.clear();
								eventHandlers.remove(category);
							}
							if (isLoggingEnabled()) {
								int totalListeners = 0;
								for (Enum key : eventHandlers.keySet()) {
									totalListeners += eventHandlers.get(key).size();
								}
								log.logDMethod(EventManager.this, TextUtil.string("All EventListeners have been unregistered for category ", 
																				  category.toString(), ".\n",
																				  "Total listeners for this category: ", 
																				  (eventHandlers.get(category) != null) ? eventHandlers.get(category).size() : 0,
																				  "\nTotal mapped listeners: ",
																				  totalListeners,
																				  "\nTotal categories: ",
																				  (eventHandlers.keySet() != null) ? eventHandlers.keySet().size() : 0));
							}
						} else {
							eventListenerThread.postDelayed(this, 25);
						}
					}
				});
			} else {
				log.logEMethod(this, TextUtil.string("Unable to unregister any EventListeners, as the category Enum is null!"));
			}
		}
	}

	/**
	 * Removes all {@link EventListener} objects that were registered to a category Enum.
	 * This does not remove the main listener, any AllEventListeners, nor any category
	 * {@link EventListener} objects.
	 */
	public final void unregisterEventListeners() {
		if (shutDownCalled == false) {
			eventListenerThread.post(new Runnable() {
				@Override
				public void run() {
					// see comment on registerCategoryListener
					if (eventListenerProcessing.get() == false) {
						// Clears only the enum-keyed map. The main listener, the all-event
						// listeners and the category-class listeners stay.
						eventHandlers.clear();
					} else {
						eventListenerThread.postDelayed(this, 25);
					}
				}
			});
		}
	}
	
	/**
	 * Clears out the main listener and all {@link EventListener} objects registered to
	 * a category Enum, and drops any queued events.
	 */
	public final void unregisterAllListeners() {
		if (shutDownCalled == false) {
			eventListenerThread.post(new Runnable() {
				@Override
				public void run() {
					// This runs without the eventListenerProcessing check and also clears the main
					// listener and the pending event queue from the listener thread.
					eventHandlers.clear();
					mainListener = null;
					eventPrivateQueue.clear();
					log.logDMethod(EventManager.this, TextUtil.string("All listeners cleared from EventManager."));
				}
			});
		}
	}

	public final void setEventEPS(int eps) {
		config.eventFps = eps;
		// Same integer division as the constructor, so 0 eps throws. EventRunner reads interval
		// each time it reschedules, so the new rate applies from the next tick.
		interval = (1000 / config.eventFps);
		log.logDMethod(this, TextUtil.string("Event cycle set to ", config.eventFps, " eps."));
	}
	
	public final int getCurrentEPS() {
		return config.eventFps;
	}
	
	/**
	 * Any number of things will trigger an event. Some things will want the event
	 * to execute on the current thread, some on the GUI thread, and some on a 
	 * background thread. To make life easier, you can just set the type of {@link PostType}
	 * required with this method.
	 * 
	 * @param postType
	 */
	public final void setDefaultPostType(PostType postType) {
		config.postType = postType;
		log.logDMethod(this, TextUtil.string("Default PostType set to", postType.toString()));
	}
	
	public final PostType getDefaultPostType() {
		return config.postType;
	}
	
	/**
	 * To ensure the event handler has been initialized, call init() to ensure
	 * it is set up, it's listeners are registered, and it's ready to start handling events.
	 * <br> <br>
	 * This does <b>not</b> need to be accessed by any user unless they have shut down the event handling.
	 *   
	 */
	public final synchronized void init() {
		if (initialized.get() == false) {
			// Threads ended by shutdown cannot be restarted, so fresh HandlerThreads are created
			// after a shutdown (a quit thread may still be alive for a moment) or when the old
			// queue thread is no longer alive.
			if (shutDownCalled || eventQueueThread.isAlive() != true) {
				initEventHandlerThreads();
			}
			shutDownCalled = false;
			// The runner is posted once here and then re-posts itself on every tick. init posts it
			// only while not initialized, so two runners are not scheduled on the same thread.
			eventRunner = new EventRunner();
			postEventUpdate();
			initialized.set(true);
			log.logDMethod(this, "Event thread initialized, ready to handle events.");
		} else {
			log.logDMethod(this, "init() called when already initialized.");
		}
	}
	
	/**
	 * Every post path calls this check. It lazily starts the manager on first use and restarts the
	 * handler threads if the queue thread has died since init.
	 */
	private synchronized void checkInit() {
		if (initialized.get() == false) {
			init();
		} else if (eventQueueThread.isAlive() == false) {
			log.logWMethod(this, "Event queue thread died. Re-initializing handler threads.");
			initialized.set(false);
			init();
		}
	}

	/**
	 * Shut off any handling of events. This will stop any events from getting processed.
	 * Call {@link EventManager#init()} to get the event handler up and running again.
	 * <br> <br>
	 * All listeners are unregistered from the handler.
	 */
	public final void shutdown() {
		// Setting this flag first makes every register and unregister call a no-op until init
		// clears it again. Both thread quit overrides also clear the listeners and the pending
		// queue, so after init everything has to be registered again.
		shutDownCalled = true;
		eventQueueThread.quit();
		eventListenerThread.quit();
		// if we're connected externally to the ThreadManager, this will shutdown those threads
		threadMan.dispose();
		initialized.set(false);
		log.logDMethod(this, "Event loop shutdown. No events will be handled until init() is called.");
	}
	
	public final void broadcastEvent(Event data) {
		broadcastEvent(config.postType, data);
	}
	
	public final void broadcastEvent(PostType postType, final Event data) {
		checkInit();
		
		EventListener holder = mainListener;
		if (mainListener != null) {
			switch (postType.getType()) {
			case CURRENT:
				mainListener.onEvent(EventFactory.newEvent(CoreType.BROADCAST, config, data));
				break;
			case THREAD:
				threadMan.execute(new Runnable() {
					@Override
					public void run() {
						holder.onEvent(EventFactory.newEvent(CoreType.BROADCAST, config, data));
					}
				});
				break;
			default:
				ThreadManager.getHandler().post(new Runnable() {
					@Override
					public void run() {
						holder.onEvent(EventFactory.newEvent(CoreType.BROADCAST, config, data));
					}
				});
				break;
			}
		}
		// The main listener field stays cleared while the per-category posts below are made. With
		// a CURRENT post type those posts dispatch synchronously through processEvent, and a null
		// main listener keeps the main one, which has had the broadcast already, from getting
		// (and consuming) each of them again. The field is restored after the loop.
		mainListener = null;
		
		// now post to every category that has event handlers
		for (Enum key : eventHandlers.keySet()) {
			postEvent(key, postType, data);
		}
		
		mainListener = holder;
	}

        @SuppressWarnings({"unchecked", "rawtypes"})
        public final <E extends Enum> void postEvent(E category) {
		postEvent(EventFactory.newEvent(category, config));
	}

        @SuppressWarnings({"unchecked", "rawtypes"})
	public final <E extends Enum> void postEvent(E category, Object... data) {
		postEvent(EventFactory.newEvent(category, config, data));
	}

        @SuppressWarnings({"unchecked", "rawtypes"})
	public final <E extends Enum> void postEventMax(int max, E category) {
		postEvent(EventFactory.newEventMax(max, category, config));
	}
	
        @SuppressWarnings({"unchecked", "rawtypes"})
	public final <E extends Enum> void postEventMax(int max, E category, Object... data) {
		postEvent(EventFactory.newEventMax(max, category, config, data));
	}
	
        @SuppressWarnings({"unchecked", "rawtypes"})
	public final <E extends Enum> void postDelayedEvent(E category, long delay) {
		postEvent(EventFactory.newDelayedEvent(category, delay, config));
	}
	
        @SuppressWarnings({"unchecked", "rawtypes"})
	public final <E extends Enum> void postDelayedEvent(E category, long delay, Object... data) {
		postEvent(EventFactory.newDelayedEvent(category, delay, config, data));
	}
	
        @SuppressWarnings({"unchecked", "rawtypes"})
	public final <E extends Enum> void postDelayedEventMax(int max, E category, long delay) {
		postEvent(EventFactory.newDelayedEventMax(max, category, delay, config));
	}

        @SuppressWarnings({"unchecked", "rawtypes"})
	public final <E extends Enum> void postDelayedEventMax(int max, E category, long delay, Object... data) {
		postEvent(EventFactory.newDelayedEventMax(max, category, delay, config, data));
	}
	
	/**
	 * Posts the {@link Event} with the given {@link PostType}.
	 * @param postType
	 * @param event
	 */
	public final void postEvent(PostType postType, Event event) {
		event.setPostType(postType);
		postEvent(event);
	}

	/**
	 * Posts an event of the category with the given {@link PostType}, carrying the {@link Event}
	 * as its one data item.
	 */
	public final void postEvent(Enum category, PostType postType, Event data) {
		postEvent(postType, EventFactory.newEvent(category, config, data));
	}

	/**
	 * Use an event {@link Event.Builder} to provide a more fluid way
	 * to write out an event chain.
	 * @param eventBuilder
	 */
	public final void postEvent(Event.Builder eventBuilder) {
		postEvent(eventBuilder.build(config));
	}
	
	private void initEventHandlerThreads() {
		eventQueueThread = new EventQueueThread();
		// The thread must be started before prepareHandler. HandlerThread.getLooper blocks until
		// the started thread has created its looper, and a thread that was never started has no
		// looper to wrap.
		eventQueueThread.start();
		eventQueueThread.prepareHandler();
		eventListenerThread = new EventListenerThread();
		eventListenerThread.start();
		eventListenerThread.prepareHandler();		
	}
	
	private void postEvent(final Event event) {
		checkInit();
		// track our addition time for later comparison of the delay
		if (event.isDelayed()) {
			event.setAddTime(System.currentTimeMillis());
		}
		if (event.postType().getType() == PostType.Type.CURRENT) {
			// HUGE CAVEAT -- If this called something that creates an event when called from
			// within an existing event, you will cause an infinite loop and probably crash
			// whatever thread you are calling from.
			if (event.isDelayed()) {
				// A delayed CURRENT event is posted to the calling thread's own looper, so the
				// calling thread must have a Looper. A queued event instead waits for the queue
				// thread's tick to find it ready.
				new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                                doPostEvent(event);
                                        }
                                }, event.delay());
			} else {
				doPostEvent(event);
			}
		} else {
			log.logDMethod(this, getExecutionString(event));
			pushNewEvent(event);
		}
	}
	
        private void pushNewEvent(final Event event) {
                // Only the queue thread scans the private queue. Adds from any other thread are
                // handed to that thread.
                if (eventQueueThread.isOnEventUpdateThread()) {
                        eventPrivateQueue.add(event);
                } else {
                        eventQueueThread.post(new Runnable() {
                                @Override
                                public void run() {
                                        eventPrivateQueue.add(event);
                                }
                        });
                }
        }
        
	private int getCategoryListenerSize() {
		int listeners = 0;
		for (Class<? extends Enum> category : categoryHandlers.keySet()) {
			listeners += categoryHandlers.get(category).size();
		}
		return listeners;
	}
	
	private void processEvent(Event event) {
		// When the main listener consumes the event (its onEvent returns true), nothing after it
		// in this chain runs. A limited event that reaches its maximum in one stage also stops
		// every later stage.
		if (mainListener == null && eventHandlers.size() == 0 && allEventListeners.size() == 0
				&& categoryHandlers.size() == 0) {
			log.logEMethod(EventManager.this, "Event tried to post, but no EventListeners have been registered! No one to hear the event!");
			return;
		}
		
		// FIRST let's handle the main listener
		if (!handleMainEvent(event)) {
			// SECOND we will handle all of the AllEventListeners
			if (!handleAllEvents(event)) {
				// THIRD we will handle all of the category listeners, which are listeners registered for
				// a specific category
				if (!handleCategoryEvents(event)) {
					// FINALLY we will handle specific category listeners
					handleEventHandlers(event);
				}
			}
		}
	}
	
	/**
	 * @return true if the main listener handled the event, false if not
	 */
	private boolean handleMainEvent(Event event) {
		if (mainListener != null) {
			boolean consumed = mainListener.onEvent(event);
			log.logDMethod(this, 
					TextUtil.string("Event dispatched with category ",
									event.getCategory().toString(),
									" on the main EventListener."));
			return consumed;
		}
		return false;
	}
	
	/**
	 * @return true if max executions has been met, false if not
	 */
	private boolean handleAllEvents(Event event) {
		if (allEventListeners.size() > 0) {
			// The listeners are copied before dispatch because registration can change
			// allEventListeners from the listener thread during this loop.
			cloneList = new ArrayList<EventManager.WrappedListener>(allEventListeners);
			// For a limited event, only a listener whose onEvent returns true counts toward the
			// maximum. Dispatch stops before the first listener left over once hasMore() is false.
			boolean countExecutions = event.isLimited();
			for (EventListener listener : cloneList) {
				if (countExecutions) {
					if (event.hasMore()) {
						if (listener.onEvent(event)) {
							event.increaseExecution(listener);
						}
					} else {
						// we've hit our max
						log.logDMethod(this, TextUtil.string("Event executed ",
															 event.currentExecutions(),
															 " times of the requested ",
															 event.maxExecutions(),
															 " maximum."));
						return true;
					}
				} else {
					listener.onEvent(event);
				}
			}
			log.logDMethod(this, 
					TextUtil.string("Event dispatched with category ",
									event.getCategory().toString(),
									" on ",
									cloneList.size(),
									" AllEventListeners."));
		}
		return false;
	}
	
	/**
	 * @return true if max executions has been met, false if not
	 */
	private boolean handleCategoryEvents(Event event) {
		if (categoryHandlers.size() > 0) {
			// This flag makes category registration on the listener thread wait until the loop
			// finishes. It must be cleared on every exit, including the early return at the
			// maximum, or those registrations would retry forever.
			categoryProcessing.set(true);
			boolean countExecutions = event.isLimited();
			// Category listeners are keyed by the Enum class of the event's category, not by the
			// constant itself.
			List<WrappedListener> collection = categoryHandlers.get(event.getCategory().getClass());
			if (collection != null && collection.size() > 0) {
				// The flag is shared by every dispatching thread, so the loop walks a copy.
				for (EventListener listener : new ArrayList<WrappedListener>(collection)) {
					if (countExecutions) {
						if (event.hasMore()) {
							if (listener.onEvent(event)) {
								event.increaseExecution(listener);
							}
						} else {
							// we've hit our max
							log.logDMethod(this, TextUtil.string("Event executed ",
									event.currentExecutions(), 
									" times of the requested ",
									event.maxExecutions(),
									" maximum."));
							categoryProcessing.set(false);
							return true;
						}
					} else {
						listener.onEvent(event);
					}
				}
				log.logDMethod(this, 
						TextUtil.string("Event dispatched to all category EventListeners for category ",
										event.getCategory().getClass().getSimpleName()));
			} else {
				log.logWMethod(this,
						TextUtil.string("Attempt to dispatch event to all category EventListeners failed, as there are no EventListeners registered for category ",
										event.getCategory().getClass().getSimpleName()));
			}			
			categoryProcessing.set(false);
		}
		return false;
	}
	
	
	private void handleEventHandlers(Event event) {
		// Now let's check all of our specific listeners
		if (eventHandlers.size() > 0) {
			// Same guard as categoryProcessing, but for the enum-keyed map. It is cleared on both
			// the normal path and the early return.
			eventListenerProcessing.set(true);
			boolean countExecutions = event.isLimited();
			// Enum listeners are keyed by the exact category constant, so only listeners
			// registered for that value receive the event.
			List<WrappedListener> collection = eventHandlers.get(event.getCategory());
			if (collection != null && collection.size() > 0) {
				// As in handleCategoryEvents, the loop walks a copy.
				for (EventListener listener : new ArrayList<WrappedListener>(collection)) {
					if (countExecutions) {
						if (event.hasMore()) {
							if (listener.onEvent(event)) {
								event.increaseExecution(listener);
							}
						} else {
							// we've hit our max
							log.logDMethod(this, TextUtil.string("Event executed ",
									event.currentExecutions(), 
									" times of the requested ",
									event.maxExecutions(),
									" maximum."));
							eventListenerProcessing.set(false);
							return;
						}
					} else {
						listener.onEvent(event);
					}
				}
				log.logDMethod(this, 
						TextUtil.string("Event dispatched to all EventListeners for category ",
										event.getCategory().toString()));
			} else {
				log.logWMethod(this,
						TextUtil.string("Attempt to dispatch event on EventListeners failed, as there are no EventListeners registered for category ",
										event.getCategory().toString()));
			}			
			eventListenerProcessing.set(false);
		}
	}
	
	/**
	 * Dispatches the provided {@link Event} to the listeners on the thread
	 * defined by its {@link PostType}.
	 * 
	 * @param event
	 */
	private void doPostEvent(final Event event) {
		if (event != null) {
			switch (event.postType().getType()) {
			case CURRENT:
				log.logDMethod(this, 
						TextUtil.string("Dispatching event category ",
								event.getCategory().toString(),
								" on the current thread. [Queue bypassed]"));
				processEvent(event);
				break;
			case THREAD:
				log.logDMethod(this, 
						TextUtil.string("Dispatching event category ",
								event.getCategory().toString(),
								" on a background thread."));
				// THREAD events run processEvent on a pool thread and MAIN events run it on the UI
				// handler. In both cases listeners run off the queue thread, so a slow listener
				// does not hold up the tick.
				ThreadManager.getInstance(true).execute(new EventProcessor(event));
				break;
			case MAIN:
				log.logDMethod(this, 
						TextUtil.string("Dispatching event category ",
								event.getCategory().toString(),
								" on the main (UI) thread."));
				ThreadManager.getHandler().post(new EventProcessor(event));
				break;
			}
		} else {
			log.logEMethod(this, "Attempted to dispatch null event!");
		}
	}
	
	private void addAndSortAllEventListener(final WrappedListener listener) {
		// Same duplicate rule as addAndSortToCollection. The list is synchronized, but the
		// contains, add and sort steps are only serialized because they all run on the listener
		// thread.
		if (allEventListeners.contains(listener) != true) {
			allEventListeners.add(listener);
			Collections.sort(allEventListeners, sComparator);
		}
	}
	
	private void removeAndSortAllEventListener(final WrappedListener listener) {
		if (allEventListeners.remove(listener)) {
			Collections.sort(allEventListeners, sComparator);
		}
	}
	
	private void postEventUpdate() {
		eventQueueThread.post(eventRunner);
	}
	
	private int getNextReadyIndex() {
		// Returns the index of the first undelayed event, or of the first delayed event whose
		// ready() is true. Returns -1 when nothing is ready, including when the queue is empty.
		int size = eventPrivateQueue.size();
		for (int i = 0; i < size; i++) {
			Event e = eventPrivateQueue.get(i);
			if (e.isDelayed() == true) {
				if (e.ready() == true) {
					return i;
				}
			} else {
				return i;
			}
		}
		return -1;
	}
	
	private void handleEventDispatch(int index) {
		// The event is removed from the queue before dispatch, so each queued event is dispatched
		// at most once.
		Event e = eventPrivateQueue.remove(index);
		doPostEvent(e);
	}

	/**
	 * Utility method for casting Enums to your base Enum type.
	 * You must provide the base Enum type here, or the class will
	 * be unable to perform the cast properly. This should be run
	 * only in the {@link EventListener#onEvent(Event)} method. Normally
	 * the cast will be used by a switch statement. Use this similar to
	 * the following:
	 * <br><br>
	 * <pre>
	 * {@code switch (EventManager.getCategory(MyEnum.class, event.getCategory())) {
	 *     case CASE_ONE:
	 *     break;
	 *     case CASE_TWO:
	 *     break;
	 *     default:
	 *     log.e("Event", "Case not handled! My enum is: " + EventManager.getCategory(MyEnum.class, event.getCategory()).toString());
	 * }	
	 * }
	 * </pre>
	 * <br>
	 * The method will attempt the cast, and if able, the passed Enum will be
	 * cast to whatever you specify. If unable to cast it, null is returned.
	 * It is suggested that you review the returned value and react appropriately
	 * if cast was unable to be perfformed.
	 * 
	 * @param currentEnumClass
	 * @param event
	 * @return
	 */
        @SuppressWarnings("unchecked")
	public static <E extends Enum> E getCategory(Class<E> currentEnumClass, Enum event) {
                E action = null;
                // A category that is not an instance of the requested class gives null, as does a
                // null category, since isInstance is false for null.
                if (currentEnumClass.isInstance(event)) {
                        action = currentEnumClass.cast(event);
                }
                return action;
        }

        /**
         * Same as {@link EventManager#getCategory(Class, Enum)}, except you do <b>not</b>
         * need to send in the class of the category you are trying to convert to (probably used less than the other
         * method).
         * 
         * @param <E>
         * @param event
         * @return
         */
        @SuppressWarnings("unchecked")
        public static <E extends Enum> E getCategory(Enum event) {
                E action = null;
                try {
                        // Because E is erased, this cast is not checked here. A mismatched type
                        // shows up as a ClassCastException where the caller uses the result.
                        action = (E) event;
                } catch (Exception e) {
                        getInstance().log.logEMethod(getInstance(), TextUtil.string("Failed to cast Enum. Enum class: ", event.getClass().getSimpleName()));
                }
                return action;
        }

	/**
	 * Always run on the event thread
	 */
	final void update() {
		// The scan and the removal hold the queue's lock, so a clear from another thread waits.
		synchronized (eventPrivateQueue) {
			if (eventPrivateQueue.size() > 0) {
				// Each tick dispatches at most one event, the first one that is ready. At 30 eps
				// that caps queue throughput at about 30 events per second however many are
				// waiting. An event that is delayed and not yet ready does not block a ready event
				// further back.
				int index = getNextReadyIndex();
				if (index != -1) {
					handleEventDispatch(index);
				}
			}
		}
	}
	
	private static String getExecutionString(Event event) {
		if (event.maxExecutions() == EventManagerConfig.UNLIMITED) {
			return TextUtil.string("Queueing event for category ",
										event.getCategory().toString(),
										" with unlimited executions.");
		} else {
			return TextUtil.string("Queueing event for category ",
											event.getCategory().toString(),
											" with a maximum of ",
											event.maxExecutions(),
											" executions.");
		}
	}
	
	private static WrappedListener wrap(final EventListener listener, final byte priority) {
		return new WrappedListener(listener, priority);
	}
	
	private static void addAndSortToCollection(final List<WrappedListener> collection, final WrappedListener listener) {
		// A duplicate by wrapped listener is ignored. Otherwise the list is re-sorted so that
		// dispatch always walks it in priority order.
		if (collection.contains(listener) != true) {
			collection.add(listener);
			Collections.sort(collection, sComparator);
		}
	}
	
	/**
	 * Sorting after a removal leaves the list in its existing order, since removal does not
	 * disturb a sorted list. The return value reports whether a matching listener was found.
	 */
	private static boolean removeAndSortFromCollection(final List<WrappedListener> collection, final WrappedListener listener) {
		boolean didRemove = collection.remove(listener);
		Collections.sort(collection, sComparator);
		return didRemove;
	}
	
	private static boolean contains(final Set<WrappedListener> col, final WrappedListener listener) {
		for (WrappedListener l : col) {
			if (l.listener.equals(listener)) {
				return true;
			}
		}
		return false;
	}
	
	private static final class ListenerComparator implements Comparator<WrappedListener> {
		@Override
		public final int compare(final WrappedListener lhs, final WrappedListener rhs) {
			// Lower priority values sort first, so a listener with priority 0 runs before one with
			// the default of 1. Collections.sort is stable, so listeners with equal priority keep
			// their registration order.
			if (lhs.priority == rhs.priority) {
				return 0;
			}
			return lhs.priority > rhs.priority ? 1 : -1;
		}
	}
	
	/**
	 * This will make sure each {@link EventListener} priority is defined,
	 * so any {@link EventListener} is handled in priority order. We'll wrap
	 * the {@link EventListener} and store all of the various categories by
	 * priority such that they will ALWAYS be in that order.
	 */
	private static final class WrappedListener implements EventListener {
		private final EventListener listener;
		private final byte priority;
		
		public WrappedListener(final EventListener listener, final byte priority) {
			this.listener = listener;
			this.priority = priority;
		}
		
		@Override
		public final int hashCode() {
			return this.listener.hashCode() + (super.hashCode() * 71);
		}
		
		@Override
		public final boolean equals(final Object obj) {
			// Equality looks only at the wrapped listener and ignores priority. Removal can
			// therefore wrap with DEFAULT_PRIORITY and still match an entry registered at any
			// priority. Registering the same listener again at a different priority is ignored by
			// the contains check, so the first priority stays.
			if (obj instanceof WrappedListener) {
				WrappedListener ol = (WrappedListener) obj;
				return this.listener.equals(ol.listener);
			}
			return false;
		}
		
		@Override
		public final boolean onEvent(final Event event) {
			// A wrapper holding a null listener reports false, so it never counts toward a limited
			// event's executions.
			if (listener != null) {
				return listener.onEvent(event);
			}
			return false;
		}
	}

	private final class EventListenerThread extends HandlerThread {
		private Handler mHandler;
		public EventListenerThread() {
			super("EventListenerThread");
		}

		public final void prepareHandler() {
			mHandler = new Handler(getLooper());
		}

		public final void post(Runnable action) {
			try {
				// A Handler whose looper has quit does not deliver the runnable. An exception
				// thrown here is logged and swallowed rather than passed to the caller.
				mHandler.post(action);
			} catch (Exception e) {
				log.logEMethod(EventManager.this, TextUtil.string("Unable to post to EventListenerThread. Msg: ", e.getMessage()));
			}
		}
		
		public final void postDelayed(final Runnable action, final long delay) {
			try {
				mHandler.postDelayed(action, delay);
			} catch (Exception e) {
				log.logEMethod(EventManager.this, TextUtil.string("Unable to post to EventListenerThread. Msg: ", e.getMessage()));
			}
		}

		@Override
		public final boolean quit() {
			// Quitting the listener thread also drops every registered listener, which is why
			// shutdown leaves nothing registered.
			mainListener = null;
			allEventListeners.clear();
			categoryHandlers.clear();
			eventHandlers.clear();
			return super.quit();
		}
	}


	private final class EventQueueThread extends HandlerThread {
		private Handler mHandler;
		public EventQueueThread() {
			super("EventQueueThread");
		}

		public final void prepareHandler() {
			mHandler = new Handler(getLooper());
		}

		public final void post(Runnable action) {
			try {
			mHandler.post(action);
			} catch (IllegalStateException e) {
				log.logEMethod(EventManager.this, TextUtil.string("Unable to post to EventListenerThread. Msg: ", e.getMessage()));
			}
		}
		
		public final void postDelayed(final Runnable action, final long delay) {
			try {
				mHandler.postDelayed(action, delay);
			} catch (IllegalStateException e) {
				log.logEMethod(EventManager.this, TextUtil.string("Unable to post to EventListenerThread. Msg: ", e.getMessage()));
			}
		}

		@Override
		public final boolean quit() {
			// Pending events are discarded and the self-rescheduling runner is removed before the
			// looper stops.
			eventPrivateQueue.clear();
			mHandler.removeCallbacks(eventRunner);
			return super.quit();
		}

		public final boolean isOnEventUpdateThread() {
			// getLooper is null before the thread starts. The check is true only when called from
			// the queue thread itself.
			return ((getLooper() != null) && (Thread.currentThread() == getLooper().getThread()));
		}
	}

	private final class EventRunner implements Runnable {
		@Override
		public final void run() {
			update();
			// Rescheduling stops once the queue thread has quit, which ends the update loop.
			// EventQueueThread.quit also removes any runner still pending.
			if (eventQueueThread.isAlive()) {
				eventQueueThread.postDelayed(this, interval);
			}
		}
	}

	private final class EventProcessor implements Runnable {
                private final Event event;
                public EventProcessor(Event event) {
                        this.event = event;
                }

                @Override
                public final void run() {
                        processEvent(event);
                }
        }
}
