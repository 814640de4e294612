// Stand-in for the IntelliJ Platform's IdeaPluginDescriptor: a loaded plugin's id, name, version and state.
package com.intellij.ide.plugins;

import com.intellij.openapi.extensions.PluginId;

public class IdeaPluginDescriptor {
    private final PluginId pluginId;
    private final String name;
    private final String version;

    IdeaPluginDescriptor(PluginId pluginId, String name, String version) {
        this.pluginId = pluginId;
        this.name = name;
        this.version = version;
    }

    public PluginId getPluginId() {
        return pluginId;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public boolean isEnabled() {
        return true;
    }
}
