// Stand-in for AIHelp's customer-support SDK (a service with its own server, not served here).
package net.aihelp.ui.listener;

public interface OnMessageCountArrivedCallback {

    void onMessageCountArrived(int count);
}
