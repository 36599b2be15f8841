#!/bin/bash
# Build step (run by Maven in generate-sources): unpacks the AARs that maven-dependency-plugin copied, puts their
# classes on the class path (target/classes), and compiles the app's resources together with the AARs' resources
# in one aapt run, so every R class (the app's, com.cynelix.core, com.goodwalllpapers.wallpapers_hq,
# com.wppiotrek.android and each AAR's) shares one id space. Writes Robolectric's test_config.properties.
set -euo pipefail
out=$(realpath "$1")
base=$(realpath "$(dirname "$0")/..")
aars=$out/aars
if [ ! -f "$out/classes/.aars-unpacked" ]; then
  mkdir -p "$out/classes"
  for aar in "$aars"/*.aar; do
    dir=$aars/unpacked/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out/classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi  # 11: only META-INF
    done
  done
  touch "$out/classes/.aars-unpacked"
fi
packages=com.cynelix.core:com.goodwalllpapers.wallpapers_hq:com.wppiotrek.android
res_args=()
for dir in "$aars"/unpacked/*/; do
  if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  fi
done
mkdir -p "$out/generated-sources/r" "$out/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" -F "$out/resources.ap_" \
  --extra-packages "$packages"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.cynelix.wallpapers3d
PROPS
