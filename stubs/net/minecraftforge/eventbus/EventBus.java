// Stand-in for Forge's net.minecraftforge.eventbus.EventBus: the IEventBus behind MinecraftForge.EVENT_BUS and each mod's bus.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {

    private final List<Listener> listeners = new ArrayList<>();
    private final Map<Object, Boolean> registered = new IdentityHashMap<>();
    private long nextOrder;

    @Override
    public synchronized void register(Object target) {
        if (registered.containsKey(target)) {
            return;
        }
        boolean isClass = target instanceof Class<?>;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        List<Listener> found = new ArrayList<>();
        for (Method method : type.getMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null) {
                continue;
            }
            boolean isStatic = Modifier.isStatic(method.getModifiers());
            if (isClass && !isStatic) {
                throw new IllegalArgumentException("Expected @SubscribeEvent method " + method + " to be static because register() was called with a class type");
            }
            if (!isClass && isStatic) {
                throw new IllegalArgumentException("Expected @SubscribeEvent method " + method + " to NOT be static because register() was called with an instance");
            }
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent annotation but takes " + params.length
                        + " arguments; it must take exactly one argument, a subtype of Event");
            }
            method.setAccessible(true);
            Object instance = isClass ? null : target;
            Consumer<Event> call = event -> invokeMethod(method, instance, event);
            found.add(new Listener(subscribe.priority(), subscribe.receiveCanceled(), params[0], call, target));
        }
        if (found.isEmpty()) {
            throw new IllegalArgumentException(type.getName() + " has no @SubscribeEvent methods, but register was called anyway. "
                    + "The event bus only recognizes listener methods that have the @SubscribeEvent annotation.");
        }
        registered.put(target, Boolean.TRUE);
        for (Listener listener : found) {
            add(listener);
        }
    }

    /**
     * Forge resolves a lambda's event type when it is added and throws if it cannot; this stub
     * hands every event to the lambda and, per event class, gives up once the lambda's own
     * argument cast fails.
     */
    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T extends Event> void addListener(Consumer<T> consumer) {
        // The event type of a lambda or method reference cannot be read; it is learned when posting.
        add(new Listener(EventPriority.NORMAL, false, null, (Consumer<Event>) consumer, consumer));
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
        add(new Listener(priority, receiveCanceled, eventType, (Consumer<Event>) consumer, consumer));
    }

    @Override
    public synchronized void unregister(Object target) {
        registered.remove(target);
        listeners.removeIf(listener -> listener.owner == target);
    }

    /**
     * Forge passes an exception thrown by a listener to the bus's exception handler before
     * rethrowing it; this stub lets it propagate straight away.
     */
    @Override
    public boolean post(Event event) {
        List<Listener> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(listeners);
        }
        for (Listener listener : snapshot) {
            if (event.isCanceled() && !listener.receiveCanceled) {
                continue;
            }
            if (listener.eventType != null) {
                if (listener.eventType.isInstance(event)) {
                    listener.call.accept(event);
                }
            } else if (!listener.refused.contains(event.getClass())) {
                try {
                    callUntyped(listener, event);
                } catch (ClassCastException e) {
                    // A ClassCastException raised inside the listener's body is rethrown. Only a
                    // failed argument cast marks the event class as refused, so that listener is
                    // skipped for that class on later posts.
                    if (!thrownByCast(e, listener)) {
                        throw e;
                    }
                    // the listener takes another event type
                    listener.refused.add(event.getClass());
                }
            }
        }
        return event.isCanceled();
    }

    private void add(Listener listener) {
        listener.order = nextOrder++;
        listeners.add(listener);
        listeners.sort(Comparator.comparing((Listener l) -> l.priority).thenComparingLong(l -> l.order));
    }

    private static void callUntyped(Listener listener, Event event) {
        listener.call.accept(event);
    }

    /** Whether the exception comes from the listener's own argument cast, not from inside its body. */
    private static boolean thrownByCast(ClassCastException e, Listener listener) {
        StackTraceElement[] trace = e.getStackTrace();
        if (trace.length == 0) {
            return false;
        }
        StackTraceElement top = trace[0];
        // lambda classes are hidden, so their frame is usually left out and the top frame is our own call
        if (top.getClassName().equals(EventBus.class.getName()) && top.getMethodName().equals("callUntyped")) {
            return true;
        }
        return top.getClassName().equals(listener.owner.getClass().getName()) && top.getMethodName().equals("accept");
    }

    private static void invokeMethod(Method method, Object instance, Event event) {
        try {
            method.invoke(instance, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException runtime) {
                throw runtime;
            }
            if (cause instanceof Error error) {
                throw error;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static class Listener {
        final EventPriority priority;
        final boolean receiveCanceled;
        final Class<?> eventType;
        final Consumer<Event> call;
        final Object owner;
        final Set<Class<?>> refused = Collections.newSetFromMap(new ConcurrentHashMap<>());
        long order;

        Listener(EventPriority priority, boolean receiveCanceled, Class<?> eventType, Consumer<Event> call, Object owner) {
            this.priority = priority;
            this.receiveCanceled = receiveCanceled;
            this.eventType = eventType;
            this.call = call;
            this.owner = owner;
        }
    }
}
