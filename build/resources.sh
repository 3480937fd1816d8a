#!/bin/bash
# Unpacks the AAR dependencies into target/classes and links the app's resources with
# theirs through Debian's aapt, which writes R for every package and the resource APK
# that Robolectric reads (com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
RES=(-S src/main/res)
PKGS=()
for aar in $T/aars/*.aar; do
  [ -e "$aar" ] || continue
  d=$T/aar-x/$(basename "$aar" .aar)
  mkdir -p "$d"
  (cd "$d" && jar xf "$(realpath ../../../"$aar")")
  if [ -f "$d/classes.jar" ]; then (cd $T/classes && jar xf "../../$d/classes.jar"); fi
  for j in "$d"/libs/*.jar; do [ -e "$j" ] && (cd $T/classes && jar xf "../../$j"); done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"[^>]*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]*)"[^>]*></id>#<item type="id" name="\1"/>#g' {} +
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf $T/classes/META-INF/*.SF $T/classes/META-INF/*.RSA $T/classes/META-INF/*.DSA
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ ${EXTRA:+--extra-packages "$EXTRA"}
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$T/resources.ap_
android_custom_package=com.belrezo.helmet
P
