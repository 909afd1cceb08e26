#!/usr/bin/env bash
# Android's build steps that Maven lacks, run in generate-sources (see pom.xml):
# the AARs' classes, R from Debian's aapt, IMessagePlay from Debian's aidl, Robolectric's test_config.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/generated-sources/r/android/support/v7/appcompat $T/generated-sources/aidl \
  $T/test-classes/com/android/tools
for a in $T/aar/*.aar; do
  unzip -p "$a" classes.jar > "${a%.aar}.jar"
done
for j in $T/aar/*.jar; do
  case "$j" in */monitor.jar|*/espresso-idling-resource.jar) d=test-classes ;; *) d=classes ;; esac
  unzip -oq "$j" -d $T/$d
done
rm -rf $T/aar/appcompat-v7 && unzip -oq $T/aar/appcompat-v7.aar 'res/*' -d $T/aar/appcompat-v7
aapt package -f -m --auto-add-overlay --extra-packages android.support.v7.appcompat \
  -M src/main/AndroidManifest.xml -S src/main/res -S $T/aar/appcompat-v7/res \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_
aidl -Isrc/main/aidl -o$T/generated-sources/aidl src/main/aidl/com/welrito/messageplay/IMessagePlay.aidl
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.welrito.messageplay
PROPS
