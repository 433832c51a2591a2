#!/usr/bin/env bash
# Unpacks the support library's AARs (classes onto the class path, resources for aapt) and runs
# Debian's aapt once, so R.java and the resource apk that Robolectric loads share their ids.
set -euo pipefail
target=$1
framework=$2
aars=$target/aars
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/aapt" "$target/aapt"
resdirs=()
packages=()
for aar in "$aars"/compile/*.aar; do
  dir=$target/aar/$(basename "$aar" .aar)
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && resdirs+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
for aar in "$aars"/test/*.aar; do
  [ -e "$aar" ] || continue
  dir=$target/aar/$(basename "$aar" .aar)
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/test-classes"
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${resdirs[@]}" --extra-packages "$extra" \
  -J "$target/generated-sources/aapt" -F "$target/aapt/resources.ap_"
