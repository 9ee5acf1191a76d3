#!/usr/bin/env bash
# Run by Maven in target/: unpacks each AAR's classes into classes/, then makes R and resources.apk with aapt.
set -e
base=$1 framework=$2
mkdir -p classes aar generated-sources/r test-classes/com/android/tools
res=() pkgs=()
for f in aars/*.aar; do
  d=aar/$(basename "$f" .aar)
  [ -d "$d" ] || unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d classes; fi
  done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
rm -rf classes/META-INF
manifest=$base/src/main/AndroidManifest.xml
aapt package -f -m --auto-add-overlay -I "$framework" -M "$manifest" -S "$base/src/main/res" "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J generated-sources/r -F resources.apk
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.cyrovia.shunfeng\n' \
  "$manifest" "$PWD/resources.apk" > test-classes/com/android/tools/test_config.properties
touch r-ok
