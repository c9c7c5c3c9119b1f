// Stand-in for the AIHelp support chat SDK (not served): where a conversation starts.
package net.aihelp.config.enums;

public enum ConversationIntent {
    BOT_SUPPORT
}
