#!/bin/bash
# Called by Maven (exec-maven-plugin, phase initialize) right after dependency:list
# wrote target/aars.txt ("group:artifact:aar:version:scope:/abs/path.aar" per line).
#  1. unpack every AAR: classes.jar (+ libs/*.jar) into target/classes (test-scoped
#     AARs into target/test-classes), res/ + AndroidManifest.xml into target/aar/<name>/
#  2. aapt (v1): compile app + AAR resources into target/resources.ap_ and generate
#     R.java for the app package and every library package that has resources
#  3. write com/android/tools/test_config.properties so Robolectric uses that apk
set -euo pipefail
T=${1:-target}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
# Start every build from empty class dirs: kapt sees target/classes, and Dagger would skip
# regenerating factories it finds there from the previous build, which javac then deletes.
rm -rf "$T/classes" "$T/test-classes" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
T=$(cd "$T" && pwd)
S=(-S src/main/res)
PKGS=()
while IFS= read -r line; do
  line=$(echo "$line" | sed 's/^ *//; s/ -- .*//')        # "g:a:aar:v:scope:/path"
  case "$line" in *:aar:*) ;; *) continue ;; esac
  IFS=: read -r g a _ v scope path <<<"$line"
  d="$T/aar/$g.$a"
  rm -rf "$d"; mkdir -p "$d"
  unzip -q -o "$path" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'R.txt' 'AndroidManifest.xml' 'assets/*' 2>/dev/null || true
  out="$T/classes"; [ "$scope" = test ] && out="$T/test-classes"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out" ; done
  [ "$scope" = test ] && continue
  if [ -d "$d/res" ]; then
    # aapt v1 does not know aapt2's short <id name="x"/> form
    find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    S+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done < "$T/aars.txt"
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${S[@]}" -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
PROPS
