// Stand-in for the AIHelp support chat SDK (not served): how AIHelpSupport.showConversation opens.
package net.aihelp.config;

import net.aihelp.config.enums.ConversationIntent;

public class ConversationConfig {
    private ConversationIntent conversationIntent;
    private boolean alwaysShowHumanSupportButtonInBotPage;

    private ConversationConfig(Builder builder) {
        this.conversationIntent = builder.conversationIntent;
        this.alwaysShowHumanSupportButtonInBotPage = builder.alwaysShowHumanSupportButtonInBotPage;
    }

    public ConversationIntent getConversationIntent() {
        return conversationIntent;
    }

    public boolean isAlwaysShowHumanSupportButtonInBotPage() {
        return alwaysShowHumanSupportButtonInBotPage;
    }

    public static class Builder {
        private ConversationIntent conversationIntent = ConversationIntent.BOT_SUPPORT;
        private boolean alwaysShowHumanSupportButtonInBotPage;

        public Builder setConversationIntent(ConversationIntent conversationIntent) {
            this.conversationIntent = conversationIntent;
            return this;
        }

        public Builder setAlwaysShowHumanSupportButtonInBotPage(boolean show) {
            this.alwaysShowHumanSupportButtonInBotPage = show;
            return this;
        }

        public ConversationConfig build() {
            return new ConversationConfig(this);
        }
    }
}
