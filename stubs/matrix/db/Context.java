// Stand-in for the platform's matrix.db.Context, the session a host hands to the dictionary.
// It keeps what is set (url, user, password, tenant, custom data, connected/closed) and talks to no server.
package matrix.db;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import matrix.util.MatrixException;

/**
 * A session with the host. The tenant is "" (main tenant) unless set by the host with
 * {@link #setTenant(String)}, or unless the user is "@@&lt;tenant&gt;" at {@link #connect()}: the
 * tenant tasks connect that way to reach a tenant other than the main one.
 */
public class Context implements AutoCloseable {

	private final String _url;

	private String _user = "";

	private String _password = "";

	private String _tenant = "";

	private final Map<String, String> _customData = new ConcurrentHashMap<String, String>();

	private boolean _connected = false;

	private boolean _closed = false;

	/**
	 * @param url server address, kept only ("" = in process)
	 */
	public Context(String url) {
		_url = url;
	}

	public String getUser() {
		return _user;
	}

	public void setUser(String user) {
		_user = user;
	}

	public void setPassword(String password) {
		_password = password;
	}

	/**
	 * @return the tenant, "" for the main tenant
	 */
	public String getTenant() {
		return _tenant;
	}

	/**
	 * The host's side: sets the tenant of this session.
	 */
	public void setTenant(String tenant) {
		_tenant = (tenant == null) ? "" : tenant;
	}

	/**
	 * @return the value stored under key, null if none
	 */
	public String getCustomData(String key) {
		return _customData.get(key);
	}

	public void setCustomData(String key, String value) {
		if (value == null)
			_customData.remove(key);
		else
			_customData.put(key, value);
	}

	/**
	 * Marks the session connected. A user "@@T" selects tenant T.
	 */
	public void connect() throws MatrixException {
		if (_user != null && _user.startsWith("@@"))
			_tenant = _user.substring(2);
		_connected = true;
		_closed = false;
	}

	/**
	 * Ends the session.
	 */
	public void shutdown() throws MatrixException {
		_connected = false;
		_closed = true;
	}

	@Override
	public void close() throws MatrixException {
		shutdown();
	}
}
