package com.huawei.codeelf.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.codeelf.common.i18n.I18nBundle;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class NotificationUtilTest {
    private static final String BALLOON = "com.huawei.codebot.python.codeelf";
    private static final String STICKY_BALLOON = "com.huawei.codebot.codeelf";

    private final Project project = new Project(System.getProperty("java.io.tmpdir"));

    private final NotificationAction open = new NotificationAction("Open") { };

    @Test
    void notificationsShowWithTheirTypeGroupAndActions() {
        Notification[] shown = new Notification[4];
        String output = shown(() -> {
            shown[0] = NotificationUtil.info(project, "T", "C", open);
            shown[1] = NotificationUtil.warn(project, "T", "C", null);
            shown[2] = NotificationUtil.error(project, "T", "C", null);
            shown[3] = NotificationUtil.warnNotHide(project, "T", "C", null, open);
        });
        assertEquals(NotificationType.INFORMATION, shown[0].getType());
        assertEquals(List.of(open), shown[0].getActions());
        assertEquals(NotificationType.WARNING, shown[1].getType());
        assertEquals(NotificationType.ERROR, shown[2].getType());
        assertEquals(List.of(open), shown[3].getActions());
        assertEquals("[INFORMATION] " + BALLOON + ": T - C [Open]\n[WARNING] " + BALLOON + ": T - C\n[ERROR] " + BALLOON
                + ": T - C\n[WARNING] " + STICKY_BALLOON + ": T - C [Open]\n", output.replace(System.lineSeparator(), "\n"));

        assertEquals("[INFORMATION] " + STICKY_BALLOON + ": T - C [Open]",
                shown(() -> NotificationUtil.infos(project, "T", "C", Arrays.asList(null, open))).trim());
        assertEquals(I18nBundle.message("code.generation.notification.title"),
                NotificationUtil.warnWithCodeGeneration(project, "generated").getTitle());
    }

    @Test
    void myWarnIsImportantAndExpiresAfterFiveSeconds() throws InterruptedException {
        Notification warning = NotificationUtil.myWarn(project, "T", "C", null);
        assertEquals(NotificationType.WARNING, warning.getType());
        assertTrue(warning.isImportant());
        Thread.sleep(4000L);
        assertFalse(warning.isExpired());
        Thread.sleep(1500L);
        assertTrue(warning.isExpired());
    }

    @Test
    void notifiesOnlyWhileTheChatToolWindowIsHiddenOrAbsent() {
        List<NotificationAction> actions = List.of(open);
        assertTrue(shown(() -> NotificationUtil.notifyByVisibleInfo(project, "T", "absent", actions)).contains("absent"));
        ToolWindow chat = ToolWindowManager.getInstance(project).registerToolWindow(Constants.TOOL_WINDOW_ID);
        assertTrue(shown(() -> NotificationUtil.notifyByVisibleWarn(project, "T", "hidden", actions)).contains("[WARNING]"));
        chat.show();
        assertTrue(NotificationUtil.isToolWindowVisible(project));
        assertEquals("", shown(() -> NotificationUtil.notifyByVisible(project, "T", "C", NotificationType.ERROR, actions)));
        assertFalse(NotificationUtil.isToolWindowVisible(null));
    }

    @Test
    void onlyListedFunctionCallsNotify() {
        assertTrue(NotificationUtil.functionCallNeedNotification("execute_command"));
        assertFalse(NotificationUtil.functionCallNeedNotification("Execute_Command"));
        assertFalse(NotificationUtil.functionCallNeedNotification(null));
    }

    private static String shown(Runnable notifications) {
        PrintStream standardOut = System.out;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        System.setOut(new PrintStream(output, true, StandardCharsets.UTF_8));
        try {
            notifications.run();
        } finally {
            System.setOut(standardOut);
        }
        return output.toString(StandardCharsets.UTF_8);
    }
}
