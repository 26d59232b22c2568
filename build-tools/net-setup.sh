#!/usr/bin/env bash
# Makes <dir>/server.p12 (the local server's key, kept when present), <dir>/truststore.p12 (its
# certificate, for -Djavax.net.ssl.trustStore) and <dir>/hosts (every host name the app dials,
# mapped to 127.0.0.1, for -Djdk.net.hosts.file). Store passwords are "changeit".
set -euo pipefail

DIR=${1:?usage: net-setup.sh <dir>}
mkdir -p "$DIR"
KEYTOOL=keytool
if [ -n "${JAVA_HOME:-}" ] && [ -x "$JAVA_HOME/bin/keytool" ]; then KEYTOOL="$JAVA_HOME/bin/keytool"; fi

HOSTS="poetry-api.example poetry.example service.example api.example accounts.example media.example
images.example app-host.example updates.example image.service.example image.api.example"

if [ ! -f "$DIR/server.p12" ]; then
  SAN=$(for h in $HOSTS; do printf 'dns:%s,' "$h"; done; printf 'dns:localhost,ip:127.0.0.1')
  "$KEYTOOL" -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=poetry-api.example" -ext "SAN=$SAN" \
    -keystore "$DIR/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
fi

rm -f "$DIR/server.crt" "$DIR/truststore.p12"
"$KEYTOOL" -exportcert -rfc -alias server -keystore "$DIR/server.p12" -storepass changeit -file "$DIR/server.crt"
"$KEYTOOL" -importcert -noprompt -alias poetry-local -file "$DIR/server.crt" \
  -keystore "$DIR/truststore.p12" -storetype PKCS12 -storepass changeit

{ echo "127.0.0.1 localhost $(hostname)"; for h in $HOSTS; do echo "127.0.0.1 $h"; done; } > "$DIR/hosts"
