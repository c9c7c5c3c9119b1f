// Stand-in for the AIHelp support chat SDK (not served): called once AIHelpSupport.init has run.
package net.aihelp.ui.listener;

public interface OnAIHelpInitializedCallback {
    void onAIHelpInitialized();
}
