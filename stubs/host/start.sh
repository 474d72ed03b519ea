#!/usr/bin/env bash
# The start: builds if needed, then runs the app under Robolectric through the phone driver (host.phone.Phone),
# which starts the shop server's stand-in on 127.0.0.1 and points the app at it. Commands come from standard input.
set -e
cd "$(dirname "$0")/../.."
mvn -q test-compile dependency:build-classpath -Dmdep.outputFile=target/test-cp.txt -Dmdep.includeScope=test </dev/null >&2
exec java --add-opens java.base/java.util=ALL-UNNAMED --add-opens java.base/java.io=ALL-UNNAMED \
  -Drobolectric.usePreinstrumentedJars=false \
  -cp "target/test-classes:target/classes:$(cat target/test-cp.txt):target/aar/monitor/classes.jar" host.phone.Phone "$@"
