/*
 * Holds a pair of integer IDs, instance and message, passed with each IEglNative call.
 */
package me.vapp.eglNative;

public class ECallbackToJsData {
    public int instanceId = 0;
    public int msgId = 0;

    public ECallbackToJsData(int instanceId, int msgId)
    {
        this.instanceId = instanceId;
        this.msgId = msgId;
    }
}
