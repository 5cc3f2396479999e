#!/usr/bin/env bash
# Builds the game, starts the game-server stand-in, then the desktop game; the server stops when
# the game window closes. Extra arguments go to the game's JVM (e.g. -Dasteroid.verbose=true).
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=runtime
CP="target/classes:$(cat target/classpath.txt)"
java -cp "$CP" gameserver.GameServerStandIn &
SERVER=$!
trap 'kill $SERVER' EXIT
for i in $(seq 50); do (echo > /dev/tcp/localhost/8083) 2>/dev/null && break; sleep 0.2; done
java "$@" -cp "$CP" com.lorrevan.games.asteroid.AsteroidDesktop
