// Stand-in for the IntelliJ Platform's NotificationGroupManager: groups declared in META-INF/plugin.xml, plus "Structural Search".
package com.intellij.notification;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class NotificationGroupManager {
    private static final NotificationGroupManager INSTANCE = new NotificationGroupManager();

    private final Map<String, NotificationGroup> groups = new HashMap<>();

    /**
     * Groups here come only from this class loader's META-INF/plugin.xml plus the one fixed id,
     * while the platform gathers them from every loaded plugin's descriptor.
     */
    private NotificationGroupManager() {
        groups.put("Structural Search", new NotificationGroup("Structural Search"));
        try (InputStream input = getClass().getClassLoader().getResourceAsStream("META-INF/plugin.xml")) {
            if (input == null) {
                return;
            }
            NodeList declared = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(input)
                    .getElementsByTagName("notificationGroup");
            for (int i = 0; i < declared.getLength(); i++) {
                String id = ((Element) declared.item(i)).getAttribute("id");
                groups.put(id, new NotificationGroup(id));
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read META-INF/plugin.xml", e);
        }
    }

    public static NotificationGroupManager getInstance() {
        return INSTANCE;
    }

    public NotificationGroup getNotificationGroup(String groupId) {
        return groups.get(groupId);
    }
}
