#!/usr/bin/env bash
# The start: builds the app and runs it on the phone stand-in (Robolectric), with the server and
# device stand-ins behind it; the screen shows in this terminal and takes commands (see README).
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q -DskipTests test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test
exec java -Drobolectric.usePreinstrumentedJars=false -Dfile.encoding=UTF-8 \
    -cp "target/test-classes:target/classes:$(cat target/cp.txt)" com.selviro.stub.phone.Phone
