#!/usr/bin/env bash
# Starts GreenMail (SMTP on 127.0.0.1:3025, POP3 3110, IMAP 3143, its API 3080) for the mail of Settings, then the
# application under Jetty on http://localhost:8080/
set -e
cd "$(dirname "$0")"
mvn -B -q dependency:copy -Dartifact=com.icegreen:greenmail-standalone:1.6.15 -DoutputDirectory=target/greenmail
java -Dgreenmail.setup.test.all -Dgreenmail.hostname=127.0.0.1 -Dgreenmail.api.port=3080 -jar target/greenmail/greenmail-standalone-1.6.15.jar > target/greenmail/greenmail.log 2>&1 &
trap 'kill $!' EXIT
mvn -B jetty:run "$@"
