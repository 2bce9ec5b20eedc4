// Stand-in for androidx.lifecycle:lifecycle-process ProcessLifecycleOwner: the app's lifecycle, driven by counting started and resumed activities.
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Without the manifest-merged initializer, get() binds to the running Application the first time it
 * is called (and again when the Application changes, as between test runs). Application.onCreate is
 * early enough: no activity has started yet. ON_PAUSE and ON_STOP are sent as soon as the last
 * activity pauses or stops.
 */
public final class ProcessLifecycleOwner implements LifecycleOwner {

    private static ProcessLifecycleOwner sInstance;

    private final Application application;
    private final Registry registry = new Registry(this);
    private int startedCounter;
    private int resumedCounter;

    private ProcessLifecycleOwner(Application application) {
        this.application = application;
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (++startedCounter == 1) registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (++resumedCounter == 1) registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (resumedCounter > 0 && --resumedCounter == 0) registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (startedCounter > 0 && --startedCounter == 0) registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static LifecycleOwner get() {
        Application app = currentApplication();
        synchronized (ProcessLifecycleOwner.class) {
            if (sInstance == null || sInstance.application != app) {
                if (app == null) throw new IllegalStateException("ProcessLifecycleOwner: no Application yet");
                sInstance = new ProcessLifecycleOwner(app);
            }
            return sInstance;
        }
    }

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** Keeps the observers and moves each one, event by event, to the owner's state. */
    private static final class Registry extends Lifecycle {
        private final LifecycleOwner owner;
        private final List<ObserverEntry> observers = new ArrayList<>();
        private State state = State.INITIALIZED;

        Registry(LifecycleOwner owner) {
            this.owner = owner;
        }

        @Override
        public void addObserver(LifecycleObserver observer) {
            for (ObserverEntry e : observers) {
                if (e.observer == observer) return;
            }
            ObserverEntry entry = new ObserverEntry(observer,
                    state == State.DESTROYED ? State.DESTROYED : State.INITIALIZED);
            observers.add(entry);
            entry.moveTo(state, owner);
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            for (int i = 0; i < observers.size(); i++) {
                if (observers.get(i).observer == observer) {
                    observers.remove(i);
                    return;
                }
            }
        }

        @Override
        public State getCurrentState() {
            return state;
        }

        void handleLifecycleEvent(Event event) {
            state = event.getTargetState();
            for (ObserverEntry entry : new ArrayList<>(observers)) {
                if (observers.contains(entry)) entry.moveTo(state, owner);
            }
        }
    }

    private static final class ObserverEntry {
        final LifecycleObserver observer;
        final LifecycleEventObserver target;
        Lifecycle.State state;

        ObserverEntry(LifecycleObserver observer, Lifecycle.State state) {
            this.observer = observer;
            this.target = Lifecycling.lifecycleEventObserver(observer);
            this.state = state;
        }

        void moveTo(Lifecycle.State newState, LifecycleOwner owner) {
            while (state.compareTo(newState) < 0) {
                Lifecycle.Event event = Lifecycle.Event.upFrom(state);
                state = event.getTargetState();
                target.onStateChanged(owner, event);
            }
            while (state.compareTo(newState) > 0) {
                Lifecycle.Event event = Lifecycle.Event.downFrom(state);
                state = event.getTargetState();
                target.onStateChanged(owner, event);
            }
        }
    }
}
