// Stand-in for Forge's EventBus (not Forge): a plain list of listeners.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private final List<Consumer<Event>> listeners = new CopyOnWriteArrayList<>();

    @Override
    public <T extends Event> void addListener(Consumer<T> listener) {
        listeners.add(new TypedByCast(listener));
    }

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method method : type.getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == isClass
                    && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                Class<?> eventType = method.getParameterTypes()[0];
                Object receiver = isClass ? null : target;
                listeners.add(event -> {
                    if (eventType.isInstance(event)) {
                        invoke(method, receiver, event);
                    }
                });
            }
        }
    }

    @Override
    public void post(Event event) {
        for (Consumer<Event> listener : listeners) {
            listener.accept(event);
        }
    }

    private static void invoke(Method method, Object receiver, Event event) {
        try {
            method.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException cause) {
                throw cause;
            }
            if (e.getCause() instanceof Error cause) {
                throw cause;
            }
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A plain Consumer's event type can't be read by reflection, so it is offered every event. A
     * ClassCastException thrown by the lambda's own cast of its argument (a "$$Lambda" frame, or none
     * between here and the call when hidden frames are left out) means "not this listener's type",
     * and that event class is skipped from then on. Exceptions of the handler itself pass through.
     */
    private static final class TypedByCast implements Consumer<Event> {
        private final Consumer<Object> listener;
        private final Set<Class<?>> rejected = ConcurrentHashMap.newKeySet();

        @SuppressWarnings("unchecked")
        TypedByCast(Consumer<?> listener) {
            this.listener = (Consumer<Object>) listener;
        }

        @Override
        public void accept(Event event) {
            if (rejected.contains(event.getClass())) {
                return;
            }
            try {
                listener.accept(event);
            } catch (ClassCastException e) {
                StackTraceElement[] trace = e.getStackTrace();
                boolean ownCast = trace.length > 0 && (trace[0].getClassName().contains("$$Lambda")
                        || trace[0].getClassName().equals(TypedByCast.class.getName()) && trace[0].getMethodName().equals("accept"));
                if (!ownCast) {
                    throw e;
                }
                rejected.add(event.getClass());
            }
        }
    }
}
