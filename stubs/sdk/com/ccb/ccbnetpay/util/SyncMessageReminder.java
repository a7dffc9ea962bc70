// Stand-in for the CCB (China Construction Bank) pay SDK's message listener: the stand-in CcbNetPay tells a paying activity that implements it about a bad request.
package com.ccb.ccbnetpay.util;

public class SyncMessageReminder {

    public interface OnSyncMessageReceivedListener {
        void receivedMessage(int what, String message);
    }
}
