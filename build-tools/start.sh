#!/usr/bin/env bash
# The start command: builds the app, starts the server replacement in its own JVM, then runs the app
# in Robolectric (AppHost): first run through the privacy prompt to the main screen and its five
# tabs, each screen written to a PNG under target/screenshots.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile
java -cp target/test-classes server.PoetryServer target/net &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for port in 4455 3344 10086; do
  until (exec 3<>/dev/tcp/127.0.0.1/$port) 2>/dev/null; do sleep 0.2; done
done
mvn -B surefire:test -Dtest=AppHost -Dnet.server=external | grep -E 'screenshot:|Tests run:|ERROR' || true
