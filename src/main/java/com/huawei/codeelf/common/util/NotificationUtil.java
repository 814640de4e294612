/*
 * Shows IntelliJ balloon notifications for the plugin and decides which tool calls warrant one.
 * Most public methods funnel into showNotification (one optional action, returns the Notification)
 * or showNotificationList (several actions, returns nothing), which look up a registered
 * notification group by id, create the notification, attach non-null actions and post it to the
 * project. BALLOON_ID serves info, warn and error, STICKY_BALLOON_ID the list and warnNotHide
 * variants. notifyByVisible skips posting while the plugin's tool window is showing, and
 * functionCallNeedNotification checks a fixed set of tool-call names filled once in the static
 * block.
 */
package com.huawei.codeelf.common.util;

import com.huawei.codeelf.common.i18n.I18nBundle;
import com.intellij.icons.AllIcons;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationGroup;
import com.intellij.notification.NotificationGroupManager;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowManager;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * notification utility class
 *
 */
public final class NotificationUtil {
    /**
     * Ids of notification groups looked up through NotificationGroupManager; each must be
     * registered for that lookup to find a group.
     */
    private static final String BALLOON_ID = "com.huawei.codebot.python.codeelf";
    private static final String STICKY_BALLOON_ID = "com.huawei.codebot.codeelf";

    /**
     * Filled only in the static block and afterwards only read, so the set stays fixed after class
     * initialization.
     */
    private static final Set<String> NOTIFY_FUNCTION_CALL = new HashSet<>();

    static {
        // 追问
        NOTIFY_FUNCTION_CALL.add("ask_followup_question");
        // 创建文件
        NOTIFY_FUNCTION_CALL.add("write_to_file");
        // 编辑文件
        NOTIFY_FUNCTION_CALL.add("replace_in_file");
        // 查阅文件
        NOTIFY_FUNCTION_CALL.add("read_file");
        // 浏览目录
        NOTIFY_FUNCTION_CALL.add("list_files");
        // 从代码库查询文件
        NOTIFY_FUNCTION_CALL.add("query_file_from_codebase");
        // 询问是否接受方案
        NOTIFY_FUNCTION_CALL.add("ask_accept_scheme");
        // 从代码库搜索摘要
        NOTIFY_FUNCTION_CALL.add("search_summary_from_codebase");
        // 从代码库搜索目录或文件
        NOTIFY_FUNCTION_CALL.add("search_dir_or_file_from_codebase");
        // 从代码库搜索 Java 代码
        NOTIFY_FUNCTION_CALL.add("search_java_from_codebase");
        // 打开函数
        NOTIFY_FUNCTION_CALL.add("open_function");
        // 调用 MCP Server 工具
        NOTIFY_FUNCTION_CALL.add("use_mcp_tool");
        // 访问 MCP Server 资源
        NOTIFY_FUNCTION_CALL.add("access_mcp_resource");
        // 执行命令
        NOTIFY_FUNCTION_CALL.add("execute_command");
        // 查找文件
        NOTIFY_FUNCTION_CALL.add("search_files");
        // 技能
        NOTIFY_FUNCTION_CALL.add("skill");
        // 读取 lint 问题
        NOTIFY_FUNCTION_CALL.add("read_lints");
        // 创建子任务
        NOTIFY_FUNCTION_CALL.add("new_task");
    }

    /**
     * constructor
     */
    private NotificationUtil() {}

    /**
     * show info notification
     *
     * @param project project
     * @param title title
     * @param content content
     * @param action action
     * @return notification
     */
    public static Notification info(Project project, String title, String content, NotificationAction action) {
        // Uses BALLOON_ID; a null action simply adds no action.
        return showNotification(
                project,
                title, content,
                action,
                NotificationType.INFORMATION,
                BALLOON_ID);
    }

    /**
     * Goes through the STICKY_BALLOON_ID group and returns nothing, unlike info.
     */
    public static void infos(Project project, String title, String content, List<NotificationAction> actions){
        showNotificationList(
                project,
                title, content,
                actions,
                NotificationType.INFORMATION);
    }

    /**
     * show warn notification
     *
     * @param project project
     * @param title title
     * @param content content
     * @param action action
     * @return notification
     */
    public static Notification warn(Project project, String title, String content, NotificationAction action) {
        // Same path as info with WARNING type.
        return showNotification(
                project,
                title, content,
                action,
                NotificationType.WARNING,
                BALLOON_ID);
    }

    /**
     * show warn notification, expiring after 5 seconds
     *
     * @param project project
     * @param title title
     * @param content content
     * @param action action
     * @return notification
     */
    public static Notification myWarn(Project project, String title, String content, NotificationAction action) {
        // Uses the group registered as "Structural Search" rather than either plugin group, marks
        // it important and sets the warning icon before posting.
        NotificationGroup group = NotificationGroupManager.getInstance().getNotificationGroup("Structural Search");
        final Notification notification = group.createNotification(title, content, NotificationType.WARNING);
        notification.setImportant(true);
        notification.setIcon(AllIcons.General.Warning);
        notification.notify(project);

        // Each call starts its own daemon Timer, which ends once the notification expires 5000 ms
        // after it is shown.
        Timer timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Expiring removes the notification; cancelling the timer afterwards ends its
                // thread, since it has no further tasks.
                notification.expire();
                timer.cancel();
            }
        }, 5000L);
        return notification;
    }

    /**
     * show warn no hide notification
     *
     * @param project project
     * @param title title
     * @param content content
     * @param actionList options
     * @return notification
     */
    public static Notification warnNotHide(
            Project project,
            String title,
            String content,
            NotificationAction... actionList) {
        // Null entries in the varargs are skipped; calling with no actions posts a notification
        // without buttons.
        final Notification notification = NotificationGroupManager.getInstance().getNotificationGroup(STICKY_BALLOON_ID)
                .createNotification(title, content, NotificationType.WARNING);
        for (NotificationAction action : actionList) {
            if (action != null) {
                notification.addAction(action);
            }
        }
        notification.notify(project);
        return notification;
    }

    /**
     * actionList is iterated directly, so it must not be null; null elements inside it are
     * skipped.
     */
    public static void showNotificationList(
            Project project,
            String title,
            String content,
            Collection<NotificationAction> actionList,
            NotificationType notificationType){
        final Notification notification = NotificationGroupManager.getInstance().getNotificationGroup(STICKY_BALLOON_ID)
                .createNotification(title, content, notificationType);
        for (NotificationAction action : actionList) {
            if (action != null) {
                notification.addAction(action);
            }
        }
        notification.notify(project);
    }

    /**
     * Returns the posted notification so callers can expire it or add actions later.
     */
    private static Notification showNotification(
            Project project,
            String title,
            String content,
            NotificationAction action,
            NotificationType notificationType,
            String balloonId) {
        final Notification notification = NotificationGroupManager.getInstance().getNotificationGroup(balloonId)
                .createNotification(title, content, notificationType);
        if (action != null) {
            notification.addAction(action);
        }
        notification.notify(project);
        return notification;
    }

    /**
     * show error notification
     *
     * @param project project
     * @param title title
     * @param content content
     * @param action action
     * @return notification
     */
    public static Notification error(Project project, String title, String content, NotificationAction action) {
        // Same path as info with ERROR type.
        return showNotification(
                project,
                title, content,
                action,
                NotificationType.ERROR,
                BALLOON_ID);
    }

    /**
     * show code generation notification
     *
     * @param project project
     * @param content content
     * @return notification
     */
    public static Notification warnWithCodeGeneration(final Project project, String content) {
        // Title comes from the i18n bundle; no action is attached.
        return warn(
                project,
                I18nBundle.message("code.generation.notification.title"),
                content,
                null);
    }

    /**
     * Posts only when the plugin's tool window is not visible.
     */
    public static void notifyByVisibleInfo(final Project project, String title, String content, Collection<NotificationAction> actionList) {
        notifyByVisible(project, title, content, NotificationType.INFORMATION, actionList);
    }

    public static void notifyByVisibleWarn(final Project project, String title, String content, Collection<NotificationAction> actionList) {
        notifyByVisible(project, title, content, NotificationType.WARNING, actionList);
    }

    /**
     * When the window is visible nothing is posted, e.g. the user is already looking at the
     * output; otherwise the sticky group is used.
     */
    public static void notifyByVisible(final Project project, String title, String content, NotificationType notificationType, Collection<NotificationAction> actionList) {
        if (isToolWindowVisible(project)) {
            return;
        }
        showNotificationList(project, title, content, actionList, notificationType);
    }

    /**
     * Returns false for a null or disposed project and for a window not registered under
     * Constants.TOOL_WINDOW_ID, so notifyByVisible still posts in those cases.
     */
    public static boolean isToolWindowVisible(final Project project) {
        if (project == null || project.isDisposed()) {
            return false;
        }
        ToolWindowManager toolWindowManager = ToolWindowManager.getInstance(project);
        ToolWindow toolWindow = toolWindowManager.getToolWindow(Constants.TOOL_WINDOW_ID);
        if (toolWindow == null) {
            return false;
        }
        return toolWindow.isVisible();
    }

    /**
     * Exact, case-sensitive lookup; a null name or one not added in the static block returns
     * false.
     */
    public static boolean functionCallNeedNotification(String functionName) {
        return NOTIFY_FUNCTION_CALL.contains(functionName);
    }
}
