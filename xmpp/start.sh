#!/usr/bin/env bash
# Starts the local XMPP server afresh on 127.0.0.1:5222, with the test accounts alice, bob and carol
# (password: the name and "-pw"), who have each other on their rosters (groups.txt).
set -eu
cd "$(dirname "$0")"
CFG=$PWD/prosody.cfg.lua
[ -f /tmp/messageplay-xmpp/prosody.pid ] && kill "$(cat /tmp/messageplay-xmpp/prosody.pid)" 2>/dev/null && sleep 0.5
rm -rf /tmp/messageplay-xmpp && mkdir -p /tmp/messageplay-xmpp/data
# The app requires TLS: a certificate for the domain, and the trust store that run.props gives the JVM.
openssl req -x509 -newkey rsa:2048 -nodes -days 30 -subj /CN=192.168.1.4 -out /tmp/messageplay-xmpp/192.168.1.4.crt \
  -keyout /tmp/messageplay-xmpp/192.168.1.4.key 2>/dev/null
keytool -importcert -noprompt -storetype JKS -storepass messageplay -alias xmpp \
  -file /tmp/messageplay-xmpp/192.168.1.4.crt -keystore /tmp/messageplay-xmpp/truststore.jks >/dev/null 2>&1
for u in alice bob carol; do prosodyctl --config "$CFG" register $u 192.168.1.4 $u-pw; done
prosody --config "$CFG" -D
for i in $(seq 50); do (echo > /dev/tcp/127.0.0.1/5222) 2>/dev/null && exit 0; sleep 0.1; done
echo "prosody did not start: see /tmp/messageplay-xmpp/prosody.log" >&2; exit 1
