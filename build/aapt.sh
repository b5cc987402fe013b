#!/usr/bin/env bash
# Compiles src/main/res with the res/ of each unpacked AAR (target/aar/*) into R.java for the app
# and for each library package, and into the resource apk that Robolectric reads
# (found through com/android/tools/test_config.properties on the test class path).
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target="$base/target"
rdir="$target/generated-sources/r"
apk="$target/resources.ap_"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$rdir" "$target/classes" "$target/test-classes/com/android/tools" "$base/src/main/assets"
# each AAR (copied by maven-dependency-plugin) once: unpack it, and its classes.jar and libs/*.jar
# into target/aar/classes, which is copied into target/classes
# (build/Jetify.java, with ASM from the test class path that Maven passes as $1, renames the old
# support-library names that some of them still use)
jars=()
for aar in "$target"/aar/*.aar; do
  lib="${aar%.aar}"
  if [ ! -d "$lib" ] || [ "$aar" -nt "$lib" ]; then
    rm -rf "$lib" && python3 -m zipfile -e "$aar" "$lib"
    for jar in "$lib"/classes.jar "$lib"/libs/*.jar; do
      [ -f "$jar" ] && jars+=("$jar")
    done
  fi
done
[ ${#jars[@]} -eq 0 ] || java -cp "$1" "$base/build/Jetify.java" "$target/aar/classes" "${jars[@]}"
cp -r "$target/aar/classes/." "$target/classes/"
# test-only AARs (Robolectric's androidx.test monitor): classes into target/test-classes
for aar in "$target"/aar/test/*.aar; do
  [ -f "$aar" ] && python3 -m zipfile -e "$aar" "${aar%.aar}" && python3 -m zipfile -e "${aar%.aar}/classes.jar" "$target/test-classes"
done
args=(-S "$base/src/main/res")
packages=(com.lihang)
for lib in "$target"/aar/*/; do
  [ -f "$lib/AndroidManifest.xml" ] || continue
  [ -d "$lib/res" ] && args+=(-S "$lib/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && [ -d "$lib/res" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$rdir" -M "$base/src/main/AndroidManifest.xml" "${args[@]}" \
  -A "$base/src/main/assets" -I "$framework" --extra-packages "$extra" -F "$apk"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$apk
android_merged_assets=$base/src/main/assets
android_custom_package=com.xs.cross.telsato
PROPS
