/*
 * Enumerates configuration entries as pairs of property-file keys. The value field names the key
 * read for domestic-site users, and intlValue names the key read for international-site users.
 * EnvUtils.getPropertyBySite reads intlValue first when the current user is international and
 * intlValue is not blank, then falls back to value. EnvUtils.getProperty reads only value. The
 * constants hold no behaviour of their own, so a new entry needs only a pair of keys that the
 * loaded properties resource can supply.
 */
package com.huawei.codeelf.common.util;

public enum EnvPropertiesKey {

    /**
     * Most constants follow this pattern: intlValue is value with an intl. prefix, so each site
     * reads its own URL entry and international users fall back to the domestic entry when theirs
     * is blank.
     */
    HC_MARKETPLACE_PLUGINS_URL("hc.plugin.marketplace.url", "intl.hc.plugin.marketplace.url"),

    HC_KNOWLEDGE_REPO_LIST_URL("hc.get.knowledge.repo.list.url", "intl.hc.get.knowledge.repo.list.url"),

    HC_ASSET_LIST_URL("hc.get.asset.list.url", "intl.hc.get.asset.list.url"),

    HC_USER_CONTENT_USAGE_URL("hc.get.user.content.usage.url", "intl.hc.get.user.content.usage.url"),

    HC_USER_PROJECT("hc.get.user.projects", "intl.hc.get.user.projects"),

    HC_CREATE_USER_PROJECT("hc.create.user.projects", "intl.hc.create.user.projects"),

    HC_GET_EXTERNAL_ANSWER_URL("hc.code.get.answer.url", "intl.hc.code.get.answer.url"),

    HC_CHAT_VOTE_ANSWER_URL("hc.chat.vote.answer.url", "intl.hc.chat.vote.answer.url"),

    HC_CODE_ACCEPT_ANSWER_URL("hc.function.acceptance_url", "intl.hc.function.acceptance_url"),

    HC_GET_CHAT_SESSION_URL("hc.chat.create.session.url", "intl.hc.chat.create.session.url"),

    HC_GET_CHAT_ANSWER_URL("hc.chat.get.answer.url", "intl.hc.chat.get.answer.url"),

    /**
     * Both keys are empty, so getPropertyBySite skips the international branch because intlValue
     * is blank. Every user therefore goes through the domestic lookup of value, the same path
     * getProperty takes.
     */
    G_PING_HOST("", ""),

    Y_PING_HOST("", ""),

    CHAT_FEEDBACK("hc.chat.feedback.url", "intl.hc.chat.feedback.url"),

    CHAT_FEEDBACK_IMAGE_URL("hc.chat.upload.image.url", "intl.hc.chat.upload.image.url"),

    HC_GET_EMBEDDINGS_RETRIEVAL_URL("hc.chat.embeddings.retrieval.url", "intl.hc.chat.embeddings.retrieval.url"),

    /**
     * Has empty keys like G_PING_HOST, so both lookup methods treat international and domestic
     * users alike.
     */
    UX_CV_MODEL_URL("", ""),

    AGENT_DETAIL_QUERY_URL("hc.get.agent.detail.url", "intl.hc.get.agent.detail.url"),

    DEEP_THINKING_QUERY_URL("hc.get.deep.thinking.url", "intl.hc.get.deep.thinking.url"),

    GET_USER_AGENT_URL("hc.get.user.agents.url", "intl.hc.get.user.agents.url"),

    SNAP_CURRENT_USER_URL("snap.current.user.url", "intl.snap.current.user.url"),

    CODEMATE_HOME_URL("hc.codemate.home.url", "intl.hc.codemate.home.url"),

    USER_GUIDE_URL("hc.user.guide.url", "intl.hc.user.guide.url"),

    CODEMATE_FAQS_URL("hc.codemate.faqs.url", "intl.hc.codemate.faqs.url"),

    CODEMATE_RELEASE_URL("hc.codemate.release.url", "intl.hc.codemate.release.url"),

    /**
     * This constant and PRIVACY_POLICY_URL_ZH below share the same domestic key, so domestic users
     * get the same value from either. Only international users can see a different URL, read from
     * the key ending in .zh.
     */
    PRIVACY_POLICY_URL("hc.privacy.policy.url", "intl.hc.privacy.policy.url"),

    // zh隐私政策
    PRIVACY_POLICY_URL_ZH("hc.privacy.policy.url", "intl.hc.privacy.policy.url.zh"),

    HC_KNOWLEDGE_REPO_MANAGEMENT_URL("hc.knowledge.repo.management.url", "intl.hc.knowledge.repo.management.url"),

    HC_POLICY_BUNDLE_URL("hc.promptcenter.policy.bundle.url", "intl.hc.promptcenter.policy.bundle.url"),

    /**
     * The constants from here through MCP_MARKETPLACE_SERVER_CALL_COMPLETE all have empty keys, so
     * they behave like G_PING_HOST under both lookup methods.
     */
    WISH_WALL_URL("", ""),

    MCP_MARKETPLACE_QUERY_URL("", ""),

    MCP_MARKETPLACE_SERVER_DETAIL_URL("", ""),

    MCP_MARKETPLACE_CATEGORIES_URL("", ""),

    MCP_MARKETPLACE_TAGS_URL("", ""),

    MCP_MARKETPLACE_PUBLISHERS_URL("", ""),

    MCP_MARKETPLACE_RANKLIST_INDEX_URL("", ""),

    MCP_MARKETPLACE_RANKLIST_MORE_URL("", ""),

    MCP_MARKETPLACE_SERVER_DETAIL_PAGE_URL("", ""),

    MCP_MARKETPLACE_SERVER_DOWNLOAD_COMPLETE("", ""),

    MCP_MARKETPLACE_SERVER_CALL_COMPLETE("", ""),

    MCP_LEARN_WIKI_URL("hc.mcp.learn.wiki.url", "intl.hc.mcp.learn.wiki.url"),

    QUEUE_STATUS_URL("hc.queue.status.url", "intl.hc.queue.status.url"),

    HC_RAG_URL("hc.rag.search.url", "intl.hc.rag.search.url"),

    CODEBASE_SEARCH_URL("codebase.search.url", "intl.codebase.search.url"),

    NETWORK_DIAGNOSTICS_URL("network.diagnostics.url", "intl.network.diagnostics.url"),

    SKILL_CENTER_URL("skill.center.url", "intl.skill.center.url"),

    SKILL_CENTER_QUERY_URL("skill.center.query.url", "intl.skill.center.query.url"),

    SKILL_DOWNLOAD_FILE_URL("skill.download.file.url", "intl.skill.download.file.url"),

    SKILL_RULES_OPERATE_URL("skill.rules.operate.url", "intl.skill.rules.operate.url"),

    /**
     * This entry and the next repeat one key for both sites, so the site choice never changes the
     * result. Lookups return a String, so any numeric use of a delay or time needs parsing by the
     * caller.
     */
    SCHEDULED_PULLING_SKILL_CENTER_DELAY("scheduled.pulling.skill.center.delay", "scheduled.pulling.skill.center.delay"),

    SCHEDULED_PULLING_SKILL_CENTER_TIME("scheduled.pulling.skill.center.time", "scheduled.pulling.skill.center.time"),

    MAMMOTH_OPENTELEMETRY_URL("mammoth.opentelemetry.url", "intl.mammoth.opentelemetry.url"),

    AGENT_CENTER_API_URL("agentcenterapi.url", "intl.agentcenterapi.url"),

    /**
     * Has empty keys, so no site-specific lookup happens for it.
     */
    WELINK_CONFIGINTEGRATION_URL("", ""),

    KNOWLEDGE("knowledge.url", "intl.knowledge.url"),

    /**
     * Uses the same key for both sites. INTERNAL_RELEASE_USER_OPERATE_COUNT_URL does the same, so
     * international users read the domestic entry directly.
     */
    CASE_DETAIL_URL("case.detail.url", "case.detail.url"),

    INTERNAL_RELEASE_USER_OPERATE_COUNT_URL("internal.promptcenter.rule.count.url", "internal.promptcenter.rule.count.url"),

    /**
     * INFER_HUB and INFERHUB_URL share the domestic key infer.hub.url and differ only for
     * international users. For them, INFER_HUB still reads infer.hub.url while INFERHUB_URL reads
     * intl.infer.hub.url.
     */
    INFER_HUB("infer.hub.url", "infer.hub.url"),

    MEMORYSERVICE_URL("memoryservice.url", "intl.memoryservice.url"),

    INFERHUB_URL("infer.hub.url", "intl.infer.hub.url"),

    INTERNAL_PROMPTCENTER_SKILL_MARKET_DOWNLOAD_URL("hc.promptcenter.skill.market.download.url", "intl.hc.promptcenter.skill.market.download.url"),

    HC_CHAT_RECORD_REQUEST_URL("hc.chat.record.request", "intl.hc.chat.record.request"),

    /**
     * Uses one key for both sites, as do FREE_BENEFIT_DETAIL_URL, CLAIM_BENEFIT_URL,
     * TOKENS_BALANCE_URL, GATEWAY_CONFIG_URL and POWERSHELL_INSTALL_URL.
     */
    HC_PRIVACY_URL("hc.privacy.url", "hc.privacy.url"),

    HC_GET_AGENT_MCPS_URL("hc.get.agent.mcps.url", "intl.hc.get.agent.mcps.url"),

    CODEBASE_GUIDE_URL("codebase.guide.url", "intl.codebase.guide.url"),

    JCEF_NOT_SUPPORT_HELP_URL("jcef.not.support.help.url", "intl.jcef.not.support.help.url"),

    NODEJS_BASE_URL("nodejs.base.url", "intl.nodejs.base.url"),

    UV_BASE_URL("uv.base.url", "intl.uv.base.url"),

    TOKEN_BILLING_SUBSCRIPTION_URL("hc.tokenbilling.subscription.url", "intl.hc.tokenbilling.subscription.url"),

    TOKEN_BILLING_USAGE_URL("hc.tokenbilling.usage.url", "intl.hc.tokenbilling.usage.url"),

    TOKEN_BILLING_RECHARGE_URL("hc.tokenbilling.recharge.url", "intl.hc.tokenbilling.recharge.url"),

    PORTAL_WORKSPACE_URL("hc.portal.workspace.url", "intl.hc.portal.workspace.url"),

    PORTAL_AGENT_CENTER_URL("hc.portal.agent.center.url", "intl.hc.portal.agent.center.url"),

    PORTAL_AGENT_CENTER_HELP_URL("hc.portal.agent.center.help.url", "intl.hc.portal.agent.center.help.url"),

    APIG_URL("hc.apig.url", "intl.hc.apig.url"),

    APIG_URL_BAK("hc.apig.url.bak", "intl.hc.apig.url.bak"),

    SESSION_MANAGE_URL("hc.session.manage.url", "intl.hc.session.manage.url"),

    REPOSITORY_ISOLATED_URL("hc.repository.isolated.url", "intl.hc.repository.isolated.url"),

    MCP_FAQ_URL("mcp.faq.url", "intl.mcp.faq.url"),

    KERNEL_START_FAIL_AVX_URL("kernel.start.fail.avx.url", "intl.kernel.start.fail.avx.url"),

    KERNEL_START_FAIL_OS_URL("kernel.start.fail.os.url", "intl.kernel.start.fail.os.url"),

    SKILL_CREATE_GUIDE_URL("skill.create.guide.url", "intl.skill.create.guide.url"),

    SANDBOX_CUSTOM_CONFIG_GUIDE_URL("sandbox.custom.config.guide.url", "intl.sandbox.custom.config.guide.url"),

    SANDBOX_MEMORY_LIMIT_EXCEEDED_GUIDE_URL("sandbox.memory.limit.exceeded.guide.url", "intl.sandbox.memory.limit.exceeded.guide.url"),

    LLM_VENDORS_URL("hc.llm.vendors.url", "intl.hc.llm.vendors.url"),

    MODEL_BUILTIN_URL("hc.model.builtin.url", "intl.hc.model.builtin.url"),

    THIRD_PARTY_MODEL_LIST_URL("hc.third.party.model.list.url", "intl.hc.third.party.model.list.url"),

    TENANT_SETTINGS_URL("hc.tenant.settings.url", "intl.hc.tenant.settings.url"),

    SNAP_MEMBER_ROLES_URL("snap.member.roles.url", "intl.snap.member.roles.url"),

    PACKAGE_PRICE_URL("package.price.url", "intl.package.price.url"),

    FREE_BENEFIT_DETAIL_URL("free.benefit.detail.url", "free.benefit.detail.url"),

    MEMORY_URL("memory.url", "intl.memory.url"),

    BENEFIT_GATEWAY_CONFIG_URL("hc.benefit.gateway.config.url", "intl.hc.benefit.gateway.config.url"),

    EDUCATION_GATEWAY_CONFIG_URL("hc.education.gateway.config.url", "intl.hc.education.gateway.config.url"),

    CLAIM_BENEFIT_URL("hc.claim.benefit.url", "hc.claim.benefit.url"),

    TOKENS_BALANCE_URL("hc.tokens.balance.url", "hc.tokens.balance.url"),

    GATEWAY_CONFIG_URL("hc.gateway.config.url", "hc.gateway.config.url"),

    CHAT_COMPLETIONS_URL("hc.chat.completions.url", "intl.hc.chat.completions.url"),

    PERSONAL_USAGE_SETTINGS("hc.personal.usage.settings", "intl.hc.personal.usage.settings"),

    POWERSHELL_INSTALL_URL("powershell.install.url", "powershell.install.url"),

    UPGRADE_NEW_PACKAGE_URL("hc.upgrade.new.package.url", "intl.hc.upgrade.new.package.url"),

    UPGRADE_INSTRUCTIONS("hc.upgrade.instructions", "intl.hc.upgrade.instructions"),

    CREDIT_USAGE_URL("hc.credit.usage.url", "intl.hc.credit.usage.url"),

    OPS_DELIVERY_URL("hc.ops.delivery.url", "intl.hc.ops.delivery.url"),

    OPS_CLAIM_URL("hc.ops.claim.url", "intl.hc.ops.claim.url"),

    OPS_CONFIRM_URL("hc.ops.confirm.url", "intl.hc.ops.confirm.url"),

    OPS_INVITE_GENERATE_URL("hc.ops.invite.generate.url", "intl.hc.ops.invite.generate.url"),

    OPS_TASKS_CONVERSATION_URL("hc.ops.tasks.conversation.url", "intl.hc.ops.tasks.conversation.url"),

    OPS_EVENTS_CONVERSATION_URL("hc.ops.events.conversation.url", "intl.hc.ops.events.conversation.url"),

    /**
     * The lone semicolon ends the constant list, so every constant can end with a comma and a new
     * entry can be appended without editing the line before it.
     */
    ;

    /**
     * Domestic-site key. It is also the fallback for international users when intlValue is blank
     * or its property is blank or absent.
     */
    public final String value;
    /**
     * International-site key. A blank value makes getPropertyBySite go straight to value without
     * logging.
     */
    public final String intlValue;

    /**
     * Stores the keys exactly as given. Nothing rejects blanks or repeats, which is why several
     * constants can share a key.
     */
    EnvPropertiesKey(String value, String intlValue) {
        this.value = value;
        this.intlValue = intlValue;
    }
}
