/*
 * Lazily created holder of one XMPP connection and one active chat. login builds a TLS-required
 * connection, authenticates, auto-accepts subscription requests and installs a packet listener
 * that forwards chat bodies from the current partner to the main thread. connectChat sets that
 * partner and listener and opens a Chat. sendMessage, closeChat, getUserlist and close use
 * connection or chat directly, so login and connectChat must have run first.
 */
package com.welrito.messageplay.protocol;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.welrito.messageplay.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.util.StringUtils;

public class XMPPManager {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    static XMPPManager manager;
    private XMPPConnection connection;
    Chat chat;
    Chat before = null;
    /**
     * Bare name of the current partner; incoming senders are compared with its JID.
     */
    String toUser = "";
    /**
     * Set by connectChat and cleared by closeChat; while non-null, login reopens the chat after
     * reconnecting.
     */
    MessageListener toMessageListener = null;

    /**
     * Bound to the main looper so listener callbacks run on the UI thread instead of the Smack
     * reader thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    private XMPPManager() {
	super();
    }

    public static XMPPManager getInstance() {
	if (manager == null) {
	    manager = new XMPPManager();
	}
	return manager;
    }

    public boolean isConnected() {
	if (connection != null && connection.isConnected())
	    return true;

	return false;
    }

    /**
     * Each call replaces the connection with a new one; returns true only when connect, login and
     * listener setup all succeed, otherwise the error is logged and false is returned.
     */
    public boolean login(final String id, final String pass) {
	ConnectionConfiguration connectionConfiguration = new ConnectionConfiguration(
		Constants.INFO_HOST, Constants.INFO_PORT, Constants.INFO_SERVER);
	connectionConfiguration.setReconnectionAllowed(true);
	connectionConfiguration.setDebuggerEnabled(true);
	connectionConfiguration.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
	// Puts PLAIN first in Smack's SASL preference order.
	SASLAuthentication.supportSASLMechanism("PLAIN", 0);

	connection = new XMPPTCPConnection(connectionConfiguration);
	try {
	    connection.connect();
	    connection.login(id, pass);
	    Roster roster = connection.getRoster();
	    // accept_all makes the roster approve every incoming subscription request.
	    roster.setSubscriptionMode(Roster.SubscriptionMode.accept_all);

	    PacketFilter filter = new MessageTypeFilter(Message.Type.chat);
	    connection.addPacketListener(new PacketListener() {
		@Override
		public void processPacket(Packet packet)
			throws SmackException.NotConnectedException {
		    Message message = (Message) packet;
		    // Chat packets without a body are ignored.
		    if (message.getBody() != null) {
			String fromName = StringUtils.parseBareAddress(message
				.getFrom());
			Log.i("SmackApp", "Received message ["
				+ message.getBody() + "] from [" + fromName + "]");
			// 현재 대화 상대의 메시지만 UI 스레드로 전달
			if (fromName.equalsIgnoreCase(StringUtils
				.parseBareAddress(Constants.getJID(toUser)))) {
			    if (toMessageListener != null) {
				final String receivedMsg = message.getBody();
				// The listener receives a new Message holding only the body and a null Chat, so it
				// must not rely on either.
				mHandler.post(new Runnable() {
				    @Override
				    public void run() {
					Message msg = new Message();
					msg.setBody(receivedMsg);
					toMessageListener.processMessage(
						null, msg);
				    }
				});
			    }
			}
		    }
		}
	    }, filter);
	    // Restores the current chat after a re-login, such as one started by
	    // ChatActivity.onResume.
	    if (toMessageListener != null)
		connectChat(toUser, toMessageListener);
	    return true;
	} catch (XMPPException e) {
	    e.printStackTrace();
	} catch (SmackException e) {
	    e.printStackTrace();
	} catch (IOException e) {
	    e.printStackTrace();
	}
	return false;
    }

    /**
     * Listeners are removed before toMessageListener is cleared, since that field is the instance
     * to remove; chat must already exist.
     */
    public void closeChat() {
	if (before != null) {
	    before.removeMessageListener(toMessageListener);
	}
	chat.removeMessageListener(toMessageListener);
	chat.close();
	toMessageListener = null;
    }

    /**
     * The Chat is created with a null listener, so messages reach messageListener only through the
     * packet listener installed by login.
     */
    public void connectChat(String NameOfPersonTalkWith,
	    MessageListener messageListener) {
	toUser = NameOfPersonTalkWith;
	toMessageListener = messageListener;
	ChatManager chatmanager = ChatManager.getInstanceFor(connection);
	chat = chatmanager.createChat(Constants.getJID(NameOfPersonTalkWith),
		null);
    }

    /**
     * Not-connected errors are only logged; other Smack failures reach the caller as
     * XMPPException.
     */
    public void sendMessage(String message) throws XMPPException {
	try {
	    chat.sendMessage(message);
	} catch (SmackException.NotConnectedException e) {
	    e.printStackTrace();
	}
    }

    /**
     * Copies roster entries into a new list, logging each one.
     */
    public ArrayList<RosterEntry> getUserlist() {
	ArrayList<RosterEntry> arr = new ArrayList<RosterEntry>();
	Collection<RosterEntry> entries = connection.getRoster().getEntries();
	for (Iterator<RosterEntry> it = entries.iterator(); it.hasNext();) {
	    RosterEntry entry = it.next();
	    Log.d("roaster", entry.toString());
	    arr.add(entry);
	}
	return arr;
    }

    /**
     * A not-connected error on disconnect is logged and ignored.
     */
    public void close() {
	try {
	    connection.disconnect();
	} catch (SmackException.NotConnectedException e) {
	    e.printStackTrace();
	}
    }
}
