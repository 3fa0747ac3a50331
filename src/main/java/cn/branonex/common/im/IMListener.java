/*
 * Abstract callback set for login, message, group, configuration and network-disconnect events,
 * which a subclass must implement. NewUserMessageObj is the only concrete method: it returns a
 * fresh IMUserMessage and may be overridden to supply a different instance.
 */
package cn.branonex.common.im;

public abstract class IMListener {
	public abstract void OnLoginEvent(int eventType,int userid);
	public abstract void OnSendMessage(IMUserMessage msg, int nSendType, int nFeedBackValue);
	public abstract void OnLoginGroupEvent(int eventType,long userid, long groupid, int feedbackValue);
	public abstract void OnGroupEvent(int eventType,long groupid);
	public abstract void OnNetDisconnect(int nReconnectCount);
	public abstract void OnReadOffLineMessage(IMUserMessage[]  msg, int size);
	public abstract void OnReadMessage(IMUserMessage msg);
	public abstract void OnReadGroupsArray(long[] msgGroupIdArray);
	public IMUserMessage NewUserMessageObj() {
		return new IMUserMessage();
	}
	public abstract void OnGroupConfigEvent(int nConfigIndex, long groupid, int configValue);
	public abstract void OnGroupAsyncHisMessage(int nCode, long groupid,IMUserMessage []  msg, int size);
}
