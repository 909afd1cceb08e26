-- The local XMPP server for the tests and the start (Debian's prosody), started by xmpp/start.sh.
-- The app's XMPP domain is "192.168.1.4" (Constants.INFO_SERVER): a name only, never dialled.
run_as_root = true
pidfile = "/tmp/messageplay-xmpp/prosody.pid"
data_path = "/tmp/messageplay-xmpp/data"
certificates = "/tmp/messageplay-xmpp"
log = { info = "/tmp/messageplay-xmpp/prosody.log" }

c2s_interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
modules_enabled = { "roster", "saslauth", "tls", "disco", "groups", "posix" }
modules_disabled = { "s2s" }
groups_file = "groups.txt"

authentication = "internal_plain"
c2s_require_encryption = true

VirtualHost "192.168.1.4"
