#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes.jar goes into
# target/classes (javac and the tests see it there), their res/ is handed to aapt, which makes R for
# the app (cn.branonex.chelunwelfare), for cn.branonex.dalribex and for each AAR's package, and the
# resource apk that Robolectric reads (named in test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
t=target
rm -rf "$t/aar-unpacked" "$t/generated-sources/r"
mkdir -p "$t/aar-unpacked" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
resdirs=()
packages=("cn.branonex.dalribex")
for aar in "$t"/aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir="$t/aar-unpacked/$name"
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    unzip -q -o "$dir/classes.jar" -d "$t/classes" -x 'META-INF/*' || [ $? -eq 11 ]
  fi
  for jar in "$dir"/libs/*.jar; do
    [ -e "$jar" ] || continue
    unzip -q -o "$jar" -d "$t/classes" -x 'META-INF/*' || [ $? -eq 11 ]
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resdirs+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
# aapt writes R under each package named with --extra-packages; the AARs' own R classes in
# classes.jar are not there (AARs ship none), so every library package gets its R here.
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${resdirs[@]}" -A src/main/assets \
  --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
echo "android_resource_apk=$top/$t/resources.ap_" > "$t/test-classes/com/android/tools/test_config.properties"
