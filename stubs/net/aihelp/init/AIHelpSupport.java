// Stand-in for the AIHelp support chat SDK (not served): a conversation is a Toast and a Log line.
package net.aihelp.init;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import net.aihelp.config.ConversationConfig;
import net.aihelp.ui.listener.OnAIHelpInitializedCallback;

public class AIHelpSupport {
    private static final String TAG = "AIHelpSupport";
    private static boolean loggingEnabled;
    private static Context context;
    private static OnAIHelpInitializedCallback initializedCallback;

    public static void enableLogging(boolean enable) {
        loggingEnabled = enable;
    }

    /**
     * Keeps the context and calls the initialized callback, if one is waiting.
     */
    public static void init(Context context, String appKey, String domain, String appId) {
        AIHelpSupport.context = context;
        if (initializedCallback != null) {
            initializedCallback.onAIHelpInitialized();
        }
    }

    /**
     * Calls back at once when init has run; otherwise init calls it.
     */
    public static void setOnAIHelpInitializedCallback(OnAIHelpInitializedCallback callback) {
        initializedCallback = callback;
        if (context != null && callback != null) {
            callback.onAIHelpInitialized();
        }
    }

    /**
     * Needs init first; without a context only the Log line is written.
     */
    public static void showConversation(ConversationConfig config) {
        String line = "showConversation " + config.getConversationIntent()
                + " humanButton=" + config.isAlwaysShowHumanSupportButtonInBotPage();
        Log.i(TAG, line);
        if (context != null) {
            Toast.makeText(context, "Support chat: " + config.getConversationIntent(), Toast.LENGTH_SHORT).show();
        }
    }
}
