#!/usr/bin/env bash
# Unpacks the AAR dependencies (copied to target/aars by maven-dependency-plugin) into
# target/classes and runs Debian's aapt over the app's and the libraries' resources, making the
# R classes (target/generated-sources/r) and the binary resources Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
out=target/aars
mkdir -p target/classes target/generated-sources/r
res=() pkgs=()
for aar in "$out"/*.aar; do
  dir="$out/$(basename "$aar" .aar)"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d target/classes; done
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J target/generated-sources/r -F target/resources.ap_
