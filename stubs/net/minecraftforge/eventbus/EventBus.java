// Stand-in for Forge's event bus: delivers an event to each @SubscribeEvent method whose parameter type it is.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(Method method, Object target) {}

    private final List<Listener> listeners = new ArrayList<>();

    // A class registers its static listeners, an object its instance listeners.
    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method method : type.getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == isClass) {
                listeners.add(new Listener(method, isClass ? null : target));
            }
        }
    }

    @Override
    public void post(Object event) {
        // Listeners run in the order they were registered; Forge orders them by priority and can
        // skip cancelled events, which this stub does not.
        for (Listener listener : List.copyOf(listeners)) {
            if (!listener.method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                listener.method.invoke(listener.target, event);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException r) throw r;
                throw new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) { throw new IllegalStateException(e); }
        }
    }
}
