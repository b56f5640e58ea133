/*
 * Keeps one shared list of started service objects. For each requested class, it creates an
 * instance through that class's public no-argument constructor unless the list already holds an
 * instance of it.
 */
package com.welsavex.base;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/** Starts the crash and analytics services (stand-in SDK classes) once each. */
public final class ServiceStarter {
    private static final ServiceStarter INSTANCE = new ServiceStarter();

    public final List<Object> services = new ArrayList<>();

    public static ServiceStarter getInstance() {
        return INSTANCE;
    }

    public void start(Application application, Class<?>[] serviceClasses) {
        for (Class<?> serviceClass : serviceClasses) {
            boolean running = false;
            for (Object service : services) {
                // isInstance also matches subclasses. A class listed twice in one call is created
                // only once, because its first instance is already in the list when the second
                // entry is checked.
                running |= serviceClass.isInstance(service);
            }
            if (!running) {
                try {
                    services.add(serviceClass.getConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    // When a class cannot be constructed, the failure is logged and skipped, and
                    // the remaining classes are still tried.
                    Logger.e(e);
                }
            }
        }
    }
}
