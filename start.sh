#!/usr/bin/env bash
# Starts the arrivals stand-in (stubs/arrivals) and the app under Robolectric (RadarScreenLauncher),
# the launcher's JVM pointed at the stand-in by the proxy setting.
# Usage: ./start.sh [withdrawal message]    LAUNCH_SECONDS (70) and ARRIVALS_PORT (8089) may be set.
set -euo pipefail
cd "$(dirname "$0")"
port=${ARRIVALS_PORT:-8089}
java stubs/arrivals/ArrivalsService.java "$port" stubs/arrivals/timetable.txt "$@" &
server=$!
trap 'kill $server' EXIT
mvn -q test -Dtest=RadarScreenLauncher -Dlaunch.seconds="${LAUNCH_SECONDS:-70}" \
    -Drun.flags="-Dhttp.proxyHost=localhost -Dhttp.proxyPort=$port"
