#!/bin/sh
# Installs the Debian packages the Maven build needs:
#   aapt                  -> /usr/bin/aapt (aapt1, Android 10)
#   android-framework-res -> /usr/share/android-framework-res/framework-res.apk (API 29)
# Run by .ci/run and by hand before the first build.
set -eu
if command -v aapt >/dev/null 2>&1 && [ -f /usr/share/android-framework-res/framework-res.apk ]; then
    exit 0
fi
SUDO=
if [ "$(id -u)" -ne 0 ]; then SUDO="sudo -n"; fi
export DEBIAN_FRONTEND=noninteractive
$SUDO apt-get update -qq
$SUDO apt-get install -y -qq --no-install-recommends aapt android-framework-res
