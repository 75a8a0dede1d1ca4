// Stand-in for the loader's EventBus: finds @SubscribeEvent methods and listeners and hands each posted event to those of its type.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus {
    private final List<Consumer<Event>> listeners = new ArrayList<>();

    /**
     * A class registers its static @SubscribeEvent methods, an object its instance ones; a target
     * without any is refused, as the loader's bus does.
     */
    public void register(Object target) {
        boolean statics = target instanceof Class;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        int before = this.listeners.size();
        for (Method method : type.getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == statics) {
                Class<?> eventType = method.getParameterTypes()[0];
                Object receiver = statics ? null : target;
                this.listeners.add(event -> {
                    if (eventType.isInstance(event)) {
                        invoke(method, receiver, event);
                    }
                });
            }
        }
        if (this.listeners.size() == before) {
            throw new IllegalArgumentException("No @SubscribeEvent methods to register on " + type.getName());
        }
    }

    /**
     * The listener's event type is erased; an event of another type fails the cast in the
     * listener's own frame, before any of its code runs, and is passed over.
     */
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        this.listeners.add(event -> {
            try {
                ((Consumer<Event>) listener).accept(event);
            } catch (ClassCastException exception) {
                StackTraceElement[] trace = exception.getStackTrace();
                if (trace.length == 0 || !trace[0].getClassName().startsWith(EventBus.class.getName())) {
                    throw exception;
                }
            }
        });
    }

    /**
     * Returns true when a listener cancelled the event.
     */
    public boolean post(Event event) {
        for (Consumer<Event> listener : List.copyOf(this.listeners)) {
            listener.accept(event);
        }
        return event.isCanceled();
    }

    public void clear() {
        this.listeners.clear();
    }

    private static void invoke(Method method, Object receiver, Event event) {
        try {
            method.invoke(receiver, event);
        } catch (IllegalAccessException exception) {
            throw new IllegalStateException(exception);
        } catch (InvocationTargetException exception) {
            if (exception.getCause() instanceof RuntimeException runtime) {
                throw runtime;
            }
            throw new IllegalStateException(exception.getCause());
        }
    }
}
