package com.quarimex.aal.media;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;
import com.quarimex.aal.context.CoreLifecycleListener;
import com.quarimex.aal.context.CoreServiceLifecycleListener;
import com.quarimex.aal.context.LifecycleListener;
import com.quarimex.aal.context.ServiceLifecycleListener;
import com.quarimex.aal.internal.Component;
import com.quarimex.aal.internal.ComponentRunner;
import com.quarimex.aal.util.ThreadManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Plays short raw resource sounds through one SoundPool. The pool, its thread manager, the sound
 * maps, the init flag and the flags are static, so every SoundManager shares them, and each
 * constructor call replaces the shared maps with empty ones.
 */
@State(DevelopmentState.ALPHA)
public class SoundManager extends Component {

    private static final int MAX_STREAMS = 10;

    private static final int LOOP_MODE_NO_LOOP = 0;

    private static final float VOLUME_FULL = 1.0f;

    private static final float PLAYBACK_RATE_NORMAL = 1.0f;

    public enum SoundErrors {
        UNABLE_TO_PLAY_SOUND,
        SOUND_NOT_LOADED
    }

    /**
     * Holds the last id returned by SoundPool.load. play() treats 0 as meaning nothing has been
     * loaded yet.
     */
    private AtomicInteger soundId = new AtomicInteger(0);
    /**
     * Holds the stream id from the most recent play(). It is 0 until a stream starts, and 0 again
     * when the last play failed. stop(), dispose() and the lifecycle hooks check it.
     */
    private AtomicInteger streamId = new AtomicInteger(0);
    private AtomicInteger maxStreams = new AtomicInteger(MAX_STREAMS);

    private static AtomicBoolean initialized = new AtomicBoolean(false);

    private static SoundPool soundPool;

    private static Map<Integer, Integer> soundMap;
    private static Set<Integer> resIds;
    private static Sound playedSound;
    private static Set<Sound> streamIds;
    private boolean autoPause = true;

    private SoundCallbacks soundCallbacks;
    private static int flags;
    private InitializeRunner initializer = new InitializeRunner();
    private Set<ComponentRunner> runners;
    private static ThreadManager tMan;

    public SoundManager(Context context) {
        super(context);
        soundMap = new ConcurrentHashMap<Integer, Integer>();
        resIds = Collections.newSetFromMap(new ConcurrentHashMap<Integer, Boolean>());
        streamIds = Collections.newSetFromMap(new ConcurrentHashMap<Sound, Boolean>());
        runners = Collections.newSetFromMap(new ConcurrentHashMap<ComponentRunner, Boolean>());
    }

    // Component overrides

    @Override
    protected int getFlags() {
        return flags;
    }

    /**
     * Add a flag to the current Component flags that are set based on the Components
     * state. (int representation of boolean states stored by the Component). This should
     * not be used typically.
     *
     * @param flag
     */
    @Override
    protected void addFlag(int flag) {
        flags = flags | flag;
    }

    /**
     * Set the Components flags (int representation of boolean states stored by the Component).
     * Should usually not be used, but you need direct access to the flag states.
     *
     * @param flags
     */
    @Override
    protected void setFlags(int flags) {
        SoundManager.flags = flags;
    }

    public void setMaxStreams(int num) {
        // Don't re-load SoundPool if we're changing the max number of streams to the same value.
        if (num != this.maxStreams.get()) {
            this.maxStreams.set(num);
            // Only a pool that already exists is rebuilt, and every sound is loaded into it again.
            // Before initialization, InitializeRunner reads the new count when it builds the pool.
            if (initialized.get() == true) {
                soundPool.release();
                soundPool = loadSoundPool(this.maxStreams.get());
                for (int id : soundMap.keySet()) {
                    soundMap.put(id, soundPool.load(getContext(), id, 1));
                }
            }
        }
    }

    public int getMaxStreams() {
        return maxStreams.get();
    }

    /**
     * Set the implementation of the SoundCallbacks interface that will be used to handle callback
     * events.
     *
     * @param callback
     */
    public void setSoundCallbacks(SoundCallbacks callback) {
        this.soundCallbacks = callback;
    }

    /**
     * Add a sound to be loaded into the SoundPool. Before initialization the sound is queued
     * and loaded by initialize(); afterwards it is loaded right away.
     *
     * @param resId Resource id from resources.
     */
    public void addSound(int resId) {
        // Until initialize() has finished, ids are only queued. After that, each load runs on
        // tMan, which initialize() set for every SoundManager.
        if (!initialized.get()) {
            resIds.add(resId);
        } else {
            LoadSoundRunner run = new LoadSoundRunner(resId);
            runners.add(run);
            tMan.execute(run);
        }
    }

    /**
     * Check to see if a sound has been loaded.
     *
     * @param resId
     * @return True if the sound has been loaded into the SoundPool, false otherwise.
     */
    public boolean soundReady(int resId) {
        // SoundPool.load returns its id before the sample is decoded. So true here means a load
        // was requested, not that playback can start at once.
        if (soundMap.get(resId) != null) {
            return true;
        } else {
            return false;
        }
    }

    // Public Methods

    /**
     * Initialize the SoundPool and load any previously added sounds into it. After this
     * is called, you can listen for the onInitialized callback.
     */
    public void initialize() {
        // With no queued sounds this does nothing. No pool is built and onInitialized never fires.
        if (!initialized.get() && resIds.size() > 0) {
            tMan = ThreadManager.getInstance(true);
            tMan.execute(initializer);
        }
    }

    /**
     * Play a given sound. Make sure it has been loaded first by either listening for
     * the onInitialized callback after calling initialize(), or by checking soundReady()
     * after calling addSound();
     *
     * @param resId Resource ID of the sound you want to play.
     */
    public void play(int resId) {
        // Both a nonzero last load id and a mapping for resId are required. Otherwise
        // SOUND_NOT_LOADED is reported.
        if (soundId.get() != 0 && soundMap.containsKey(resId)) {
            int sId = soundPool.play(soundMap.get(resId), VOLUME_FULL, VOLUME_FULL,
                    LOOP_MODE_NO_LOOP, LOOP_MODE_NO_LOOP, PLAYBACK_RATE_NORMAL);

            playedSound = new Sound(resId, sId);
            streamIds.add(playedSound);
            streamId.set(sId);

            // SoundPool.play returns 0 when no stream could be started.
            if (streamId.get() == 0 && soundCallbacks != null) {
                soundCallbacks.onError(SoundErrors.UNABLE_TO_PLAY_SOUND);
            }
        } else if (soundCallbacks != null) {
            soundCallbacks.onError(SoundErrors.SOUND_NOT_LOADED);
        }
    }

    public void stop(int resId) {
        if (streamId.get() != 0) {
            Iterator<Sound> it = streamIds.iterator();
            while (it.hasNext()) {
                // Only the first stream found for resId is stopped and removed. Other streams of
                // the same sound keep playing.
                playedSound = it.next();
                if (playedSound.resId == resId) {
                    soundPool.stop(playedSound.streamId);
                    it.remove();
                    break;
                }
            }
        }
    }

    public void stopAll() {
        if (streamIds.size() > 0) {
            Iterator<Sound> it = streamIds.iterator();
            while (it.hasNext()) {
                playedSound = it.next();
                soundPool.stop(playedSound.streamId);
            }
        }
    }

    public void dispose() {
        clearRunners(runners, tMan);
        if (streamId.get() != 0) {
            stopAll();
            ArrayList<Integer> list = new ArrayList<Integer>(soundMap.values());
            for (int i = 0; i < list.size(); i++) {
                soundPool.unload(list.get(i));
            }
        }

        // After this soundPool is null, so the lifecycle hooks skip autoPause, autoResume and a
        // second dispose(), and a later initialize() builds a new pool.
        if (soundPool != null) {
            soundPool.release();
        }
        soundPool = null;
        initialized.set(false);
    }

    // Private

    private static SoundPool loadSoundPool(int streams) {
        // SoundPool.Builder and AudioAttributes exist from API 21. Older releases use the
        // deprecated constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes a = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
                    .build();
            return new SoundPool.Builder()
                    .setMaxStreams(streams)
                    .setAudioAttributes(a)
                    .build();

        } else {
            //noinspection deprecation
            return new SoundPool(streams, AudioManager.STREAM_MUSIC, 0);
        }
    }

    /**
     * Each runner removes itself in finished(), so this asks tMan to drop only the runners still
     * registered.
     */
    private static void clearRunners(Set<ComponentRunner> runners, ThreadManager tMan) {
        if (runners.size() > 0) {
            for (ComponentRunner run : runners) {
                tMan.remove(run);
            }
        }
    }

    // Interfaces/Classes

    /**
     * The SoundCallbacks interface is used for handling callback events from a SoundManager.
     */
    public interface SoundCallbacks {

        /**
         * Implementation of this method will be called when the SoundPool has been initially
         * loaded with any sounds added via addSound(). After this is called, you can start
         * playing sounds.
         *
         * @param success Whether the SoundManager is initialized.
         */
        void onInitialized(boolean success);

        /**
         * Implementation of this method is called when a sound could not be played, or when
         * a sound is attempted to be played but has not yet been loaded into the SoundPool.
         *
         * @param error Instance of the SoundErrors enum corresponding to the error.
         */
        void onError(SoundErrors error);
    }

    private class InitializeRunner extends ComponentRunner {

        @Override
        public void onRun() {
            // The pool is built here on the tMan thread, using whatever maxStreams holds at run
            // time.
            soundPool = loadSoundPool(maxStreams.get());
            for (int id : resIds) {
                int sId = soundPool.load(getContext(), id, 1);
                soundMap.put(id, sId);
                soundId.set(sId);
            }

            // This is set only after every queued id has been passed to load, so addSound calls
            // made until then still queue into resIds.
            initialized.set(true);
        }

        @Override
        public Runnable getUIAction() {
            return new Runnable() {
                @Override
                public void run() {
                    if (soundCallbacks != null) {
                        // Passes the shared flag, which onRun sets to true.
                        soundCallbacks.onInitialized(initialized.get());
                    }
                }
            };
        }

        @Override
        public void finished() {
            runners.remove(this);
        }
    }

    private class LoadSoundRunner extends ComponentRunner {

        private final int resId;

        public LoadSoundRunner(int resId) {
            this.resId = resId;
        }

        @Override
        public void onRun() {
            int sId = soundPool.load(getContext(), resId, 1);
            soundMap.put(resId, sId);
            soundId.set(sId);
        }

        @Override
        public Runnable getUIAction() {
            return null;
        }

        @Override
        public void finished() {
            runners.remove(this);
        }
    }

    private class Sound {
        private int resId;
        private int streamId;

        public Sound(int resId, int streamId) {
            this.resId = resId;
            this.streamId = streamId;
        }
    }

    @Override
    protected CoreLifecycleListener getLifecycleListener() {
        return new LifecycleListener() {
            @Override
            public void onResume() {
                // Gated on the last stream id, so nothing is resumed until a play() has started a
                // stream.
                if (autoPause && soundPool != null && streamId.get() != 0) {
                    soundPool.autoResume();
                }
            }

            @Override
            public void onStop() {
                // Same gate as onResume, so nothing is paused before a stream has started.
                if (autoPause && soundPool != null && streamId.get() != 0) {
                    soundPool.autoPause();
                }
            }

            @Override
            public void onDestroy() {
                // While inService() the pool is kept for the service, and the service's own
                // onDestroy disposes it.
                if (!inService()) {
                    if (soundPool != null) {
                        dispose();
                    }
                }
                outOfActivity();
            }
        };
    }

    @Override
    protected CoreServiceLifecycleListener getServiceLifecycleListener() {
        return new ServiceLifecycleListener() {
            @Override
            public void onDestroy() {
                if (soundPool != null) {
                    dispose();
                }
                outOfService();
            }
        };
    }
}
