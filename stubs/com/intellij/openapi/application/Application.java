// Stand-in for the IntelliJ Platform's Application: application services and the event queue.
package com.intellij.openapi.application;

import java.awt.EventQueue;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Application {
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    Application() {
    }

    public <T> T getService(Class<T> serviceClass) {
        // Creates any class through its no-argument constructor, while the platform creates only
        // declared services.
        return serviceClass.cast(services.computeIfAbsent(serviceClass, cls -> {
            try {
                return cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create service " + cls.getName(), e);
            }
        }));
    }

    public void invokeLater(Runnable runnable) {
        EventQueue.invokeLater(runnable);
    }
}
