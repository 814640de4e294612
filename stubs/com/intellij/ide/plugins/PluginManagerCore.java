// Stand-in for the IntelliJ Platform's PluginManagerCore: this plugin from META-INF/plugin.xml plus the ids in idea.plugins.
package com.intellij.ide.plugins;

import com.intellij.openapi.extensions.PluginId;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public final class PluginManagerCore {
    public static List<IdeaPluginDescriptor> getLoadedPlugins() {
        List<IdeaPluginDescriptor> plugins = new ArrayList<>();
        try (InputStream input = PluginManagerCore.class.getClassLoader().getResourceAsStream("META-INF/plugin.xml")) {
            if (input != null) {
                Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(input);
                plugins.add(new IdeaPluginDescriptor(PluginId.getId(text(xml, "id")), text(xml, "name"), text(xml, "version")));
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read META-INF/plugin.xml", e);
        }
        for (String id : System.getProperty("idea.plugins", "").split(",")) {
            if (!id.isBlank()) {
                plugins.add(new IdeaPluginDescriptor(PluginId.getId(id.trim()), id.trim(), ""));
            }
        }
        return plugins;
    }

    public static IdeaPluginDescriptor getPlugin(PluginId id) {
        return getLoadedPlugins().stream().filter(plugin -> plugin.getPluginId().equals(id)).findFirst().orElse(null);
    }

    private static String text(Document xml, String tag) {
        return xml.getDocumentElement().getElementsByTagName(tag).item(0).getTextContent().trim();
    }
}
