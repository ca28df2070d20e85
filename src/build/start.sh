#!/usr/bin/env bash
# Starts the chat server stand-in on this machine and the app under Robolectric, its host here, with
# RemoteConfigManager.getHostUrl() pointed at that server; prints the screens that the app shows.
# Run after the build (the README's test command). Other remote config values go the same way,
# e.g. REMOTE_CONFIG_g_onboardTest=0 goes straight to the chat.
set -euo pipefail
cd "$(dirname "$0")/../.."
port=${CHAT_SERVER_PORT:-8089}
java stubs/chatserver/ChatServer.java "$port" &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for _ in $(seq 100); do (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null && break; sleep 0.2; done
export REMOTE_CONFIG_g_hostUrl="http://127.0.0.1:$port"
mvn -B -q -Dstyle.color=never surefire:test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false 2>&1 | grep -v 'Robolectric\] WARN'
