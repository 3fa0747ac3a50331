#!/usr/bin/env bash
# The start command (README): builds, then runs the app under Robolectric as a phone would, against the
# stand-in server (stubs/server), taking a person's commands from standard input. Settings go in START_OPTS,
# e.g. START_OPTS='-Dhost.location=31.2304,121.4737,上海市,上海市,黄浦区'.
set -e
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/start-classpath.txt </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false --add-opens=java.base/java.io=ALL-UNNAMED -Xmx3g $START_OPTS \
  -cp "target/test-classes:target/classes:$(cat target/start-classpath.txt)" host.StartApp \
  2> >(grep --line-buffered -v '^Invalid ID 0x00000000' >&2)
