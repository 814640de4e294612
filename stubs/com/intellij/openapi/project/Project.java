// Stand-in for the IntelliJ Platform's Project: a project on a base directory, with its own services.
package com.intellij.openapi.project;

import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Project {
    private final String basePath;
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public Project(String basePath) {
        this.basePath = basePath;
    }

    public VirtualFile getBaseDir() {
        return LocalFileSystem.getInstance().findFileByPath(basePath);
    }

    public String getBasePath() {
        return basePath;
    }

    public boolean isDisposed() {
        return false;
    }

    /**
     * One instance per class, made by its constructor that takes the project.
     */
    public <T> T getService(Class<T> serviceClass) {
        return serviceClass.cast(services.computeIfAbsent(serviceClass, cls -> {
            try {
                var constructor = cls.getDeclaredConstructor(Project.class);
                constructor.setAccessible(true);
                return constructor.newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create service " + cls.getName(), e);
            }
        }));
    }
}
