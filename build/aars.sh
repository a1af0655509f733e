#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to $1/aar-files: each into $1/aars/<name>/, their classes.jar (and
# libs/*.jar) joined into $1/aars.jar, and the package of each that has resources listed in
# $1/aar-packages.txt (aapt makes an R class for each of them).
set -euo pipefail
out=$1
rm -rf "$out/aars" "$out/aar-classes"
mkdir -p "$out/aars" "$out/aar-classes"
: > "$out/aar-packages.txt"
for aar in "$out"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/aars/$name"
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out/aar-classes"; fi
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1 >> "$out/aar-packages.txt"
  fi
done
rm -f "$out/aars.jar"
rm -rf "$out/aar-classes/META-INF"
(cd "$out/aar-classes" && jar cf "$out/aars.jar" .)
